/*
 * Decodes the video track of a file on a worker thread with MediaExtractor and MediaCodec and
 * renders each decoded frame into the surface of a frame_listener, passing it the frame's
 * presentation time. The constructor works out the bitmap size from media_info. start() runs this
 * object's run() on a new thread and blocks on a lock-and-ready handshake until the worker has set
 * up the decoder or given up. stop() clears running so the decode loop exits, then waits for the
 * worker's signal after teardown. Each way out of run() releases the frame listener, codec and
 * extractor it holds and posts message 3 to frame_handler.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Log;

import com.ralrivio.object.remover.sdk.video_watermark_editor.media_info;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The same instance is the worker's Runnable, so its fields are shared between the calling thread
 * and the decode thread.
 */
public class video_frame implements Runnable {
    private String path;
    private MediaCodec codec;
    private frame_listener frameListener;
    private MediaExtractor extractor;
    public frame_handler frame_handler;

    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Written by both threads: the worker sets it once the decoder has started, and stop() clears
     * it; the decode loop reads it on every pass.
     */
    public volatile boolean running;
    /**
     * In microseconds, because it is passed to MediaExtractor.seekTo and compared with
     * presentationTimeUs; 0 means decode from the start.
     */
    private long startPosition;
    /**
     * Monitor for the ready flag; awaitReady() waits on it and signalReady() notifies it.
     */
    private final Object lock;

    private volatile boolean ready;
    private media_info media_info;
    public video_frame_progress_listener progressListener;
    public video_frame_listener completedListener;

    /**
     * Overrides the size set by the constructor; run() reads these fields when the thread starts,
     * and it rejects a width of 0 or less or a negative height.
     */
    public void setBitmapWH(int width, int height) {
        this.bitmapWidth = width;
        this.bitmapHeight = height;
    }

    public video_frame(Context context, String path) {
        codec = null;
        frameListener = null;
        extractor = null;
        bitmapWidth = -1;
        bitmapHeight = -1;
        running = false;
        startPosition = 0L;
        lock = new Object();
        ready = false;
        progressListener = null;
        completedListener = null;
        bitmapWidth = -1;
        bitmapHeight = -1;
        this.path = path;
        Looper looper;
        // The handler is built on the calling thread's looper when it has one, otherwise on the
        // main looper.
        if ((looper = Looper.myLooper()) != null) {
            frame_handler = new frame_handler(this, this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            frame_handler = new frame_handler(this, this, looper);
        }
        media_info = new media_info(path);
        if (media_info.isHaveVideo()) {
            // For a quarter-turn rotation, width and height swap; for example, a 1920x1080 stream
            // with rotation 90 gives a 1080x1920 bitmap.
            if (media_info.rotation == 90.0F || media_info.rotation == 270.0F) {
                bitmapWidth = media_info.videoHeight;
                bitmapHeight = media_info.videoWidth;
            } else {
                bitmapWidth = media_info.videoWidth;
                bitmapHeight = media_info.videoHeight;
            }
        }
        // Large frames are halved on both sides: 1920x1080 has 2073600 pixels, at least 921600, so
        // it becomes 960x540. With no video track both sides stay -1, the product is 1, and run()
        // later rejects the size.
        if (bitmapHeight * bitmapWidth >= 921600) {
            bitmapHeight /= 2;
            bitmapWidth /= 2;
        }
    }

    /**
     * Does nothing when no progress listener is set.
     */
    public static void notifyProgress(video_frame av, Bitmap bitmap, long time) {
        if (av.progressListener != null) {
            av.progressListener.onExtractBitmap(bitmap, time);
        }

    }

    public static void notifyCompleted(video_frame av) {
        if (av.completedListener != null) {
            av.completedListener.onCompleted(av);
        }

    }

    /**
     * Returns the index of the first track whose mime type starts with "video/", or -1 when no
     * track does.
     */
    private static int findVideoTrack(MediaExtractor extractor) {
        int nTracks = extractor.getTrackCount();

        for (int i = 0; i < nTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString("mime");
            if (mime.startsWith("video/")) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Blocks until the worker calls signalReady(); the caller clears ready before it starts or
     * stops the worker, so a signal that comes first is not lost. Interrupts are swallowed, so
     * the wait continues.
     */
    private void awaitReady() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {

                }
            }
            return;
        }


    }

    /**
     * Feeds samples from the extractor into the decoder and drains decoded frames until the
     * end-of-stream output arrives or running is cleared. Each pass queues at most one input
     * buffer, drains one output right after it, and then drains one more, so output keeps flowing
     * after input is finished.
     */
    private void decodeFrames(MediaExtractor extractor, int channel, MediaCodec decoder, frame_listener frameEventListener) {
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean outputDone = false;
        boolean inputDone = false;

        while (!outputDone && running) {
            int status;
            if (!inputDone) {
                // Waits up to 10000 microseconds (10 ms); a negative result means no input buffer
                // is free, and the next pass tries again.
                status = decoder.dequeueInputBuffer(10000L);
                if (status < 0) {
                    Log.e("VEBB", "input buffer not available");
                } else {
                    // Returns the sample size in bytes, or a negative value when the extractor has
                    // no more samples.
                    int result = extractor.readSampleData(decoderInputBuffers[status], 0);
                    if (result < 0) {
                        // End of stream. The empty buffer tells the decoder no more
                        // input follows, so it flushes and later emits an output with the same
                        // flag.
                        decoder.queueInputBuffer(status, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        // Only the selected track should deliver samples; a mismatch is logged but
                        // the sample is still queued.
                        if (extractor.getSampleTrackIndex() != channel) {
                            Log.w("VEBB", "WEIRD: got sample from track " + extractor.getSampleTrackIndex() + ", expected " + channel);
                        }

                        // The timestamp travels with the sample and comes back as
                        // info.presentationTimeUs, which is compared with startPosition.
                        long presentationTime = extractor.getSampleTime();
                        decoder.queueInputBuffer(status, 0, result, presentationTime, 0);
                        extractor.advance();
                    }

                    // after queueing input the output is drained here and once more below
                    if (!outputDone) {
                        status = decoder.dequeueOutputBuffer(info, 10000L);
                        if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            // no output available yet
                        } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            Log.w("VEBB", "decoder output buffers changed");
                        } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            decoder.getOutputFormat();
                        } else if (status < 0) {
                            Log.e("sno", "unexpected result from decoder.dequeueOutputBuffer: " + status);
                        } else {
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                outputDone = true;
                            }

                            // Empty buffers are not rendered, such as a size-0 end-of-stream
                            // buffer. Frames before startPosition are dropped too, because the
                            // seek lands on an earlier sync frame. For example, with startPosition
                            // 5000000 and a sync frame at 4000000, frames from 4.0 s to just under
                            // 5.0 s are decoded but not shown.
                            boolean doRender = info.size != 0;
                            if (this.startPosition > 0L && info.presentationTimeUs < this.startPosition) {
                                doRender = false;
                            }

                            // Checked again so a frame is not drawn after stop() has cleared
                            // running mid-loop.
                            if (!running) {
                                doRender = false;
                            }

                            // Every output buffer has to be released, or the decoder runs out of
                            // them; true sends it to the configured surface and false drops it.
                            decoder.releaseOutputBuffer(status, doRender);
                            if (doRender) {
                                // These calls run on the decode thread in this order, so the next
                                // sample is not queued until captureFrame returns.
                                frame_listener.awaitFrame(frameEventListener);
                                frameEventListener.drawFrame(true);
                                frameEventListener.captureFrame(info.presentationTimeUs);
                            }
                        }
                    }
                }
            }

            // Once input is done, only this drain runs, and it is what eventually receives the
            // end-of-stream output and ends the loop.
            if (!outputDone) {
                status = decoder.dequeueOutputBuffer(info, 10000L);
                if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.w("VEBB", "decoder output buffers changed");
                } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    decoder.getOutputFormat();
                } else if (status < 0) {
                    Log.e("sno", "unexpected result from decoder.dequeueOutputBuffer: " + status);
                } else {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }

                    boolean doRender = info.size != 0;
                    if (this.startPosition > 0L && info.presentationTimeUs < this.startPosition) {
                        doRender = false;
                    }

                    if (!running) {
                        doRender = false;
                    }

                    decoder.releaseOutputBuffer(status, doRender);
                    if (doRender) {
                        frame_listener.awaitFrame(frameEventListener);
                        frameEventListener.drawFrame(true);
                        frameEventListener.captureFrame(info.presentationTimeUs);
                    }
                }
            }
        }
    }

    /**
     * Sets ready under the lock, so a waiter in awaitReady() cannot miss it between its check and
     * its wait.
     */
    private void signalReady() {
        synchronized (lock) {
            ready = true;
            lock.notify();
        }


    }

    @Override
    public void run() {
        try {
            // Entering with running already set skips decoding and only tears down.
            if (running) {

                if (frameListener != null) {
                    frame_listener.releaseEgl(frameListener);
                    frameListener = null;
                }

                if (codec != null) {
                    codec.stop();
                    codec.release();
                    codec = null;
                }

                if (extractor != null) {
                    extractor.release();
                    extractor = null;
                }

                if (frame_handler != null) {
                    // Message 3 is posted on every way out of run(), after the resources it holds
                    // are released.
                    frame_handler.sendMessage(frame_handler.obtainMessage(3));
                }
            } else {
                File inputFile = new File(path);
                if (inputFile.canRead()) {
                    // A height of 0 passes this check; in that case the size check further down
                    // falls back to the track's own width and height.
                    if (bitmapWidth > 0 && bitmapHeight >= 0) {
                        extractor = new MediaExtractor();
                        extractor.setDataSource(inputFile.toString());
                        int channel = findVideoTrack(extractor);
                        // With no video track the worker tears down and signals so start()
                        // returns; running stays false.
                        if (channel < 0) {

                            if (frameListener != null) {
                                frame_listener.releaseEgl(frameListener);
                                frameListener = null;
                            }

                            if (codec != null) {
                                codec.stop();
                                codec.release();
                                codec = null;
                            }

                            if (extractor != null) {
                                extractor.release();
                                extractor = null;
                            }

                            if (frame_handler != null) {
                                frame_handler.sendMessage(frame_handler.obtainMessage(3));
                            }

                            signalReady();
                            return;
                        } else {
                            extractor.selectTrack(channel);
                            MediaFormat format = extractor.getTrackFormat(channel);
                            int width = format.getInteger("width");
                            int height = format.getInteger("height");
                            // When bitmapHeight is positive, frame_listener gets the bitmap size;
                            // otherwise it gets the track's width and height. The rotation is
                            // passed as a whole number of degrees.
                            if (bitmapHeight > 0 && bitmapHeight > 0) {
                                frameListener = new frame_listener(this, bitmapWidth, bitmapHeight, (int) media_info.rotation);
                            } else {
                                frameListener = new frame_listener(this, width, height, (int) media_info.rotation);
                            }

                            String mime = format.getString("mime");
                            codec = MediaCodec.createDecoderByType(mime);
                            // The decoder writes into frameListener's surface instead of returning
                            // frame data, which is why releaseOutputBuffer(..., true) is how a
                            // frame is shown.
                            codec.configure(format, frameListener.surface, null, 0);
                            codec.start();
                            if (startPosition > 0L) {
                                // Decoding has to begin at a sync frame; decodeFrames drops frames
                                // between that frame and startPosition.
                                extractor.seekTo(startPosition, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            }

                            // Set before the signal so that, when start() returns, running is
                            // already true and the decode loop's condition holds.
                            running = true;
                            // This first signal unblocks start() as soon as the decoder is
                            // running; start() does not wait for decoding to finish.
                            signalReady();
                            // Blocks until the end-of-stream output arrives or stop() clears
                            // running.
                            decodeFrames(extractor, channel, codec, frameListener);

                            if (frameListener != null) {
                                frame_listener.releaseEgl(frameListener);
                                frameListener = null;
                            }

                            if (codec != null) {
                                codec.stop();
                                codec.release();
                                codec = null;
                            }

                            if (extractor != null) {
                                extractor.release();
                                extractor = null;
                            }

                            if (frame_handler != null) {
                                frame_handler.sendMessage(frame_handler.obtainMessage(3));
                            }
                        }
                    } else {
                        Log.e("VEBB", "bitmap width or height is error, return ; " + inputFile);

                        if (frameListener != null) {
                            frame_listener.releaseEgl(frameListener);
                            frameListener = null;
                        }

                        if (codec != null) {
                            codec.stop();
                            codec.release();
                            codec = null;
                        }

                        if (extractor != null) {
                            extractor.release();
                            extractor = null;
                        }

                        if (frame_handler != null) {
                            frame_handler.sendMessage(frame_handler.obtainMessage(3));
                        }
                    }
                } else {
                    Log.e("VEBB", "Unable to read " + inputFile);

                    if (frameListener != null) {
                        frame_listener.releaseEgl(frameListener);
                        frameListener = null;
                    }

                    if (codec != null) {
                        codec.stop();
                        codec.release();
                        codec = null;
                    }

                    if (extractor != null) {
                        extractor.release();
                        extractor = null;
                    }

                    if (frame_handler != null) {
                        frame_handler.sendMessage(frame_handler.obtainMessage(3));
                    }
                }
            }
            // This final signal, sent after teardown, is the one stop() waits for; running is
            // cleared first, so a stop() that comes after the end does not wait for it.
            running = false;
            signalReady();
        } catch (IOException ex) {
            ex.printStackTrace();

            if (frameListener != null) {
                frame_listener.releaseEgl(frameListener);
                frameListener = null;
            }

            if (extractor != null) {
                extractor.release();
                extractor = null;
            }

            if (frame_handler != null) {
                frame_handler.sendMessage(frame_handler.obtainMessage(3));
            }

            signalReady();
        } catch (Throwable ex) {

            if (frameListener != null) {
                frame_listener.releaseEgl(frameListener);
                frameListener = null;
            }

            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }

            if (extractor != null) {
                extractor.release();
                extractor = null;
            }

            if (frame_handler != null) {
                frame_handler.sendMessage(frame_handler.obtainMessage(3));
            }

            running = false;
            signalReady();
            throw ex;
        }
    }

    public void setOnExtractCompletedListener(video_frame_listener l) {
        completedListener = l;
    }

    public void setOnExtractProgressListener(video_frame_progress_listener l) {
        progressListener = l;
    }

    /**
     * positionUsecs is in microseconds. This does nothing while a decode is running. ready is
     * cleared before the thread starts, so the worker's signal cannot come before the flag is
     * reset.
     */
    public void start(long positionUsecs) {
        if (!running) {
            startPosition = positionUsecs;
            ready = false;
            (new Thread(this)).start();
            awaitReady();
        }
    }

    /**
     * Keeps any startPosition left by an earlier start(long), otherwise 0.
     */
    public void start() {
        if (!running) {
            ready = false;
            (new Thread(this)).start();
            awaitReady();
        }
    }

    /**
     * Clears running so the decode loop exits, then waits for run()'s final signal after teardown.
     * The check holds the lock, so a worker that has already ended is not waited for.
     */
    public void stop() {
        // lock.wait() inside awaitReady() releases this monitor, even though it is held twice
        // here, so the worker can take it in signalReady().
        synchronized (lock) {
            if (running) {
                ready = false;
                running = false;
                awaitReady();
            }
            // Also covers the case where the worker has already ended and running was false.
            running = false;
        }
    }



}
