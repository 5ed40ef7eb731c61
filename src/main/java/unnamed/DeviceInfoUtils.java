/*
 * Reads the device's ANDROID_ID through utilcodex; the context argument goes unused.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

public final class DeviceInfoUtils {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidID();
    }
}
