package unnamed;

/**
 * Reads the bytes of a {@link ByteSequence} in order.
 */
public class CodedReader {
    private final ByteSequence.ByteIterator bytes;

    public CodedReader(ByteSequence.ByteIterator bytes) {
        this.bytes = bytes;
    }

    public boolean isAtEnd() {
        return !bytes.hasNext();
    }

    public byte readByte() {
        return bytes.nextByte();
    }
}
