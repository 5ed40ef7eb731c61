/*
 * Shows the app version and links to the user agreement and privacy policy, and reveals a line of
 * device and channel info after repeated taps on the app name. onCreate sets the layout first, and
 * then showAppVersion fills in the version and binds every click listener. All view lookups go
 * through a per-activity cache. The tap counter lives in the activity, so it starts again at 8
 * when the activity is recreated. Tapping the revealed info line copies its text.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xiang.yun.common.base.services.IModuleSceneAdService

import unnamed.ActivityChannelUtils
import unnamed.AppRouter
import unnamed.ChannelUtils
import unnamed.ClipboardUtils
import unnamed.DeviceInfoUtils
import unnamed.ModuleServices

class AboutActivity : Activity() {

  /**
   * 复制文本
   */
  fun copyText(copyView: TextView?) {
    // Skips null views and empty text, so nothing is copied and no toast is shown.
    if (copyView != null && !TextUtils.isEmpty(copyView.text)) {
      ClipboardUtils.copyText(this, copyView.text.toString())
      ToastUtils.showShort("复制成功")
    }
  }

  /**
   * Maps a view id to the view found for it; only non-null results are stored.
   */
  val viewCache = mutableMapOf<Int, View>()
  // 剩余点击次数，归零后再点击显示设备信息
  var clickCountdown = 8

  fun bindClickListeners() {
    // 返回
    (findCachedView(R.id.about_back) as ImageView).setOnClickListener { view ->
      finish()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 用户协议
    (findCachedView(R.id.about_proto) as LinearLayout).setOnClickListener { view ->
      AppRouter.getInstance().getPolicyNavigator().openUserAgreement(this)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 隐私政策
    (findCachedView(R.id.about_privacy) as LinearLayout).setOnClickListener { view ->
      AppRouter.getInstance().getPolicyNavigator().openPrivacyPolicy(this)
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 用于触发展示设备信息（连点）
    (findCachedView(R.id.about_app_name) as TextView).setOnClickListener { view ->
      if (clickCountdown == 0) {
        (findCachedView(R.id.app_info) as TextView).setVisibility(View.VISIBLE)
        // The countdown stays at zero, so every later tap rebuilds and refreshes this text.
        val adservice =
          ModuleServices.getService(IModuleSceneAdService::class.java)
        (findCachedView(R.id.app_info) as TextView).setText(
          String.format(
            "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
            ChannelUtils.getChannel(this),
            ChannelUtils.getOriginalChannel(this),
            ActivityChannelUtils.getActivityChannel(),
            DeviceInfoUtils.getDeviceId(
              this
            ),
            adservice.getSDKVersionName()
          )
        )
      } else {
        // From 8, the fifth tap brings it to 3 and starts toasts showing 3, 2, 1 and 0; the ninth
        // tap reveals the info.
        --clickCountdown
        if (clickCountdown <= 3) {
          ToastUtils.showShort(
            String.format(
              "还有%s展示设备信息",
              clickCountdown
            )
          )
        }
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    (findCachedView(R.id.app_info) as TextView).setOnClickListener { view ->
      copyText(
        findCachedView(
          R.id.app_info
        ) as TextView?
      )
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ///此处填该Activity的布局文件
    setContentView(R.layout.activity_about)

    // Must follow setContentView, since it looks up views and binds all listeners.
    showAppVersion()
  }

  /**
   * 展示app的版本
   */
  fun showAppVersion() {
    // 版本信息初始化
    (findCachedView(
      R.id.about_app_version
    ) as TextView)
      .setText(
        String.format(
          "Version %s",
          AppUtils.getAppVersionName()
        )
      )
    bindClickListeners()
  }

  @SensorsDataInstrumented
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Hands the new intent to the analytics push helper after the default handling.
    PushAutoTrackHelper.onNewIntent(this, intent)
  }

  /**
   * 缓存views，避免重复查询
   */
  fun findCachedView(id: Int): View? =
    viewCache.getOrPut(id) {
      // A missing view returns null from the whole function without being cached, so later calls
      // look it up again.
      findViewById<View>(id) ?: return null
    }
}
