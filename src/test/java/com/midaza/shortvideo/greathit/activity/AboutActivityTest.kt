/*
 * Drives AboutActivity under Robolectric. The tests cover its version text, closing and new
 * intents, policy links, a tap counter on the app name that reveals device and channel info, and
 * copying that info. Each test starts from cleared preferences and a fixed ANDROID_ID, and each
 * tap idles the main looper so posted work and toasts exist before the asserts.
 */
package com.midaza.shortvideo.greathit.activity

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private val controller = Robolectric.buildActivity(AboutActivity::class.java)
    private val activity = controller.get()

    @Before
    fun setUp() {
        // utilcodex keeps the application and its preferences in static fields across tests.
        Utils.init(RuntimeEnvironment.getApplication())
        SPUtils.getInstance().clear()
        // The id goes into secure settings, where the device id lookup reads it.
        setAndroidId("a1b2c3")
        // Setup runs after the preferences are cleared and the id is set, so the screen's creation
        // sees both.
        controller.setup()
    }

    private fun setAndroidId(id: String) =
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, id)

    private fun tap(id: Int, times: Int = 1) = repeat(times) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    // utilcodex toasts show a custom view.
    private fun latestToast() =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun showsTheManifestVersion() {
        assertEquals("Version 1.0.0", text(R.id.about_app_version))
    }

    @Test
    fun backClosesTheScreenAndANewIntentKeepsItOpen() {
        // Delivering a new intent must leave the screen open; only the back tap finishes it.
        controller.newIntent(Intent(Intent.ACTION_VIEW))
        assertFalse(activity.isFinishing)
        tap(R.id.about_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyLinksViewTheirDocuments() {
        tap(R.id.about_proto)
        // Each read removes the recorded intent, so the next read gets the privacy intent.
        val agreement = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, agreement.action)
        assertEquals(activity.getString(R.string.user_agreement_url), agreement.dataString)
        tap(R.id.about_privacy)
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun appNameTapsCountDownThenShowAndRefreshTheDeviceInfo() {
        // The first four taps show nothing, taps five to eight count down 3 to 0, and tap nine
        // shows the info.
        tap(R.id.about_app_name, 4)
        assertNull(latestToast())
        for (left in 3 downTo 0) {
            tap(R.id.about_app_name)
            assertEquals("还有${left}展示设备信息", latestToast())
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.app_info).visibility)
        tap(R.id.about_app_name)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.app_info).visibility)
        // Both channels come from the manifest here, because the cleared preferences hold no
        // original channel yet.
        assertEquals("渠道：official===official 活动渠道：spring 设备:a1b2c3 sdk版本:0.0.0-stub ", text(R.id.app_info))

        setAndroidId("d4e5")
        // A further tap rereads the device id, so the info shows the new one rather than a kept
        // copy.
        tap(R.id.about_app_name)
        assertTrue(text(R.id.app_info).contains("设备:d4e5 "))
    }

    @Test
    fun appInfoTapCopiesItsTextOnlyWhenThereIsSome() {
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // While the info is still empty, a tap copies nothing and shows no toast.
        tap(R.id.app_info)
        assertFalse(clipboard.hasPrimaryClip())
        assertNull(latestToast())

        // A preset original channel shows up as the second channel value.
        SPUtils.getInstance().put("key_original_channel", "store")
        tap(R.id.about_app_name, 9)
        tap(R.id.app_info)
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertEquals(text(R.id.app_info), copied)
        assertTrue(copied.startsWith("渠道：official===store "))
        assertEquals("复制成功", latestToast())
    }
}
