package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * The app's channel, from the manifest's meta-data.
 */
public final class ChannelUtils {
    private static final String KEY_ORIGINAL_CHANNEL = "key_original_channel";

    public static String getChannel(Context context) {
        return MetaDataUtils.getMetaDataInApp("CHANNEL");
    }

    /**
     * The channel the app first ran with: stored in the preferences the first time it is asked for.
     */
    public static String getOriginalChannel(Context context) {
        String channel = SPUtils.getInstance().getString(KEY_ORIGINAL_CHANNEL, null);
        if (channel == null) {
            channel = getChannel(context);
            SPUtils.getInstance().put(KEY_ORIGINAL_CHANNEL, channel);
        }
        return channel;
    }
}
