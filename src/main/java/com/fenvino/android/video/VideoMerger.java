/*
 * The first segment is opened twice: once only to read its formats and set up the muxer's tracks,
 * then again with the rest to copy its samples. Samples are copied one track at a time, and every
 * time stamp is shifted by the length of the segments before it.
 */
package com.fenvino.android.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins recorded mp4 segments, in list order, into one mp4 at outPath. The merge runs in the
 * constructor; the video and audio tracks of the first segment give the output's formats, and each
 * later segment's samples follow the previous one's end. A segment that cannot be read is left out.
 */
public class VideoMerger {
    private static final String TAG = "VideoMerger";
    /**
     * One buffer of this size is reused for every sample of every segment.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    public VideoMerger(List<String> paths, String outPath) {
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // These stay -1 when the first segment has no track of that kind, and that kind is
            // then skipped in every segment.
            int videoTrack = -1;
            int audioTrack = -1;
            MediaExtractor first = new MediaExtractor();
            // An empty list or an unreadable first segment ends the whole merge in the catch
            // below, unlike a later segment, which is only skipped.
            first.setDataSource(paths.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                // Only the first video and first audio track are kept, because all tracks must be
                // added before the muxer starts.
                if (mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            first.release();
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String path : paths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                } catch (IOException e) {
                    Log.e(TAG, "skip " + path, e);
                    extractor.release();
                    continue;
                }
                // The largest sample time seen across both tracks of this segment, taken before
                // the shift.
                long lastUs = 0;
                try {
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    int target = mime == null ? -1 : mime.startsWith("video/") ? videoTrack : mime.startsWith("audio/") ? audioTrack : -1;
                    if (target < 0) {
                        continue;
                    }
                    // Tracks are read one after another, each to its end, so the muxer gets one
                    // track's samples before the other's.
                    extractor.selectTrack(i);
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        info.offset = 0;
                        info.size = size;
                        info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                        // The extractor's sync flag becomes the key-frame flag the muxer needs.
                        info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        muxer.writeSampleData(target, buffer, info);
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                }
                } finally {
                    extractor.release();
                }
                // For example, if the first segment ends at 2,000,000 µs, the second one starts at
                // 2,000,001 µs. The added 1 keeps it strictly after the previous sample.
                offsetUs += lastUs + 1;
            }
            muxer.stop();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "merge failed", e);
        } finally {
            if (muxer != null) {
                try {
                    // Release can throw when the muxer was never started or stopped, and that
                    // error is swallowed so it does not hide the one logged above.
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
