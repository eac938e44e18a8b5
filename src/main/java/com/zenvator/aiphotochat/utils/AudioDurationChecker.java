/*
 * Decides whether a local audio file lasts at most two hours. It prepares a throwaway MediaPlayer
 * synchronously, reads the duration it reports, and releases the player in finally.
 */
package com.zenvator.aiphotochat.utils;

import android.media.MediaPlayer;

import java.io.IOException;

import timber.log.Timber;

public class AudioDurationChecker {
    public static boolean isDurationWithinLimit(String filePath) {
        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(filePath);
            mp.prepare();
            int duration = mp.getDuration();
            // The limit is in seconds (7200), while getDuration reports milliseconds, so the
            // comparison below scales it by 1000 to 7,200,000.
            int maxDuration = 2 * 60 * 60; // 表示两个小时
            Timber.d("isDurationWithinLimit maxDuration %s", maxDuration);
            Timber.d("isDurationWithinLimit duration %s", duration / 1000);
            if (duration <= maxDuration * 1000) {
                Timber.d("文件时长不超过2小时");
                return true;
            } else {
                Timber.d("文件时长超过2小时");

                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 在 finally 块中释放 mp
            mp.release();
        }
        // Reached only after an IOException from setDataSource or prepare, so an unreadable file
        // counts as not within the limit.
        return false;
    }
}
