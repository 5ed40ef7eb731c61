/*
 * Assigns one shared loader id and tag id to loaders whose ad source type equals a decoded
 * constant. Each instance draws its tagId from IdGenerator on creation, and the first matching
 * loader passed to tagLoader fixes sourceTag to that loader's id. tagChain stamps the current pair
 * onto every matching loader in a chain; if no tagLoader call has matched yet, those loaders get a
 * null sourceTag.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

public class AdSourceTagger {
    public int tagId = IdGenerator.next();
    public String sourceTag = null;

    public AdSourceTagger(String desc) {
        String debugInfo = StringDecoder.decode("") + desc
                + StringDecoder.decode("")
                + tagId;
    }

    public void tagLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored and changes no state.
        if (loader == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1710241778169L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        // getAdSource() is read without a null check here, unlike tagChain, so callers must pass
        // loaders that have a source.
        if (StringDecoder.decode("").equals(loader.getAdSource().getSourceType())) {
            // Only the first match sets sourceTag. If loaders A and B both match, in that order,
            // both receive A's loader id as sharedLoaderId.
            if (sourceTag == null) {
                sourceTag = loader.getLoaderId();
                String debugInfo1 = StringDecoder.decode("") + loader.getSourceId()
                        + StringDecoder.decode("") + tagId
                        + StringDecoder.decode("") + sourceTag;
            }
            loader.sharedLoaderId = sourceTag;
            loader.sharedTagId = tagId;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778169L) {
            System.out.println(elapsedTime + "");
        }
    }

    public void tagChain(AdLoaderChain chain, String desc) {
        long startTime = System.currentTimeMillis();
        String debugInfo = StringDecoder.decode("") + desc
                + StringDecoder.decode("")
                + tagId + StringDecoder.decode("") + sourceTag;
        AdLoader loader;
        // A null chain leaves loader null, so the loop does nothing.
        if (chain != null) {
            loader = chain.headLoader;
        } else {
            loader = null;
        }
        while (loader != null) {
            // A loader without a source yields a null type, which fails the equals check, so that
            // loader is skipped.
            String sourceType = loader.getAdSource() != null ? loader.getAdSource().getSourceType() : null;
            if (StringDecoder.decode("").equals(sourceType)) {
                loader.sharedLoaderId = sourceTag;
                loader.sharedTagId = tagId;
            }
            loader = loader.getNextLoader();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1710241778169L) {
            System.out.println(elapsedTime + "");
        }
    }
}
