// Stand-in for the ad SDK's module service (the ad SDK is not served): only what the app calls.
package com.xiang.yun.common.base.services;

public interface IModuleSceneAdService {
    String getSDKVersionName();
}
