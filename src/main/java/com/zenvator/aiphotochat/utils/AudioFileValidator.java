/*
 * Offers two ways to check that a file path holds usable audio. The first prepares a MediaPlayer
 * and requires a positive duration. The second scans the container's tracks with MediaExtractor
 * for an audio MIME type. Both release their native object in finally and return false on
 * IOException.
 */
package com.zenvator.aiphotochat.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;

import java.io.IOException;

import timber.log.Timber;

public class AudioFileValidator {

    public static boolean isAudioFileValid(String filePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();

            // 检查文件时长是否大于0
            int duration = mediaPlayer.getDuration();
            Timber.d("isAudioFileValid duration %s",duration);
            // A file that prepares but reports zero length is rejected as well.
            return duration > 0;
        } catch (IOException e) {
            return false;
        } finally {
            mediaPlayer.release();
        }
    }

    public static boolean isAudioFileValid2(String filePath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(filePath);
            int numTracks = mediaExtractor.getTrackCount();
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first track whose MIME type begins with "audio/" is enough, so a video file
                // with an audio track also passes.
                if (mime.startsWith("audio/")) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            mediaExtractor.release();
        }
        // Reached when the file opens but none of its tracks is audio, including a file with no
        // tracks at all.
        return false;
    }
}
