package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio source at a time through one MediaPlayer.
 */
public final class AudioPlayer {
    public static MediaPlayer player;

    /**
     * Plays the source at the address and runs onComplete when playback ends; a player with no
     * error listener also completes on an error, and a source that can't be set completes at once.
     *
     * @param prepareAsync true for a streamed source, which is prepared off the calling thread
     */
    public static void play(String url, Runnable onComplete, boolean prepareAsync) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> onComplete.run());
        try {
            player.setDataSource(url);
            if (prepareAsync) {
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            } else {
                player.prepare();
                player.start();
            }
        } catch (IOException e) {
            onComplete.run();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
