/*
 * Groups static helpers with one per-instance AAC encoder. The static side returns 0 or negative
 * codes from chip names in /proc/cpuinfo and the GL renderer string, copies byte ranges between
 * files through copyStream (copyFileRange, spliceFiles), copies a raw resource into the directory
 * from lan_edit_box.getTempFileDir, decodes a file's first audio track, and forwards GL state
 * calls to sdk_shader. The instance side turns fixed-size PCM frames into AAC inside an MP4 file.
 * Its calls share the codec, the muxer and the status flags, and must run as configureEncoder,
 * startMuxer, encodeFrame until it returns false, then releaseEncoder.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class lan_util {
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final String TAG = "DataEncoder";
    /**
     * Muxer track of the encoded audio; it is -1 from the constructor until encodeFrame sees the
     * encoder's output format and adds the track.
     */
    private int audioTrackIndex;
    private int channelCount;
    private boolean encoderConfigured;
    private boolean encoderStarted;
    /**
     * Frames queued since construction or the last release; each one moves the next presentation
     * timestamp on by 1024 samples.
     */
    private int frameCount;
    /**
     * Exact byte length encodeFrame accepts: 4096 from the constructor, and channelCount * 2048 =
     * 2048 after configureEncoder.
     */
    private int frameSize;
    /**
     * Set once the end-of-stream input has been queued; after that encodeFrame only drains output.
     */
    private boolean inputEnded;
    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;
    /**
     * True only between the muxer start in encodeFrame and its stop in releaseEncoder.
     */
    private boolean muxerStarted;
    private String outputPath;
    private int sampleRate;

    /**
     * Scans /proc/cpuinfo line by line for listed chip names and returns 0 when none match or the
     * file cannot be read. A -2 match stops the scan at once, and a -1 match also ends it, since
     * the loop runs only while the result is not negative. MT6755M is tested before MT6755 because
     * a line holding MT6755M also contains MT6755 and would otherwise give -1 instead of -2.
     */
    private static int detectSocModel() {
        String line;
        int result = 0;
        try {
            FileReader reader = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(reader, 8192);
            do {
                line = br.readLine();
                if (line == null) {
                    break;
                } else if (line.contains("MT6755M")) {
                    result = -2;
                    break;
                } else if (line.contains("MT6755")) {
                    result = -1;
                } else if (line.contains("MSM8939")) {
                    result = -1;
                } else if (line.contains("MSM 8939")) {
                    result = -1;
                } else if (line.contains("MSM8916")) {
                    result = -1;
                } else if (line.contains("MSM8917")) {
                    result = -1;
                } else if (!(line.contains("MT6752") || line.contains("MT6750") || line.contains("MT6735"))) {
                    if (line.contains("MT6737")) {
                        result = -2;
                        break;
                    } else if (line.contains("hi6250")) {
                        result = -1;
                    }
                } else {
                    result = -2;
                    break;
                }
            } while (result >= 0);
            br.close();
        } catch (IOException e) {
        }
        return result;
    }

    // Rounds the length up to the next multiple of 4.
    public static long alignTo4(long length) {
        // Example: length 5 gives quotient 1 and remainder 1, so (1 + 1) << 2 = 8; length 8 gives
        // 2 << 2 = 8 unchanged.
        long quotient = length / 4;
        return (length % 4 != 0 ? quotient + 1 : quotient) << 2;
    }

    /**
     * Skips offset bytes of srcFIS, then copies according to copyLen: a non-negative length goes
     * in 10240-byte chunks plus a remainder, -1 copies to the end of the stream, and any other
     * negative value copies nothing. The return is the count of bytes written, but the -1 path
     * adds nothing to it, so that path returns 0. A failed skip returns 0 before anything is
     * copied.
     */
    public static long copyStream(FileInputStream srcFIS, long offset, long copyLen, FileOutputStream destFOS) throws IOException {
        byte[] buffer = new byte[10240];
        int bytesRead = 0;
        long bytesCopied = 0;
        if (offset > 0) {
            try {
                srcFIS.skip(offset);
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        }
        if (copyLen >= 0) {
            // The loop counts reads, not bytes: copyLen 25000 makes two full-buffer reads (20480
            // bytes) and then one read of up to 4520. A short read is written as it is and not
            // made up, so fewer than copyLen bytes can come out.
            for (int i = 0; ((long) i) < copyLen / 10240; i++) {
                bytesRead = srcFIS.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                destFOS.write(buffer, 0, bytesRead);
                bytesCopied += (long) bytesRead;
            }
            // When copyLen is an exact multiple of 10240 this asks for 0 bytes, so nothing more is
            // written.
            bytesRead = srcFIS.read(buffer, 0, (int) (copyLen % 10240));
            if (bytesRead > 0) {
                destFOS.write(buffer, 0, bytesRead);
                bytesCopied += (long) bytesRead;
            }
        } else if (copyLen != -1) {
            return bytesCopied;
        } else {
            // copyLen of -1 copies everything up to the end of the stream
            while (true) {
                bytesRead = srcFIS.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                destFOS.write(buffer, 0, bytesRead);
            }
        }
        return bytesCopied;
    }

    public static String copyRawResourceToTemp(Context context, int fid) {
        // The resource string holds a path and only the part after its last '/' becomes the file
        // name; with no '/' lastIndexOf gives -1 and the whole string is kept. The same id is then
        // opened as a raw resource.
        String name = context.getResources().getString(fid);
        String retUrl = lan_edit_box.getTempFileDir() + name.substring(name.lastIndexOf("/") + 1);
        try {
            File f = new File(retUrl);
            // An existing file with that name is returned as is, without copying again. Any
            // exception returns null and deletes the partial copy.
            if (f.exists()) {
                return retUrl;
            }
            try (InputStream inputStream = context.getResources().openRawResource(fid);
                 FileOutputStream fos = new FileOutputStream(retUrl)) {
                byte[] buffer = new byte[7168];
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, count);
                }
            }
            return retUrl;
        } catch (Exception e) {
            e.printStackTrace();
            new File(retUrl).delete();
            return null;
        }
    }

    /**
     * bindFramebuffer, enableBlend, disableBlend, attachColorAndDepth and clearColor pass their
     * arguments straight to the sdk_shader methods of the same name.
     */
    public static void bindFramebuffer(int framebuffer) {
        sdk_shader.bindFramebuffer(framebuffer);
    }

    public static void enableBlend() {
        sdk_shader.enableBlend();
    }

    public static void disableBlend() {
        sdk_shader.disableBlend();
    }

    public static void attachColorAndDepth(int width, int height, int texture, int renderbuffer) {
        sdk_shader.attachColorAndDepth(width, height, texture, renderbuffer);
    }

    public static void clearColor(int aspectRatio, int bgColor) {
        sdk_shader.clearColor(aspectRatio, bgColor);
    }

    /**
     * A negative CPU code is returned first; otherwise the GL renderer string is read from the
     * context current on the calling thread. Results: 0 for no match or a null string, -1 for
     * exactly Mali-T860 in any letter case, -2 for a name containing Adreno 306 with that exact
     * case.
     */
    public static int checkGpuCompatibility() {
        int socModel = detectSocModel();
        if (socModel < 0) {
            return socModel;
        }
        String render = GLES20.glGetString(GLES20.GL_RENDERER);
        if (render == null) {
            return 0;
        }
        if (render.equalsIgnoreCase("Mali-T860")) {
            return -1;
        }
        if (render.contains("Adreno 306")) {
            return -2;
        }
        return 0;
    }

    public static long copyFileRange(String src, long copyPosition, long copySize, String dest) {
        File tf = new File(src);
        // A start at or past the end copies nothing and returns 0 without creating dest.
        if (copyPosition >= tf.length()) {
            return 0;
        }
        try {
            FileInputStream fin = new FileInputStream(tf);
            FileOutputStream fos = new FileOutputStream(new File(dest));
            // copySize -1, or a size larger than the file, is clamped to the whole file length
            // rather than the length left after copyPosition, and the copy then stops at end of
            // file. Example: a 100-byte file with copyPosition 30 and copySize -1 reads up to 100
            // bytes from offset 30 and writes 70.
            long result = copyStream(fin, copyPosition, copySize == -1 || copySize > tf.length() ? tf.length() : copySize, fos);
            fos.close();
            fin.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Writes result as path1 with a span from position replaced by path2: first path1[0,
     * position), then path2 capped at path1's length, then whatever of path1 remains past that
     * span. IOExceptions are printed and not thrown.
     */
    public static void spliceFiles(String path1, String path2, long position, long copyLen, String result) {
        File f1 = new File(path1);
        File f2 = new File(path2);
        try {
            FileInputStream fi1 = new FileInputStream(f1);
            FileInputStream fi2 = new FileInputStream(f2);
            FileOutputStream fo = new FileOutputStream(new File(result));
            if (position > 0) {
                copyStream(fi1, 0, position, fo);
            }
            long f2Len = f2.length();
            long newLen = f2Len > f1.length() ? f1.length() : f2Len;
            long copiedLen = copyStream(fi2, 0, newLen, fo);
            if (f2.length() + position < f1.length()) {
                // fi1 already sits at position, so skipping copiedLen resumes at position +
                // copiedLen. Example: a 1000-byte path1, a 300-byte path2 and position 200 give
                // path1[0,200), all of path2, then path1[500,1000), 1000 bytes in all.
                copyStream(fi1, copiedLen, -1, fo);
            }
            fo.close();
            fi1.close();
            fi2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the first track whose mime starts with "audio/" and writes the raw decoder output
     * bytes to dest with no header. Returns 0 on success. Returns -1 if src is missing, there is
     * no audio track, the decoder cannot be created, or dest cannot be written.
     */
    public static int extractAudioTrack(String src, String dest) {
        if (!new File(src).exists()) {
            return -1;
        }
        FileOutputStream fos;
        BufferedOutputStream bos;
        MediaExtractor mediaExtractor;
        MediaFormat mediaFormat;
        try {
            fos = new FileOutputStream(dest);
            bos = new BufferedOutputStream(fos);
            mediaExtractor = new MediaExtractor();
            try {
                // A failure here is only printed; the track search below still runs.
                mediaExtractor.setDataSource(src);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int numTracks = mediaExtractor.getTrackCount();
            mediaFormat = null;
            int trackIndex;
            for (trackIndex = 0; trackIndex < numTracks; trackIndex++) {
                mediaFormat = mediaExtractor.getTrackFormat(trackIndex);
                // On a match mediaFormat stays on that audio track; when no track matches,
                // trackIndex ends equal to numTracks.
                if (mediaFormat.getString("mime").startsWith("audio/")) {
                    mediaExtractor.selectTrack(trackIndex);
                    break;
                }
            }
            if (trackIndex == numTracks) {
                mediaExtractor.release();
                Log.e("lansongedit", "No audio track found in " + src);
                try {
                    bos.close();
                    return -1;
                } catch (IOException e) {
                    Log.e("lansongeditor", e.toString());
                    return -1;
                }
            }
        } catch (IOException e) {
            Log.e("lansongeditor", e.toString());
            return -1;
        }
        ByteBuffer[] inputBuffers;
        ByteBuffer[] outputBuffers;
        try {
            // An IOException from creating the decoder, or a write failure rethrown below, lands
            // in the catch after the loop and returns -1.
            MediaCodec media = MediaCodec.createDecoderByType(mediaFormat.getString("mime"));
            media.configure(mediaFormat, null, null, 0);
            media.start();
            inputBuffers = media.getInputBuffers();
            outputBuffers = media.getOutputBuffers();
            MediaCodec.BufferInfo bufInfo = new MediaCodec.BufferInfo();
            Boolean isFirstEmpty = true;
            byte[] arr = null;
            boolean inputEof = false;
            int arrSize = 0;
            do {
                // Input and output each wait only 100 microseconds per pass, so the loop
                // alternates between feeding samples and draining decoded bytes until the
                // end-of-stream flag comes back.
                int inputBufIndex = media.dequeueInputBuffer(100);
                if (!inputEof && inputBufIndex >= 0) {
                    int sampleSize = mediaExtractor.readSampleData(inputBuffers[inputBufIndex], 0);
                    // The skip applies only to the very first sample read, only for
                    // audio/mp4a-latm, and only when that sample is exactly 2 bytes; isFirstEmpty
                    // is cleared after the first input buffer either way.
                    if (!isFirstEmpty.booleanValue() || !mediaFormat.getString("mime").equals("audio/mp4a-latm") || sampleSize != 2) {
                        if (sampleSize < 0) {
                            // End of stream. The loop below ends
                            // only when the decoder echoes it on an output buffer.
                            media.queueInputBuffer(inputBufIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEof = true;
                        } else {
                            media.queueInputBuffer(inputBufIndex, 0, sampleSize, mediaExtractor.getSampleTime(), 0);
                            mediaExtractor.advance();
                        }
                    } else {
                        // skip a leading 2-byte AAC sample without feeding it to the decoder
                        mediaExtractor.advance();
                    }
                    isFirstEmpty = false;
                }
                int outputBufIndex = media.dequeueOutputBuffer(bufInfo, 100);
                // Negative indices and empty buffers write nothing; only the buffers-changed
                // result needs action, refreshing the array the indices point into.
                if (outputBufIndex < 0 || bufInfo.size <= 0) {
                    if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = media.getOutputBuffers();
                    }
                } else {
                    // arr only grows: a larger decoded buffer reallocates it, and smaller ones
                    // reuse it.
                    if (arrSize < bufInfo.size) {
                        arr = new byte[bufInfo.size];
                        arrSize = bufInfo.size;
                    }
                    outputBuffers[outputBufIndex].get(arr, 0, bufInfo.size);
                    outputBuffers[outputBufIndex].clear();
                    try {
                        bos.write(arr, 0, bufInfo.size);
                    } catch (IOException e) {
                        e.printStackTrace();
                        media.release();
                        throw e;
                    }
                    media.releaseOutputBuffer(outputBufIndex, false);
                }
            } while ((bufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);
            mediaExtractor.release();
            media.stop();
            media.release();
        } catch (IOException e) {
            Log.e("lansongedit", "No audio track found in " + src);
            mediaExtractor.release();
            try {
                bos.close();
                return -1;
            } catch (IOException closeError) {
                Log.e("lansongeditor", closeError.toString());
                return -1;
            }
        }
        try {
            bos.close();
            fos.close();
            return 0;
        } catch (IOException e) {
            Log.e("lansoeditor", e.toString());
            return -1;
        }
    }

    /**
     * Stops the codec only if startMuxer started it and the muxer only if encodeFrame started it,
     * then releases both; muxer errors are logged, not thrown.
     */
    public final void releaseEncoder() {
        if (this.mediaCodec != null) {
            if (this.encoderStarted) {
                this.mediaCodec.stop();
            }
            this.mediaCodec.release();
            this.mediaCodec = null;
        }
        if (this.mediaMuxer != null) {
            try {
                if (this.muxerStarted) {
                    this.mediaMuxer.stop();
                    this.muxerStarted = false;
                }
                this.mediaMuxer.release();
                this.mediaMuxer = null;
            } catch (Exception e) {
                Log.e(TAG, "error while releasing muxer", e);
            }
        }
        // Clearing the flags and the frame count lets configureEncoder, startMuxer and encodeFrame
        // be used again for a new output.
        this.encoderStarted = false;
        this.encoderConfigured = false;
        this.inputEnded = false;
        this.frameCount = 0;
    }

    /**
     * Needs configureEncoder first and does nothing once the encoder has started. It opens the MP4
     * muxer at outputPath and starts the codec, but the muxer itself starts later in encodeFrame,
     * when the output format arrives and its track is added. If the muxer cannot be created, the
     * codec is left unstarted.
     */
    public final void startMuxer() {
        if (this.encoderStarted) {
            Log.w(TAG, "video encoder has started, invailable call!");
        } else if (this.encoderConfigured) {
            try {
                this.muxerStarted = false;
                this.mediaMuxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                this.mediaCodec.start();
                this.encoderStarted = true;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                Log.e(TAG, "error while releasing muxer", e);
            }
        } else {
            Log.w(TAG, "video encoder not configure. please configure video encoder.!");
        }
    }

    /**
     * Only outputPath is taken from the arguments; mediaSourceType, bitrate and sampleRate are
     * ignored in favour of mono 44100 Hz AAC LC at 65536 bits per second, which gives frameSize 1
     * * 2048 = 2048. The return is true even when the encoder cannot be created; encoderConfigured
     * records whether it was.
     */
    public final boolean configureEncoder(int mediaSourceType, int bitrate, int sampleRate, String outputPath) {
        this.outputPath = outputPath;
        this.channelCount = 1;
        this.sampleRate = 44100;
        this.frameSize = this.channelCount * 2048;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, 44100, this.channelCount);
        format.setInteger("bitrate", 65536);
        format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        try {
            this.mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            this.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.encoderConfigured = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Feeds one PCM frame and drains at most one output buffer, waiting up to 10 ms for it; a
     * frame that finds no free input buffer is fed again after that drain. A non-null frame whose
     * length is not frameSize is dropped, but output is still drained. Null queues end of stream. Returns false once the end-of-stream output buffer is seen, so callers
     * keep passing null until then.
     */
    public final boolean encodeFrame(byte[] frame) {
        boolean frameWaiting = false;
        if (!this.inputEnded) {
            if (frame != null && frame.length == this.frameSize) {
                ByteBuffer[] inputBuffers = this.mediaCodec.getInputBuffers();
                // Waits up to 100 microseconds for an input buffer; if none is free, the frame is
                // passed again after this call drains output.
                int inputBufferIndex = this.mediaCodec.dequeueInputBuffer(100);
                if (inputBufferIndex >= 0) {
                    inputBuffers[inputBufferIndex].clear();
                    inputBuffers[inputBufferIndex].put(frame);
                    // The presentation time in microseconds advances 1024 samples per frame: at
                    // 44100 Hz frame 3 gets 3072 * 1000000 / 44100 = 69659 after truncation.
                    this.mediaCodec.queueInputBuffer(inputBufferIndex, 0, frame.length, (long) (((1024 * this.frameCount) * 1000000.0d) / ((double) this.sampleRate)), 0);
                    this.frameCount++;
                } else {
                    frameWaiting = true;
                }
            } else if (frame == null) {
                int inputBufferIndex = this.mediaCodec.dequeueInputBuffer(100);
                if (inputBufferIndex >= 0) {
                    // End of stream is queued only when an input buffer is free; otherwise
                    // inputEnded stays false and the next null call tries again.
                    this.mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    this.inputEnded = true;
                }
            }
        }
        // The buffer array is fetched anew on each call, so the buffers-changed case below needs
        // no stored copy.
        ByteBuffer[] outputBuffers = this.mediaCodec.getOutputBuffers();
        boolean outputEnded = false;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputBufferIndex = this.mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
        if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            this.mediaCodec.getOutputBuffers();
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = this.mediaCodec.getOutputFormat();
            // MediaMuxer needs its track added before it starts, so the muxer starts here on the
            // first output format; with no muxer the format is ignored.
            if (this.mediaMuxer != null) {
                this.audioTrackIndex = this.mediaMuxer.addTrack(newFormat);
                this.mediaMuxer.start();
                this.muxerStarted = true;
            }
        } else if (outputBufferIndex < 0) {
            Log.e(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + outputBufferIndex);
        } else {
            long presentationTime = 0;
            ByteBuffer outputData = outputBuffers[outputBufferIndex];
            // Codec-config buffers are released without being written to the muxer.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                this.mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            } else {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    this.mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                    // -2 marks end of stream for the check below; written samples keep their own
                    // time instead.
                    presentationTime = -2;
                } else {
                    if (bufferInfo.size != 0 && outputData != null && this.mediaMuxer != null) {
                        outputData.position(bufferInfo.offset);
                        outputData.limit(bufferInfo.offset + bufferInfo.size);
                        this.mediaMuxer.writeSampleData(this.audioTrackIndex, outputData, bufferInfo);
                        presentationTime = bufferInfo.presentationTimeUs;
                    }
                    this.mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                }
                if (presentationTime == -2) {
                    outputEnded = true;
                }
            }
        }
        // A frame that found no input buffer is passed again in a new call, which retries input
        // and drains one more buffer; otherwise true means keep calling and false means the
        // end-of-stream buffer was seen.
        return frameWaiting ? encodeFrame(frame) : !outputEnded;
    }

    /**
     * Defaults are two channels and 4096-byte frames; configureEncoder replaces them with one
     * channel and 2048 bytes.
     */
    public lan_util() {
        this.encoderConfigured = false;
        this.encoderStarted = false;
        this.muxerStarted = false;
        this.outputPath = null;
        this.mediaMuxer = null;
        this.audioTrackIndex = -1;
        this.inputEnded = false;
        this.frameCount = 0;
        this.sampleRate = 44100;
        this.channelCount = 2;
        this.frameSize = 4096;
    }
}
