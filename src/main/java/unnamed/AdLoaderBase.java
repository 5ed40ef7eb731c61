package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad position's chain of loaders and the state of its load request.
 */
public abstract class AdLoaderBase extends AdLoaderChain {
    public boolean active;
    public String logPrefix = "AdPosition";
    public AdLoader pendingLoader;
    public int adType;
    public boolean skipReset;
    public final List<AdLoaderEntry> pendingEntries = new ArrayList<>();
    public final StringBuilder logBuilder = new StringBuilder();
    public final RequestState requestState = new RequestState();

    /**
     * Where the request goes on: the next loader to try.
     */
    public static class RequestState {
        public AdLoader loaderHead;
    }

    public AdLoaderBase(AdContext context) {
    }

    public abstract void refreshLoaders();

    public abstract void requestLoad();

    public abstract boolean isLoaderValid(AdLoader loader);

    public abstract boolean isReplaceable(AdLoader original, AdLoader replacement);

    public abstract void onVisibilityChanged(boolean isVisibleToUser);

    public abstract void onResume();

    /**
     * Starts the first valid loader from the request's next one, or ends the request when none is left.
     */
    public void startLoading() {
        AdLoader loader = requestState.loaderHead;
        while (loader != null && !isLoaderValid(loader)) {
            loader = loader.getNextLoader();
        }
        if (loader == null) {
            completeRequest();
            return;
        }
        pendingLoader = loader;
        requestState.loaderHead = loader.getNextLoader();
        loader.load();
    }

    public boolean isLoaderUsable(AdLoader loader) {
        return loader.getLoadState() == AdLoader.STATE_LOADED;
    }

    public boolean hasNoLoaders() {
        return headLoader == null;
    }

    /**
     * Links the loader into the chain in priority order: a smaller priority comes first, and a loader
     * goes after those of the same priority.
     */
    public void attachLoader(AdLoader loader) {
        if (headLoader == null || loader.priority < headLoader.priority) {
            loader.setNextLoader(headLoader);
            headLoader = loader;
            return;
        }
        AdLoader previous = headLoader;
        while (previous.getNextLoader() != null && previous.getNextLoader().priority <= loader.priority) {
            previous = previous.getNextLoader();
        }
        loader.setNextLoader(previous.getNextLoader());
        previous.setNextLoader(loader);
    }

    public void detachLoader(AdLoader loader) {
        if (headLoader == loader) {
            headLoader = loader.getNextLoader();
        } else {
            AdLoader previous = headLoader;
            while (previous != null && previous.getNextLoader() != loader) {
                previous = previous.getNextLoader();
            }
            if (previous == null) {
                return;
            }
            previous.setNextLoader(loader.getNextLoader());
        }
        loader.setNextLoader(null);
    }

    public void release() {
        headLoader = null;
        completeRequest();
        active = false;
    }

    /**
     * Ends the request: no loader is pending and none is left to try.
     */
    public void completeRequest() {
        pendingLoader = null;
        requestState.loaderHead = null;
    }
}
