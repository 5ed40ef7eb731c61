/*
 * Plays songs from a list passed in the intent and lets the user mark the current one learned,
 * move to the next one or leave. createBinding reads the list and the start index, and initView
 * shows the current song's title, text and learned state. The handlers share isPlaying and
 * currentIndex. Learned state is stored per song id in preferences, together with a running count
 * of songs marked learned.
 */
package com.midaza.shortvideo.greathit.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.blizzard.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.AudioPlayer
import unnamed.ImageLoader
import unnamed.PrefsUtils
import unnamed.ToastHelper

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {

  /**
   * True from a play tap until the next pause tap, a next tap or the play callback.
   */
  var isPlaying: Boolean = false
  var currentIndex: Int = 0
  val viewCache = mutableMapOf<Int, View>()
  var videoList: ArrayList<VideoBean> = arrayListOf()

  override fun initView() {
    binding.tvSongValue.movementMethod = ScrollingMovementMethod.getInstance()
    binding.tvTitle.text = videoList[currentIndex].title
    binding.tvSongValue.text = videoList[currentIndex].songValue
    // The key is the prefix plus the song id, so id 7 gives key_is_learn_song7; the learned button
    // sets the same key.
    if (PrefsUtils.getBoolean("key_is_learn_song${videoList[currentIndex].id}", false)) {
      binding.tvLearned.text = "已完成"
      binding.tvLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
    } else {
      binding.tvLearned.text = "已学会"
      binding.tvLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
    }
    ImageLoader.with(this)
      .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
      .into(binding.ivPlay)
  }

  override fun onDestroy() {
    super.onDestroy()
    AudioPlayer.stop()
    AudioPlayer.release()
  }

  fun bindClickListeners() {
    // 播放按钮
    binding.ivPlay.setOnClickListener { view ->
      if (isPlaying) {
        isPlaying = false
        ImageLoader.with(this)
          .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
          .into(binding.ivPlay)
        AudioPlayer.stop()
        AudioPlayer.release()
      } else {
        isPlaying = true
        ImageLoader.with(this)
          .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp")
          .into(binding.ivPlay)
        // The callback restores the paused icon and state and releases the player.
        AudioPlayer.play(videoList[currentIndex].sourceUrl, {
          ImageLoader.with(this)
            .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
            .into(binding.ivPlay)
          isPlaying = false
          AudioPlayer.release()
        }, true)
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 下一题
    binding.btnNext.setOnClickListener { view ->
      if (currentIndex < videoList.size - 1) {
        // Playback stops before the index moves, so the old song is released before the new one is
        // shown.
        AudioPlayer.stop()
        AudioPlayer.release()
        isPlaying = false
        currentIndex++
        ImageLoader.with(this)
          .load("https://assets.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp")
          .into(binding.ivPlay)
        // Redraws the title, text and learned state for the new index.
        initView()
      } else {
        ToastHelper.show(this, "当前已是最大练习题数")
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 学会
    binding.tvLearned.setOnClickListener { view ->
      if (PrefsUtils.getBoolean("key_is_learn_song${videoList[currentIndex].id}", false)) {
        ToastHelper.show(this, "您已学会该歌曲")
      } else {
        // The count grows only the first time a song is marked, since already-learned songs take
        // the branch above.
        PrefsUtils.putInt(
          "key_greathit_practise_answer_num",
          PrefsUtils.getInt(
            "key_greathit_practise_answer_num",
            0
          ) + 1
        )
        PrefsUtils.putBoolean("key_is_learn_song${videoList[currentIndex].id}", true)
        finish()
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 返回
    binding.btnBack.setOnClickListener { view ->
      finish()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }

  override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
    intent?.let {
      // The cast is unchecked, so the list must arrive as the "bean" extra; initView indexes it at
      // "position", which defaults to 0.
      videoList = it.getSerializableExtra("bean") as ArrayList<VideoBean>
      currentIndex = it.getIntExtra("position", 0)
    }
    return ActivityPractiseBinding.inflate(inflater)
  }

  override fun initData() {
    bindClickListeners()
  }
}
