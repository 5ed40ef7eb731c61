package unnamed;

/**
 * The ad code hides its log strings behind this call. They stay hidden: nothing is decoded,
 * and the argument is returned as it is.
 */
public final class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
