package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Asks for the loader entries of a position, and reports its results.
 */
public interface LoaderRequester {

    void request(Consumer<List<AdLoaderEntry>> callback);

    void report(String positionId, String logPrefix);
}
