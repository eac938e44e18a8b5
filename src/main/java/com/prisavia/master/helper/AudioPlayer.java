/*
 * Plays a queue of audio clips one after another. addAudioUrl prepares each clip on a single
 * background thread, so clips join the list in the order they were submitted. A clip that lands at
 * the current index is started on the main thread. Each player's completion callback advances
 * currentAudioIndex and starts the next prepared player, or reports completion when the list runs
 * out. The list, index and playing flag are shared between the worker thread, the main thread and
 * callbacks, and are locked on the AudioPlayer instance in the add, completion, play, stop, pause,
 * release and isPlaying paths.
 */
package com.prisavia.master.helper;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class AudioPlayer {
    /**
     * Prepared players, kept in the order they finished preparing; currentAudioIndex points into
     * this list.
     */
    private final ArrayList<MyMediaPlayer> mediaPlayers;

    /**
     * Slot of the clip that is playing or due next. Completion callbacks advance it; reset,
     * stopPlayback and release set it back to 0.
     */
    private int currentAudioIndex = 0;
    /**
     * While false, stopPlayback and pausePlayback return without touching any player.
     */
    private boolean isAnyAudioPlaying = false;
    private PlaybackCompletionListener completionListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper()); // 在主线程中创建 Handler
    /**
     * A single worker thread runs the blocking prepare() calls one at a time, so clips are
     * appended in submission order.
     */
    private final ExecutorService prepareExecutor = Executors.newSingleThreadExecutor();

    public AudioPlayer(PlaybackCompletionListener listener) {
        mediaPlayers = new ArrayList<>();
        this.completionListener = listener;
    }

    public synchronized void addAudioUrl(String url, String text) {
        prepareExecutor.execute(() -> {
            Timber.d("添加播放音频 text -> %s url -> %s", text, url);

            MyMediaPlayer mediaPlayer = createMediaPlayer(url, text);
            if (mediaPlayer != null) {
                synchronized (AudioPlayer.this) {
                    mediaPlayers.add(mediaPlayer);
                    // Starts the clip only if nothing is ahead of it. With an empty list and index
                    // 0, the size becomes 1 and 0 == 0, so it starts. With index 0 still playing
                    // and a second clip added, the size is 2 and 0 != 1, so the completion
                    // callback starts it later. After a finished queue (index 2, size 2), a third
                    // clip gives 2 == 2 and playback resumes.
                    if (currentAudioIndex == mediaPlayers.size() - 1) {
                        // MediaPlayer control is posted to the main looper because this block runs
                        // on the executor thread.
                        mainHandler.post(() -> startMediaPlayer(mediaPlayer));
                    }
                }
            } else {
                // Runs on the worker thread, not the main thread.
                if (completionListener != null) {
                    completionListener.onPlaybackError("Error preparing MediaPlayer for: " + url);
                }
            }
        });
    }

    private MyMediaPlayer createMediaPlayer(String url, String text) {
        MyMediaPlayer mediaPlayer = new MyMediaPlayer();
        try {
            mediaPlayer.setUrl(url);
            mediaPlayer.setText(text);
            mediaPlayer.setDataSource(url);
            // prepare() blocks until the source is ready, which is why createMediaPlayer only runs
            // on the executor.
            mediaPlayer.prepare();

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("onPlaybackError error for: %s", url);
                    if (completionListener != null) {
                        completionListener.onPlaybackError("Playback error for: " + url);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not then fire
                    // the completion listener for this player.
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                synchronized (AudioPlayer.this) {
                    if (completionListener != null) {
                        completionListener.onPlaybackEnd(mediaPlayer.getText());
                    }
                    // The end of one clip is reported before the index moves; the next clip's
                    // start is reported only after that.
                    currentAudioIndex++;

                    if (currentAudioIndex < mediaPlayers.size()) {
                        startMediaPlayer(mediaPlayers.get(currentAudioIndex));
                    } else {
                        Log.d("onPlaybackComplete", "");
                        if (completionListener != null) {
                            completionListener.onPlaybackComplete();
                        }
                    }
                }
            });
            return mediaPlayer;
        } catch (IOException e) {
            e.printStackTrace();
            // Frees the half-built player; the null return makes addAudioUrl report an error
            // instead of queueing it.
            mediaPlayer.release();
            return null;
        }
    }

    /**
     * Leaves the players in the list, so a later play() restarts from the first queued clip.
     */
    public void reset() {
        isAnyAudioPlaying = false;
        currentAudioIndex = 0;
    }

    private void startMediaPlayer(MyMediaPlayer mediaPlayer) {
        Timber.d("开始播放 text -> %s url -> %s", mediaPlayer.text, mediaPlayer.url);
        mediaPlayer.start();
        if (completionListener != null) {
            completionListener.onPlaybackStart(mediaPlayer.text);
        }
        isAnyAudioPlaying = true;
    }

    public synchronized void play() {
        if (mediaPlayers.isEmpty() || currentAudioIndex >= mediaPlayers.size()) {
            return;
        }
        startMediaPlayer(mediaPlayers.get(currentAudioIndex));
    }

    public synchronized void stopPlayback() {
        // Only the current player is stopped; every queued player is still released below.
        if (!isAnyAudioPlaying || currentAudioIndex >= mediaPlayers.size()) {
            return;
        }
        MyMediaPlayer mediaPlayer = mediaPlayers.get(currentAudioIndex);
        mediaPlayer.stop();
        // Every queued player is released and dropped, so the next clip added starts at index 0.
        for (MediaPlayer player : mediaPlayers) player.release();
        mediaPlayers.clear();
        isAnyAudioPlaying = false;
        currentAudioIndex = 0;
        Timber.d("停止播放音频");
    }

    public synchronized void pausePlayback() {
        if (!isAnyAudioPlaying || currentAudioIndex >= mediaPlayers.size()) {
            return;
        }
        MyMediaPlayer mediaPlayer = mediaPlayers.get(currentAudioIndex);
        // Pausing is skipped if the current clip has not started or has already ended.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Timber.d("暂停播放音频");
        }
    }

    public synchronized void release() {
        for (MediaPlayer mediaPlayer : mediaPlayers) {
            if (mediaPlayer != null) {
                // Stops only running players before releasing each one.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
        currentAudioIndex = 0;
        mediaPlayers.clear();
        isAnyAudioPlaying = false;
    }

    public synchronized boolean isPlaying() {
        if (currentAudioIndex < mediaPlayers.size()) {
            return mediaPlayers.get(currentAudioIndex).isPlaying();
        }
        return false;
    }

    public interface PlaybackCompletionListener {
        void onPlaybackStart(String text);

        void onPlaybackComplete();

        void onPlaybackError(String error);

        void onPlaybackEnd(String text);
    }

    /**
     * A MediaPlayer that carries its source url and display text, so callbacks and logs can name
     * the clip.
     */
    public static class MyMediaPlayer extends MediaPlayer {
        private String url;
        private String text;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
