// Stand-in for the ad SDK's position configuration (the ad SDK is not served): no member is used.
package com.xiang.yun.major.adcore.ad.data;

public class PositionConfigBean {
}
