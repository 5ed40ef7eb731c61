package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ByteSequence implements Iterable<Byte> {

    /**
     * Empty sequence.
     */
    public static final ByteSequence EMPTY = new LiteralByteSequence(new byte[0]);

    /**
     * Iterator over the bytes of a sequence.
     */
    public interface ByteIterator extends Iterator<Byte> {
        /**
         * Returns the next byte.
         */
        byte nextByte();
    }

    /**
     * Concatenates the given pieces as a balanced tree; returns {@link #EMPTY} when there are none.
     */
    public static ByteSequence concatAll(Iterable<ByteSequence> pieces) {
        Collection<ByteSequence> flat;
        if (pieces instanceof Collection) {
            flat = (Collection<ByteSequence>) pieces;
        } else {
            flat = new ArrayList<ByteSequence>();
            for (ByteSequence piece : pieces) {
                flat.add(piece);
            }
        }
        if (flat.isEmpty()) {
            return ByteSequence.EMPTY;
        }
        return concatTree(flat.iterator(), flat.size());
    }

    /**
     * Recursively concatenates the next {@code length} pieces of the iterator as a balanced tree.
     */
    public static ByteSequence concatTree(Iterator<ByteSequence> iterator, int length) {
        if (length == 1) {
            return iterator.next();
        }
        int halfLength = length >>> 1;
        ByteSequence la = concatTree(iterator, halfLength);
        ByteSequence ra = concatTree(iterator, length - halfLength);
        return la.concat(ra);
    }

    /**
     * Constructs a new {@link ByteSequenceBuilder} with an initial capacity of 128 bytes.
     *
     * <p> The builder will grow the buffer as necessary.
     */
    public static ByteSequenceBuilder newBuilder() {
        return new ByteSequenceBuilder(128);
    }

    /**
     * Encodes the given {@code String} as UTF-8.
     */
    public static ByteSequence copyFromString(String str) {
        try {
            return new LiteralByteSequence(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }

    /**
     * @see #copyFromRange(byte[], int, int)
     */
    public static ByteSequence copyFromBytes(byte[] bytes) {
        return copyFromRange(bytes, 0, bytes.length);
    }

    /**
     * Copies the given bytes into a ByteSequence.
     *
     * @param value       source of the bytes to be used in the ByteSequence.
     * @param offset      offset of values.
     * @param size        size of the ByteSequence
     * @return ByteSequence based on the byte content.
     */
    public static ByteSequence copyFromRange(final byte[] value, int offset, int size) {
        byte[] copy = new byte[size];
        System.arraycopy(value, offset, copy, 0, size);
        return new LiteralByteSequence(copy);
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Copies bytes into a buffer at the given offset.
     *
     * @param target       buffer to copy into
     * @param sourceOffset offset in this buffer
     * @param targetOffset offset in the target buffer
     * @param size         number of bytes to copy
     * @throws IndexOutOfBoundsException if {@code sourceOffset + size} exceeds {@link #size()}, or if
     *                                   {@code targetOffset + size} exceeds {@code target.length}.
     */
    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int size) {
        if (sourceOffset < 0) {
            throw new IndexOutOfBoundsException("Source offset < 0: " + sourceOffset);
        }
        if (targetOffset < 0) {
            throw new IndexOutOfBoundsException("Target offset < 0: " + targetOffset);
        }
        if (size < 0) {
            throw new IndexOutOfBoundsException("Length < 0: " + size);
        }

        final int sourceLimit = sourceOffset + size;
        if (sourceLimit > size()) {
            throw new IndexOutOfBoundsException("Source end offset < 0: " + sourceLimit);
        }
        final int targetLimit = targetOffset + size;
        if (targetLimit > target.length) {
            throw new IndexOutOfBoundsException("Target end offset < 0: " + targetLimit);
        }

        if (size > 0) {
            copyToArray(target, sourceOffset, targetOffset, size);
        }
    }

    /**
     * Returns a {@code ByteSequence} which represents the concatenation of this value
     * followed by the other value.
     *
     * @param other sequence to concatenate with this one
     * @return concatenation of this sequence and {@code other}
     * @throws IllegalArgumentException if the combined size of the inputs reaches {@link
     *                                  Integer#MAX_VALUE}
     */
    public ByteSequence concat(ByteSequence other) {
        final int thisSize = size();
        final int thatSize = other.size();
        final long newSize = (long) thisSize + thatSize;
        if (newSize >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("ByteString would be too long: "
                    + thisSize + "+" + thatSize);
        }

        return ConcatByteSequence.create(this, other);
    }

    /**
     * Copies the contents into a new byte array.
     *
     * <p>Each call constructs and returns a new copy, except for an empty sequence.
     *
     * @return copied byte[] with the contents of this sequence.
     */
    public byte[] toByteArray() {
        final int size = size();
        if (size == 0) {
            return ByteArrays.EMPTY;
        }
        final byte[] result = new byte[size];
        copyToArray(result, 0, 0, size);
        return result;
    }

    /**
     * Writes a range of the bytes to {@code out}.
     *
     * @param out OutputStream to which to write the bytes
     * @throws IOException if an I/O error occurs
     */
    public void writeTo(OutputStream out, int offset, int length) throws IOException {
        if (offset < 0) {
            throw new IndexOutOfBoundsException("Source offset < 0: " + offset);
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException("Length < 0: " + length);
        }
        final int limit = offset + length;
        if (limit > size()) {
            throw new IndexOutOfBoundsException("Source end offset exceeded: " + limit);
        }
        if (length > 0) {
            writeToStream(out, offset, length);
        }
    }

    /**
     * Constructs a {@code String} by decoding the bytes as UTF-8.
     */
    public String toStringUtf8() {
        try {
            return toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }

    /**
     * Returns an iterator over the bytes of this sequence.
     *
     * @return iterator over the byte values
     */
    @Override
    public abstract ByteIterator iterator();

    /**
     * Returns the length of this sequence.
     */
    public abstract int size();

    public abstract boolean isValidUtf8();

    public abstract void copyToArray(byte[] target, int sourceOffset, int targetOffset, int length);

    /**
     * Constructs a {@code String} by decoding the bytes using the specified charset.
     */
    public abstract String toString(String charsetName) throws UnsupportedEncodingException;

    /**
     * Writes a range of the sequence to the specified output stream.
     */
    public abstract void writeToStream(OutputStream out, int sourceOffset, int numberOfBytes ) throws IOException;

    public abstract int partialHash(int h, int offset, int length);

    public abstract int partialIsValidUtf8(int state, int offset, int length);

    public abstract int getCachedHash();

    @Override
    public String toString() {
        return String.format("<ByteString@%s size=%d>",
                Integer.toHexString(System.identityHashCode(this)),
                size());
    }

    public abstract boolean isBalanced();

    public abstract int getDepth();

    /**
     * Return a {@link CodedReader} to read this sequence.
     */
    public abstract CodedReader newCodedReader();

    /**
     * Output stream that collects written bytes in chunks and builds a {@link ByteSequence} from them.
     */
    public static final class ByteSequenceBuilder extends OutputStream {
        public static final byte[] EMPTY_BYTES = new byte[0];

        /**
         * The byte array currently being written to.
         */
        public byte[] buffer;
        /**
         * The minimum number of bytes to allocate when growing the buffer.
         */
        public final int initialCapacity;
        /**
         * The total number of bytes in the flushed chunks.
         */
        public int flushedSize;
        /**
         * The write position in the buffer.
         */
        public int bufferPos;

        /**
         * The flushed chunks that serve as the backing storage for the bytes.
         */
        public final ArrayList<ByteSequence> flushedChunks;

        public ByteSequenceBuilder(int initialCapacity) {
            if (initialCapacity < 0) {
                throw new IllegalArgumentException("Buffer size < 0");
            }
            this.initialCapacity = initialCapacity;
            this.flushedChunks = new ArrayList<ByteSequence>();
            this.buffer = new byte[initialCapacity];
        }

        /**
         * Return the current size of this builder.
         */
        public synchronized int size() {
            return flushedSize + bufferPos;
        }

        /**
         * Constructs a ByteSequence of the current contents of this builder.
         */
        public synchronized ByteSequence toByteSequence() {
            flushPartial();
            return ByteSequence.concatAll(flushedChunks);
        }

        @Override
        public String toString() {
            return String.format("<ByteString.Output@%s size=%d>",
                    Integer.toHexString(System.identityHashCode(this)),
                    size());
        }

        /**
         * Implements {@link OutputStream#write(int)}.
         */
        @Override
        public synchronized void write(int b) {
            if (bufferPos == buffer.length) {
                flushBuffer(1);
            }
            buffer[bufferPos++] = (byte) b;
        }

        /**
         * Implements {@link OutputStream#write(byte[], int, int)}.
         */
        @Override
        public synchronized void write(byte[] b, int offset, int length) {
            if (length <= buffer.length - bufferPos) {
                // The bytes can fit into the current buffer.
                System.arraycopy(b, offset, buffer, bufferPos, length);
                bufferPos += length;
            } else {
                // Use up the current buffer.
                int copySize = buffer.length - bufferPos;
                System.arraycopy(b, offset, buffer, bufferPos, copySize);
                offset += copySize;
                length -= copySize;
                // Flush the buffer, and get a new buffer at least big enough to cover
                // the
                // remaining bytes.
                flushBuffer(length);
                // Load the remaining bytes into the new buffer.
                System.arraycopy(b, offset, buffer, 0, length);
                bufferPos = length;
            }
        }

        public final void flushBuffer(int bytesToWrite) {
            flushedChunks.add(new LiteralByteSequence(buffer));
            flushedSize += buffer.length;
            byte[] newBuffer = new byte[Math.max(initialCapacity, Math.max(bytesToWrite, flushedSize >>> 1))];
            bufferPos = 0;
            buffer = newBuffer;
        }


        /** Helper function to make a copy of the buffer with the specified size. */
        public final byte[] copyOf(final byte[] buffer, final int size) {
            byte[] copy = new byte[size];
            System.arraycopy(buffer, 0, copy, 0, Math.min(buffer.length, size));
            return copy;
        }

        /**
         * Flushes the currently buffered bytes into the chunk list.
         */
        public final void flushPartial() {
            if (bufferPos < buffer.length) {
                if (bufferPos > 0) {
                    byte[] bufferCopy = copyOf(buffer, bufferPos);
                    flushedChunks.add(new LiteralByteSequence(bufferCopy));
                }
            } else {
                flushedChunks.add(new LiteralByteSequence(buffer));
                // A full buffer is handed over whole, so it must not be written to again.
                buffer = EMPTY_BYTES;
            }
            flushedSize += bufferPos;
            bufferPos = 0;
        }
    }
}
