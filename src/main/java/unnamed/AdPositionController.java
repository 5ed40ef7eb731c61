/*
 * Manages one ad position's loader chain on top of AdLoaderBase, with a LoaderTagger handling
 * every tag, validity and replacement decision. requestLoad first reports the previous round and
 * then takes one of two paths. If a request is already in flight, it completes at once; otherwise
 * it asks loaderRequester for loaders, and the callback passes them to handleLoaders, which stores
 * them, gives them to the tagger and calls resetLoaders to start a new round at headLoader.
 * attachLoader and detachLoader wrap the base chain change between tagger updateTag and commitTag
 * calls. release tears down the base, then the tagger, then the stored list.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AdPositionController extends AdLoaderBase {
    /**
     * Built in the constructor around this controller; every tag lookup, validity check and
     * replacement rule below is delegated to it.
     */
    public final LoaderTagger loaderTagger;
    public String adPositionKey;
    /**
     * This class never assigns it, so it must be set before requestLoad or reportLoadResult, which
     * both call it.
     */
    public LoaderRequester loaderRequester;
    /**
     * Set by handleLoaders and cleared by release; hasNoLoaders treats null and empty alike.
     */
    public List<AdLoaderEntry> loaderList;

    public AdPositionController(AdContext context, PositionConfigBean configBean) {
        super(context);
        active = true;
        loaderTagger = new DefaultLoaderTagger(this);
    }

    /**
     * The list is stored before resetLoaders runs because resetLoaders calls hasNoLoaders, which
     * reads loaderList; with the old value, a new empty list would not end the request.
     */
    private void handleLoaders(List loaders) {
        long startTime = System.currentTimeMillis();
        this.loaderList = loaders;
        loaderTagger.setLoaders(loaders);
        this.resetLoaders();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void refreshLoaders() {
        long startTime = System.currentTimeMillis();
        loaderTagger.refresh();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        // Readiness here depends only on the global config switch, with no check of this
        // position's own state.
        boolean result = AdConfigSwitch.isEnabled();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    @Override
    public void startLoading() {
        long startTime = System.currentTimeMillis();
        // When ready, walks the chain from headLoader through getNextLoader, asks the tagger for
        // each loader's tag and then looks at pendingLoader if one exists; super.startLoading runs
        // whether or not this check passes.
        if (isReady()) {
            getPositionId();
            String startInfo = logPrefix + StringDecoder.decode("");
            for (AdLoader loader = this.headLoader; loader != null; loader = loader.getNextLoader()) {
                String tag = loaderTagger.tagFor(loader);
                getPositionId();
                String loaderInfo = logPrefix + StringDecoder.decode("") + loader.getLoaderId()
                        + StringDecoder.decode("") + loader.priority
                        + StringDecoder.decode("") + tag;
            }
            if (pendingLoader != null) {
                getPositionId();
                String pendingInfo = logPrefix + StringDecoder.decode("")
                        + pendingLoader.getLoaderId() + StringDecoder.decode("") + pendingLoader.priority
                        + StringDecoder.decode("") + pendingLoader.getLoadState()
                        + StringDecoder.decode("");
            }
            getPositionId();
            String endInfo = logPrefix + StringDecoder.decode("");
        }
        super.startLoading();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    public void prepareRequest() {
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    public boolean isCancelled() {
        long startTime = System.currentTimeMillis();
        // Always false here, so requestLoad never stops at this check unless a subclass overrides
        // it.
        boolean result = false;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    public abstract boolean isRequestInFlight();

    @Override
    public void requestLoad() {
        long startTime = System.currentTimeMillis();
        String logInfo = logPrefix + StringDecoder.decode("") + adPositionKey
                + StringDecoder.decode("");
        // Reporting comes first, so the previous round's tags are cleared and its results sent
        // even when this call returns early.
        reportLoadResult();
        if (isCancelled()) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1710241778148L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        // While a request is in flight, no new loader list is fetched; the request completes
        // immediately after the (empty here) prepareRequest hook.
        if (isRequestInFlight()) {
            String logInfo1 = adPositionKey + StringDecoder.decode("");
            prepareRequest();
            completeRequest();
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1710241778148L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        // The requester receives a callback rather than returning a list; whenever it delivers
        // loaders, handleLoaders installs them and resets the chain.
        loaderRequester.request(loaders -> handleLoaders(loaders));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    public abstract boolean isCacheEnabled();

    @Override
    public boolean isLoaderUsable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A loader the base class rejects is still usable when it reports isAlwaysUsable, so this
        // can only widen the base rule.
        boolean result = super.isLoaderUsable(loader) || loader.isAlwaysUsable();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        // Base teardown runs before the tagger is destroyed; nulling loaderList makes hasNoLoaders
        // return true afterwards.
        super.release();
        loaderTagger.destroy();
        loaderList = null;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    public void reportLoadResult() {
        long startTime = System.currentTimeMillis();
        // Tags are cleared before results are reported; getPositionId is abstract and is evaluated
        // separately for each report.
        loaderTagger.clearTags();
        loaderTagger.reportResult(adType, logPrefix, getPositionId());
        loaderRequester.report(getPositionId(), logPrefix);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    public abstract String getPositionId();

    public void resetLoaders() {
        long startTime = System.currentTimeMillis();
        // With skipReset set, pendingEntries, the tagger and requestState.loaderHead keep their
        // current values.
        if (skipReset) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1710241778148L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        pendingEntries.clear();
        // With no loaders, the request is completed here, and the tagger and requestState are left
        // untouched for this round.
        if (hasNoLoaders()) {
            String logInfo = logPrefix + StringDecoder.decode("");
            completeRequest();
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1710241778148L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        logBuilder.append(adPositionKey).append(StringDecoder.decode(""));
        loaderTagger.clearLoaders();
        // The new round's request state starts from the current head of the chain.
        requestState.loaderHead = headLoader;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public boolean isLoaderValid(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = loaderTagger.isValid(loader);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    @Override
    public boolean hasNoLoaders() {
        long startTime = System.currentTimeMillis();
        // True if the base already reports none, or if no list was delivered, or if it was
        // delivered empty; for example, an empty list returns true even when the base chain is
        // non-empty.
        boolean result = super.hasNoLoaders() || loaderList == null || loaderList.size() == 0;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    @Override
    public void attachLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The tag is updated before and committed after the base attach, so the tagger sees the
        // loader on both sides of the chain change; detachLoader does the same with false.
        loaderTagger.updateTag(loader, true);
        super.attachLoader(loader);
        loaderTagger.commitTag(loader, true);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public boolean isReplaceable(AdLoader original, AdLoader replacement) {
        long startTime = System.currentTimeMillis();
        // A loader may replace another only when the tagger gives both the same tag.
        boolean result = loaderTagger.isSameTag(original, replacement);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Visibility changes cause no action in this class.
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void onResume() {
        // Resuming causes no action in this class.
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void detachLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        loaderTagger.updateTag(loader, false);
        super.detachLoader(loader);
        loaderTagger.commitTag(loader, false);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778148L) {
            System.out.println(elapsedTime + "");
        }
    }
}
