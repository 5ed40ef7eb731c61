package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * A chain of ad loaders, linked from its head through each loader's next loader.
 */
public class AdLoaderChain {
    public AdLoader headLoader;
}
