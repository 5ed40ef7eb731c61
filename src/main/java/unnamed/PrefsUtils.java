/*
 * Reads and writes boolean and integer values in utilcodex's default preference store; a getter
 * returns its given default when the key is absent.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's preferences, through the application context.
 */
public final class PrefsUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }
}
