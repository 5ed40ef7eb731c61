package unnamed;

import com.blankj.utilcode.util.MetaDataUtils;

/**
 * The activity channel, from the manifest's meta-data, read through the application context.
 */
public final class ActivityChannelUtils {

    public static String getActivityChannel() {
        return MetaDataUtils.getMetaDataInApp("ACTIVITY_CHANNEL");
    }
}
