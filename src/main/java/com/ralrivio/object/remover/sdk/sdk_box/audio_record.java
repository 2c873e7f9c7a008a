/*
 * Checks the microphone on whatever thread runs it. It opens a 44.1 kHz mono 16-bit PCM recorder,
 * starts it, tries a single 100-byte read, then stops and releases it. The three failure paths are
 * an uninitialized recorder, an empty read and any exception. Each one ORs MIC_DENIED_FLAG into
 * the static lan_edit_box.micFlags that other code shares.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Checks whether the microphone can really record. Any failure sets bit 0x2 in
 * lan_edit_box.micFlags. Success leaves the flags as they are.
 */
public class audio_record implements Runnable {

    @Override
    public final void run() {
        // The minimum buffer size for 44.1 kHz mono 16-bit PCM is passed straight to the recorder
        // as its buffer size.
        try {            int bufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);

            // An uninitialized recorder is released before the early return so its native
            // resources are not held, and any failure inside release itself is ignored.
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                try {
                    audioRecord.release();
                } catch (Exception er) {
                }
                // The OR widens to int, so the result is cast back to byte, and bits that are
                // already set stay set.
                lan_edit_box.micFlags = (byte) (lan_edit_box.micFlags | lan_edit_box.MIC_DENIED_FLAG);
                return;
            }
            audioRecord.startRecording();
            // A read that returns 0 or a negative error code counts as failure, but execution
            // still falls through to stop and release.
            if (audioRecord.read(new byte[100], 0, 100) <= 0) {
                lan_edit_box.micFlags = (byte) (lan_edit_box.micFlags | lan_edit_box.MIC_DENIED_FLAG);
            }
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception er) {
            er.printStackTrace();
            lan_edit_box.micFlags = (byte) (lan_edit_box.micFlags | lan_edit_box.MIC_DENIED_FLAG);
        }
    }
}
