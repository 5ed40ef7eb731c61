/*
 * Joins two byte sequences by keeping references to both sides along with their total size and
 * depth. Each operation on a byte range is routed to the side or sides the range covers. Ranged
 * calls that carry a running state, such as the hash and the UTF-8 check, go through onSides. It
 * feeds the left part's result in as the starting state of the right part, so the answer matches
 * one pass over the joined bytes. Iteration reads all of the left side before any of the right.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * The concatenation of two sequences as a tree node over them; every call works on the two sides.
 */
public class ConcatByteSequence extends ByteSequence {
    public final ByteSequence left;
    public final ByteSequence right;
    private final int size;
    private final int depth;
    private int hash;

    private ConcatByteSequence(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.size = left.size() + right.size();
        // A leaf has depth 0, so a node over two leaves has depth 1, and a node over that node and
        // a leaf has depth 2.
        this.depth = 1 + Math.max(left.getDepth(), right.getDepth());
    }

    public static ByteSequence create(ByteSequence left, ByteSequence right) {
        return new ConcatByteSequence(left, right);
    }

    /**
     * A call on a range of one side, carrying a state from one side to the next.
     */
    private interface RangeCall {
        int apply(ByteSequence side, int state, int offset, int length);
    }

    /**
     * Applies the call to the range, split where it crosses from the left side to the right one.
     */
    private int onSides(int state, int offset, int length, RangeCall call) {
        int leftSize = left.size();
        if (offset + length <= leftSize) {
            return call.apply(left, state, offset, length);
        }
        if (offset >= leftSize) {
            return call.apply(right, state, offset - leftSize, length);
        }
        int leftLength = leftSize - offset;
        // Example: with a left size of 5, offset 3 and length 4, leftLength is 2. Left bytes 3 and
        // 4 are processed first, and their resulting state then starts right bytes 0 and 1.
        return call.apply(right, call.apply(left, state, offset, leftLength), 0, length - leftLength);
    }

    @Override
    public ByteIterator iterator() {
        final ByteIterator first = left.iterator();
        final ByteIterator second = right.iterator();
        return new ByteIterator() {
            @Override
            public boolean hasNext() {
                return first.hasNext() || second.hasNext();
            }

            @Override
            public Byte next() {
                return nextByte();
            }

            @Override
            public byte nextByte() {
                // Once both sides are used up, the call falls through to the right side's
                // iterator, which decides what an extra read does.
                return first.hasNext() ? first.nextByte() : second.nextByte();
            }
        };
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isValidUtf8() {
        // Zero means the whole run ended on a character boundary with nothing invalid, so bytes
        // that stop partway through a character also count as invalid.
        return partialIsValidUtf8(0, 0, size()) == 0;
    }

    @Override
    public void copyToArray(byte[] target, int sourceOffset, int targetOffset, int length) {
        // The carried state is the target position. After the left part copies count bytes, the
        // right part starts count bytes further on, so with a target offset of 10 and 2 left
        // bytes, the right bytes land from 12.
        onSides(targetOffset, sourceOffset, length, (side, at, offset, count) -> {
            side.copyToArray(target, offset, at, count);
            return at + count;
        });
    }

    /**
     * Decoding needs the bytes in one run: toByteArray gathers them from each side.
     */
    @Override
    public String toString(String charsetName) throws UnsupportedEncodingException {
        return new String(toByteArray(), charsetName);
    }

    @Override
    public void writeToStream(OutputStream out, int sourceOffset, int numberOfBytes) throws IOException {
        int leftSize = left.size();
        if (sourceOffset < leftSize) {
            // A range that starts on the left may be cut short there. The rest comes from the
            // start of the right side, and that rest can be 0 bytes, as with a left size of 5, an
            // offset of 3 and 1 byte.
            int leftLength = Math.min(numberOfBytes, leftSize - sourceOffset);
            left.writeToStream(out, sourceOffset, leftLength);
            right.writeToStream(out, 0, numberOfBytes - leftLength);
        } else {
            right.writeToStream(out, sourceOffset - leftSize, numberOfBytes);
        }
    }

    @Override
    public int partialHash(int h, int offset, int length) {
        // Each side continues the hash from where the last one stopped, so the result equals
        // hashing the covered bytes as one run.
        return onSides(h, offset, length, ByteSequence::partialHash);
    }

    @Override
    public int partialIsValidUtf8(int state, int offset, int length) {
        return onSides(state, offset, length, ByteSequence::partialIsValidUtf8);
    }

    /**
     * Carries the left side's kept hash on over the right side.
     */
    @Override
    public int getCachedHash() {
        // Zero marks a hash not yet computed, so a sequence whose hash really is 0 is recomputed
        // on each call.
        if (hash == 0) {
            // Starting from the left side's whole hash and continuing over every right byte gives
            // the hash of all the bytes in order. A leaf's hash starts from 1, so the whole result
            // is partialHash(1) over the joined bytes.
            hash = right.partialHash(left.getCachedHash(), 0, right.size());
        }
        return hash;
    }

    @Override
    public boolean isBalanced() {
        // Example: sides of depth 2 and 3, both balanced, are balanced together. Sides of depth 1
        // and 3 are not.
        return left.isBalanced() && right.isBalanced()
                && Math.abs(left.getDepth() - right.getDepth()) <= 1;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public CodedReader newCodedReader() {
        return new CodedReader(iterator());
    }
}
