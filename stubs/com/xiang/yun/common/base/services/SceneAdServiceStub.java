// Stand-in implementation of the ad SDK's module service, registered for ServiceLoader in
// stubs/META-INF/services. It answers the version of this stand-in, not of the real SDK.
package com.xiang.yun.common.base.services;

public class SceneAdServiceStub implements IModuleSceneAdService {
    public static final String SDK_VERSION_NAME = "0.0.0-stub";

    @Override
    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }
}
