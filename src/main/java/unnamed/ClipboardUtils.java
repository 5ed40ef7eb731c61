package unnamed;

import android.content.Context;

public final class ClipboardUtils {

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copyText(Context context, String text) {
        com.blankj.utilcode.util.ClipboardUtils.copyText(text);
    }
}
