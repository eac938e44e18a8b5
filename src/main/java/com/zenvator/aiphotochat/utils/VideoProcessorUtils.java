/*
 * Copies the first audio track of a video into a new MP4 file without re-encoding. MediaExtractor
 * reads the compressed samples, MediaMuxer writes them to a single output track, and progress
 * comes from each sample's timestamp. The finally block releases the extractor and muxer on every
 * exit, including early returns and exceptions.
 */
package com.zenvator.aiphotochat.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoProcessorUtils {

    public interface ProgressCallback {
        /**
         * @param progress 0-100
         */
        void onProgress(int progress);
    }

    /**
     * 把视频文件中的第一条音轨原样（不转码）写入 audioPath（MP4 容器）。
     * 没有音轨时返回 false。
     */
    public static boolean splitAudioFile(String videoPath, String audioPath, ProgressCallback callback) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            int audioTrack = -1;
            MediaFormat format = null;
            // The loop stops at the first track whose MIME type starts with audio/, so any later
            // audio tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrack = i;
                    format = f;
                    break;
                }
            }
            if (audioTrack < 0) {
                return false;
            }
            extractor.selectTrack(audioTrack);
            // KEY_DURATION is in microseconds. When it is missing, duration stays 0 and only the
            // final 100 is reported.
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            // The buffer is sized from the track's stated maximum sample size, or 1 MiB when the
            // format does not state one.
            int maxSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;

            muxer = new MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The track must be added before start, because MediaMuxer accepts no new tracks once
            // started.
            int outTrack = muxer.addTrack(format);
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastProgress = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                // Only one track is selected, so a negative size means that track has no more
                // samples.
                if (size < 0) break;
                info.offset = 0;
                info.size = size;
                info.presentationTimeUs = extractor.getSampleTime();
                // The extractor's sync flag is mapped to the muxer's key-frame flag so that sync
                // samples stay marked in the output.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTrack, buffer, info);
                if (callback != null && duration > 0) {
                    // Example: a sample at 30,000,000 µs in a 120,000,000 µs track gives 25. min
                    // keeps timestamps past the stated duration at 100.
                    int progress = (int) Math.min(100, info.presentationTimeUs * 100 / duration);
                    // The callback fires only when the whole percentage changes, not for every
                    // sample.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        callback.onProgress(progress);
                    }
                }
                extractor.advance();
            }
            // stop finalises the MP4 and is reached only when the copy loop ends normally; after
            // an exception the muxer is only released.
            muxer.stop();
            // 100 is always sent on success, even when no duration was known. It may repeat if the
            // last sample already reported 100.
            if (callback != null) callback.onProgress(100);
            return true;
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
