/*
 * A leaf byte sequence that reads one array directly for iteration, copying, writing and decoding.
 * The hash and the UTF-8 check run over a range with a state that a caller can carry into the next
 * range, which is how ConcatByteSequence joins leaves. The whole hash starts from 1 and is kept
 * after its first computation.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.NoSuchElementException;

/**
 * A byte sequence over the array it is given, which it never changes.
 */
public class LiteralByteSequence extends ByteSequence {
    /**
     * The state of {@link #partialIsValidUtf8} once the bytes are known to be invalid UTF-8.
     */
    public static final int INVALID_UTF8 = -1;

    public final byte[] bytes;
    private int hash;

    public LiteralByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public ByteIterator iterator() {
        return new ByteIterator() {
            private int position;

            @Override
            public boolean hasNext() {
                return position < bytes.length;
            }

            @Override
            public Byte next() {
                return nextByte();
            }

            @Override
            public byte nextByte() {
                // Reading past the last byte throws NoSuchElementException rather than returning a
                // value.
                if (position >= bytes.length) {
                    throw new NoSuchElementException();
                }
                return bytes[position++];
            }
        };
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public boolean isValidUtf8() {
        return partialIsValidUtf8(0, 0, size()) == 0;
    }

    @Override
    public void copyToArray(byte[] target, int sourceOffset, int targetOffset, int length) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, length);
    }

    @Override
    public String toString(String charsetName) throws UnsupportedEncodingException {
        return new String(bytes, charsetName);
    }

    @Override
    public void writeToStream(OutputStream out, int sourceOffset, int numberOfBytes) throws IOException {
        out.write(bytes, sourceOffset, numberOfBytes);
    }

    @Override
    public int partialHash(int h, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            // Bytes are signed, so 0xFF adds -1. Example from 1 over the bytes 1 and 2: 1*31+1 is
            // 32, then 32*31+2 is 994.
            h = h * 31 + bytes[i];
        }
        return h;
    }

    /**
     * Carries the UTF-8 check over the range. A state is 0 at a character boundary,
     * {@link #INVALID_UTF8}, or an unfinished character: its code point bits so far, its length
     * and the continuation bytes it still needs, as (bits << 5) | (length << 2) | needed.
     */
    @Override
    public int partialIsValidUtf8(int state, int offset, int length) {
        // The loop stops at the first invalid byte, so the rest of the range is skipped.
        for (int i = offset; i < offset + length && state != INVALID_UTF8; i++) {
            state = nextUtf8State(state, bytes[i] & 0xFF);
        }
        return state;
    }

    private static int nextUtf8State(int state, int b) {
        if (state == 0) {
            if (b < 0x80) {
                return 0;
            }
            // Lead bytes 0xC0 to 0xDF start two-byte characters, 0xE0 to 0xEF three and 0xF0 to
            // 0xF4 four. A continuation byte 0x80 to 0xBF gets length 0 and is invalid here, as is
            // any lead above 0xF4.
            int length = b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 0;
            if (length == 0 || b > 0xF4) {
                return INVALID_UTF8;
            }
            // The mask keeps the lead's payload bits: 0x1F for length 2, 0x0F for 3, 0x07 for 4.
            // Example: 0xC3 keeps 3, giving (3 << 5) | (2 << 2) | 1, which is 105.
            return ((b & (0x7F >> length)) << 5) | (length << 2) | (length - 1);
        }
        // Mid-character, every byte must have the form 10xxxxxx.
        if ((b & 0xC0) != 0x80) {
            return INVALID_UTF8;
        }
        // Continuing 0xC3 with 0xA9: (3 << 6) | 0x29 gives 0xE9, needed drops to 0 and the
        // character is checked.
        int codePoint = ((state >>> 5) << 6) | (b & 0x3F);
        int length = (state >> 2) & 7;
        int needed = (state & 3) - 1;
        if (needed > 0) {
            return (codePoint << 5) | (length << 2) | needed;
        }
        // Rejects overlong forms, such as 0xC0 0x80 decoding to 0, below 0x80. Also rejects
        // surrogate values and anything above 0x10FFFF.
        int min = length == 2 ? 0x80 : length == 3 ? 0x800 : 0x10000;
        boolean surrogate = codePoint >= 0xD800 && codePoint <= 0xDFFF;
        return codePoint < min || codePoint > 0x10FFFF || surrogate ? INVALID_UTF8 : 0;
    }

    @Override
    public int getCachedHash() {
        // Zero marks a hash not yet computed.
        if (hash == 0) {
            hash = partialHash(1, 0, size());
        }
        return hash;
    }

    @Override
    public boolean isBalanced() {
        return true;
    }

    @Override
    public int getDepth() {
        // Depth 0 is the leaf base that ConcatByteSequence adds one to for each level.
        return 0;
    }

    @Override
    public CodedReader newCodedReader() {
        return new CodedReader(iterator());
    }
}
