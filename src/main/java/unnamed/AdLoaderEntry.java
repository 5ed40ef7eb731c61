package unnamed;

/**
 * One entry of the loader list that a {@link LoaderRequester} hands back for a position.
 */
public class AdLoaderEntry {
}
