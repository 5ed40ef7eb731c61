/*
 * Tags a position's loaders through one AdSourceTagger at a time, made from the controller's log
 * prefix. clearTags and destroy swap in a new tagger. isValid compares a loader's tag id with the
 * current tagger's, so loaders tagged before the swap stop being valid while untagged ones stay
 * valid. reportResult logs one line for each loader in the controller's chain, from its head
 * loader on.
 */
package unnamed;

import android.util.Log;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Tags a position's loaders through an {@link AdSourceTagger}; a new tagger makes the tags of the
 * earlier one invalid.
 */
public class DefaultLoaderTagger implements LoaderTagger {
    private final AdPositionController controller;
    private AdSourceTagger tagger;
    private List<AdLoaderEntry> loaders;

    public DefaultLoaderTagger(AdPositionController controller) {
        this.controller = controller;
        // The tagger must exist before refresh, tagFor, isValid or updateTag run, or they fail on
        // a null tagger. The prefix is read now, and a later change to the controller's prefix
        // only takes effect at the next clearTags.
        clearTags();
    }

    @Override
    public void setLoaders(List<AdLoaderEntry> loaders) {
        this.loaders = loaders;
    }

    @Override
    public void clearLoaders() {
        loaders = null;
    }

    @Override
    public void refresh() {
        tagger.tagChain(controller, controller.logPrefix);
    }

    @Override
    public String tagFor(AdLoader loader) {
        tagger.tagLoader(loader);
        // The result is whatever the tagging left in sharedLoaderId, read straight after the call.
        return loader.sharedLoaderId;
    }

    @Override
    public void clearTags() {
        tagger = new AdSourceTagger(controller.logPrefix);
    }

    @Override
    public void reportResult(int adType, String logPrefix, String positionId) {
        for (AdLoader loader = controller.headLoader; loader != null; loader = loader.getNextLoader()) {
            // Each line holds the position id, ad type, loader id, shared loader id and tag id,
            // separated by spaces.
            Log.d(logPrefix, positionId + " " + adType + " " + loader.getLoaderId() + " "
                    + loader.sharedLoaderId + " " + loader.sharedTagId);
        }
    }

    @Override
    public void destroy() {
        loaders = null;
        clearTags();
    }

    /**
     * False for a loader tagged under an earlier tagger; a loader that was never tagged is valid.
     */
    @Override
    public boolean isValid(AdLoader loader) {
        return loader.sharedLoaderId == null || loader.sharedTagId == tagger.tagId;
    }

    @Override
    public void updateTag(AdLoader loader, boolean attaching) {
        if (attaching) {
            tagger.tagLoader(loader);
        } else {
            // Clearing both fields makes the loader count as never tagged, which isValid treats as
            // valid.
            loader.sharedLoaderId = null;
            loader.sharedTagId = 0;
        }
    }

    @Override
    public void commitTag(AdLoader loader, boolean attached) {
        // Both arguments are ignored: every commit retags the controller's whole chain.
        refresh();
    }

    @Override
    public boolean isSameTag(AdLoader original, AdLoader replacement) {
        // A null shared id on the original never matches, so two untagged loaders are not the same
        // tag.
        return original.sharedLoaderId != null && original.sharedLoaderId.equals(replacement.sharedLoaderId)
                && original.sharedTagId == replacement.sharedTagId;
    }
}
