package unnamed;

public final class ByteArrays {
    /**
     * The empty byte array.
     */
    public static final byte[] EMPTY = new byte[0];
}
