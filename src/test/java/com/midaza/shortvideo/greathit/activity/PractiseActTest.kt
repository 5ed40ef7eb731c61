/*
 * Drives PractiseAct under Robolectric with three songs passed in its intent. The tests cover the
 * shown song and its learned label and colour, playing and stopping through AudioPlayer's shared
 * MediaPlayer, stepping to the next song, marking a song learned, and releasing the player on
 * close. Each song address is registered with ShadowMediaPlayer as media 3 seconds long, so
 * playback starts and completes without a network. Preferences are cleared before each test.
 */
package com.midaza.shortvideo.greathit.activity

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import java.time.Duration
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.AudioPlayer
import unnamed.PrefsUtils

@RunWith(RobolectricTestRunner::class)
class PractiseActTest {
    /**
     * Song ids 11 to 13 form the learned-flag keys, such as key_is_learn_song12.
     */
    private val songs = arrayListOf(
        VideoBean(11, "Song A", "la la", "https://songs.example/a.mp3"),
        VideoBean(12, "Song B", "do re mi", "https://songs.example/b.mp3"),
        VideoBean(13, "Song C", "fa so", "https://songs.example/c.mp3")
    )
    private lateinit var controller: ActivityController<PractiseAct>
    private lateinit var activity: PractiseAct

    @Before
    fun setUp() {
        // utilcodex keeps the application and its preferences in static fields across tests.
        Utils.init(RuntimeEnvironment.getApplication())
        SPUtils.getInstance().clear()
        for (song in songs) {
            // Each source gets a 3000ms duration and a 0ms preparation delay, so the shadow knows
            // when playback should complete.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.sourceUrl), ShadowMediaPlayer.MediaInfo(3000, 0))
        }
    }

    private fun start(position: Int) {
        val intent = Intent(RuntimeEnvironment.getApplication(), PractiseAct::class.java)
            .putExtra("bean", songs).putExtra("position", position)
        // Setup runs the screen through create, start and resume before any tap.
        controller = Robolectric.buildActivity(PractiseAct::class.java, intent).setup()
        activity = controller.get()
    }

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The label's background must be a GradientDrawable with a set colour, or the cast or the
     * non-null assertion fails.
     */
    private fun learnedColor() =
        (activity.findViewById<View>(R.id.tv_learned).background as GradientDrawable).color!!.defaultColor

    @Test
    fun showsTheSongAtThePositionWithItsLearnedState() {
        // Presetting the flag for id 12 makes song B show as learned from the start.
        PrefsUtils.putBoolean("key_is_learn_song12", true)
        start(1)
        assertEquals("Song B", text(R.id.tv_title))
        assertEquals("do re mi", text(R.id.tv_song_value))
        assertEquals("已完成", text(R.id.tv_learned))
        assertEquals(0xFFE7D8FF.toInt(), learnedColor())
    }

    @Test
    fun playTogglesTheSongAndItsEndResetsThePlayer() {
        start(0)
        tap(R.id.iv_play)
        assertTrue(activity.isPlaying)
        // AudioPlayer makes a new MediaPlayer for each play, so its shadow is read only after the
        // tap.
        var player = shadowOf(AudioPlayer.player)
        assertEquals(DataSource.toDataSource("https://songs.example/a.mp3"), player.dataSource)
        assertEquals(State.STARTED, player.state)

        tap(R.id.iv_play)
        assertFalse(activity.isPlaying)
        // Stopping releases the player, leaving it ended and the shared field null.
        assertEquals(State.END, player.state)
        assertNull(AudioPlayer.player)

        tap(R.id.iv_play)
        player = shadowOf(AudioPlayer.player)
        // Idling 3100ms passes the 3000ms duration, so completion fires and resets the screen and
        // the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertFalse(activity.isPlaying)
        assertEquals(State.END, player.state)
        assertNull(AudioPlayer.player)
    }

    @Test
    fun nextStopsTheSongAndShowsTheNextOneUntilTheLast() {
        start(1)
        tap(R.id.iv_play)
        val player = shadowOf(AudioPlayer.player)
        tap(R.id.btn_next)
        // Moving on releases the playing song's player and shows the next song as not yet learned.
        assertEquals(State.END, player.state)
        assertFalse(activity.isPlaying)
        assertEquals("Song C", text(R.id.tv_title))
        assertEquals("fa so", text(R.id.tv_song_value))
        assertEquals("已学会", text(R.id.tv_learned))
        assertEquals(0xFFB284FC.toInt(), learnedColor())

        // At the last song, next keeps the song shown and only toasts.
        tap(R.id.btn_next)
        assertEquals("Song C", text(R.id.tv_title))
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun learnedCountsANewSongOnceAndClosesTheScreen() {
        // Learning a new song raises the count from 4 to 5 and sets its flag.
        PrefsUtils.putInt("key_greathit_practise_answer_num", 4)
        start(0)
        tap(R.id.tv_learned)
        assertEquals(5, PrefsUtils.getInt("key_greathit_practise_answer_num", 0))
        assertTrue(PrefsUtils.getBoolean("key_is_learn_song11", false))
        assertTrue(activity.isFinishing)

        // A second start sees the flag, so the tap only toasts, the count stays 5 and the screen
        // stays open.
        start(0)
        tap(R.id.tv_learned)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(5, PrefsUtils.getInt("key_greathit_practise_answer_num", 0))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backClosesTheScreenAndClosingReleasesTheSong() {
        start(0)
        tap(R.id.iv_play)
        val player = shadowOf(AudioPlayer.player)
        tap(R.id.btn_back)
        assertTrue(activity.isFinishing)
        // Running the lifecycle through to destroy releases the player that was still playing.
        controller.pause().stop().destroy()
        assertEquals(State.END, player.state)
        assertNull(AudioPlayer.player)
    }
}
