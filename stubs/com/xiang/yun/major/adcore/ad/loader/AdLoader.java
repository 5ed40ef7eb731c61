// Stand-in for the ad SDK's ad loader (the ad SDK is not served): one loader of a chain, with only
// what the app calls. It requests no ad: load() marks it loaded at once.
package com.xiang.yun.major.adcore.ad.loader;

public class AdLoader {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADED = 1;

    public int priority;
    public String sharedLoaderId;
    public int sharedTagId;
    public boolean alwaysUsable;
    private final String loaderId;
    private final AdSource adSource;
    private AdLoader nextLoader;
    private int loadState = STATE_IDLE;

    public AdLoader(String loaderId, int priority, String sourceType) {
        this.loaderId = loaderId;
        this.priority = priority;
        this.adSource = new AdSource(sourceType);
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public String getSourceId() {
        return adSource.getSourceType() + ":" + loaderId;
    }

    public int getLoadState() {
        return loadState;
    }

    public boolean isAlwaysUsable() {
        return alwaysUsable;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void load() {
        loadState = STATE_LOADED;
    }

    /** Stand-in for the ad source a loader belongs to. */
    public static class AdSource {
        private final String sourceType;

        public AdSource(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceType() {
            return sourceType;
        }
    }
}
