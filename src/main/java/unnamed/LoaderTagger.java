/*
 * Declares what an ad position needs from a loader tagger: holding its loader entries, tagging and
 * untagging loaders, checking a tag's validity or sameness, resetting tags, and logging results.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Tags the loaders of a position that share one ad source.
 */
public interface LoaderTagger {

    void setLoaders(List<AdLoaderEntry> loaders);

    void clearLoaders();

    void refresh();

    String tagFor(AdLoader loader);

    void clearTags();

    void reportResult(int adType, String logPrefix, String positionId);

    void destroy();

    boolean isValid(AdLoader loader);

    void updateTag(AdLoader loader, boolean attaching);

    void commitTag(AdLoader loader, boolean attached);

    boolean isSameTag(AdLoader original, AdLoader replacement);
}
