/*
 * Plays a queue of spoken clips back to back. Each added URL is prepared into its own MediaPlayer
 * subclass that remembers its URL and text, then appended to a list. A clip starts at once only if
 * playback has already reached its slot. A completion callback advances a shared index and starts
 * the next player, or reports completion when the list runs out. The list and index are guarded by
 * the instance lock, which the completion callback and every public method except reset take.
 */
package com.zenvator.aiphotochat.utils;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class AudioPlayer {
    private PlaybackCompletionListener completionListener;
    /**
     * Holds every player added since the last release, including clips that already finished.
     */
    private final ArrayList<AudioPlayer.MyMediaPlayer> mediaPlayers = new ArrayList<>();
    /**
     * Equals the list size once every clip has finished, which is the state addAudioUrl checks to
     * resume playback.
     */
    private int currentAudioIndex = 0;
    private boolean isAnyAudioPlaying = false;

    public AudioPlayer(PlaybackCompletionListener listener) {
        this.completionListener = listener;
    }

    // 添加音频URL的方法，具备同步锁，只有上个音频缓冲完成才能添加下个音频
    public synchronized void addAudioUrl(String url, String text) {
        Timber.d("添加播放音频 text -> %s url -> %s", text, url);

        // Preparation is synchronous and runs while the lock is held, so concurrent callers wait
        // behind it.
        AudioPlayer.MyMediaPlayer mediaPlayer = createMediaPlayer(url, text);
        if (mediaPlayer == null) {
            if (completionListener != null) {
                completionListener.onPlaybackError("Error preparing MediaPlayer for: " + url);
            }
            return;
        }

        mediaPlayers.add(mediaPlayer);

        // 如果当前播放位置正好是新加入的音频，立即开始播放
        if (currentAudioIndex == mediaPlayers.size() - 1) {
            startMediaPlayer(mediaPlayer);
        }
    }

    // 创建一个新的MediaPlayer实例并设置数据源
    private AudioPlayer.MyMediaPlayer createMediaPlayer(String url, String text) {
        AudioPlayer.MyMediaPlayer mediaPlayer = new AudioPlayer.MyMediaPlayer();
        try {
            mediaPlayer.setUrl(url);
            mediaPlayer.setText(text);
            mediaPlayer.setDataSource(url);
            // prepare() blocks until the source is ready. An IOException here drops the clip and
            // returns null, which addAudioUrl reports as an error.
            mediaPlayer.prepare();

            // 设置错误监听器
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.d("onPlaybackError error for: %s", url);
                    if (completionListener != null) {
                        completionListener.onPlaybackError("Playback error for: " + url);
                    }
                    // Returning true marks the error as handled, so Android does not also call
                    // this player's completion listener.
                    return true;
                }
            });

            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener(mp -> {
                // This callback takes the same lock as the public methods before updating
                // currentAudioIndex.
                synchronized (AudioPlayer.this) {
                    // The index is advanced before the bounds check, so after the last clip it is
                    // left equal to the list size.
                    currentAudioIndex++;
                    if (currentAudioIndex < mediaPlayers.size()) {
                        // 播放下一个音频
                        startMediaPlayer(mediaPlayers.get(currentAudioIndex));
                    } else {
                        Timber.d("onPlaybackComplete");
                        // 所有音频播放完成
                        if (completionListener != null) {
                            completionListener.onPlaybackComplete();
                        }
                    }
                }
            });

            return mediaPlayer;
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return null;
        }
    }

    /**
     * Only rewinds the index and clears the flag; the players in the list are neither stopped nor
     * released.
     */
    public void reset(){
        isAnyAudioPlaying = false;
        currentAudioIndex = 0;
    }

    private void startMediaPlayer(AudioPlayer.MyMediaPlayer mediaPlayer) {
        Timber.d("开始播放 text -> %s url -> %s", mediaPlayer.text, mediaPlayer.url);
        mediaPlayer.start();
        if (completionListener != null) {
            completionListener.onPlaybackStart(mediaPlayer.text);
        }
        // The flag is cleared only by stopPlayback, release and reset, not when the queue finishes
        // on its own.
        isAnyAudioPlaying = true;
    }

    public synchronized void play() {
        // Starts the player at the current index, which also resumes a clip paused by
        // pausePlayback.
        if (!mediaPlayers.isEmpty() && currentAudioIndex < mediaPlayers.size()) {
            startMediaPlayer(mediaPlayers.get(currentAudioIndex));
        }
    }

    // 停止播放
    public synchronized void stopPlayback() {
        if (isAnyAudioPlaying && currentAudioIndex < mediaPlayers.size()) {
            AudioPlayer.MyMediaPlayer currentMediaPlayer = mediaPlayers.get(currentAudioIndex);
            currentMediaPlayer.stop();
            // The player returns to the idle state with no data source but stays in the list, and
            // the index goes back to 0.
            currentMediaPlayer.reset();
            isAnyAudioPlaying = false;
            currentAudioIndex = 0;
            Timber.d("停止播放音频");
        }
    }

    // 暂停播放
    public synchronized void pausePlayback() {
        if (isAnyAudioPlaying && currentAudioIndex < mediaPlayers.size()) {
            AudioPlayer.MyMediaPlayer currentMediaPlayer = mediaPlayers.get(currentAudioIndex);
            // A player that is not actually playing is left alone; it keeps its slot and index so
            // play() can resume it.
            if (currentMediaPlayer.isPlaying()) {
                currentMediaPlayer.pause();
                Timber.d("暂停播放音频");
            }
        }
    }

    // 释放资源
    public synchronized void release() {
        // Stops and frees every native player, then empties the list so the object can be reused
        // by later addAudioUrl calls.
        for (MediaPlayer mediaPlayer : mediaPlayers) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        }
        currentAudioIndex = 0;
        mediaPlayers.clear();
        isAnyAudioPlaying = false;
    }

    // 查询是否正在播放音频
    public synchronized boolean isPlaying() {
        // Reports only the current clip's state, and false once the index has moved past the last
        // clip.
        if (currentAudioIndex < mediaPlayers.size()) {
            return mediaPlayers.get(currentAudioIndex).isPlaying();
        }
        return false;
    }

    public interface PlaybackCompletionListener {
        void onPlaybackComplete();

        void onPlaybackError(String error);

        void onPlaybackStart(String text);
    }

    /**
     * MediaPlayer subclass that carries the clip's URL and text so start events and logs can name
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
