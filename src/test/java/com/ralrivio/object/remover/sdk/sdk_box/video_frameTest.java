/*
 * Tests that video_frame does not hang under Robolectric, where no video decoder exists. The first
 * test gives it a real clip made with ffmpeg and faked metadata, and checks that each start ends
 * and reports completion through the listener. The second gives the extractor shadow a track with
 * no sample data, waits for completion, and then checks that stop called from another thread
 * returns.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.ralrivio.object.remover.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class video_frameTest {

    /** Robolectric has no decoder: the strip must give up at once, report done, and not block its caller. */
    @Test
    public void startOnAnUndecodableVideoReturnsAndReportsCompletion() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File video = new File(ctx.getCacheDir(), "clip.mp4");
        // ffmpeg's lavfi testsrc source writes a one-second 1280 x 720 clip at 10 frames per
        // second, so the file is a real MP4 even though nothing here can decode it.
        TestDevice.run("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=1280x720:rate=10:duration=1", "-pix_fmt", "yuv420p", video.getPath());
        String path = video.getPath();
        // The metadata shadow answers only for what is registered under this exact path, so size
        // and rotation lookups on it get 1280, 720 and 90.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");

        List<Object> events = new ArrayList<>();
        video_frame frame = new video_frame(ctx, path);
        // Progress events add their bitmap to the list, and completion events add the frame
        // itself, so the list shows which kind of event came and in what order.
        frame.setOnExtractProgressListener((bitmap, time) -> events.add(bitmap));
        frame.setOnExtractCompletedListener(events::add);
        // Twenty starts, each followed by an idle so that anything posted to the main looper runs
        // before the next start.
        for (int i = 0; i < 20; i++) {
            frame.start();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(frame.running);
        // Twenty events for twenty starts, the first being the frame itself, is what one
        // completion per start with no progress frames gives.
        assertEquals(20, events.size());
        assertEquals(frame, events.get(0));
        frame.stop();
    }

    /** Once the strip has read its video to the end, the screen's stop returns at once. */
    @Test
    public void stopAfterTheVideoWasReadToItsEndReturns() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File video = new File(ctx.getCacheDir(), "short.mp4");
        assertTrue(video.createNewFile());
        // The file is created empty so the path exists; the extractor shadow then serves a 320 x
        // 240 avc track with zero bytes of samples under it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[0]);
        List<Object> done = new ArrayList<>();
        video_frame frame = new video_frame(ctx, video.getPath());
        frame.setBitmapWH(480, 480);
        frame.setOnExtractCompletedListener(done::add);
        frame.start();
        // Continues only once the completed listener has fired exactly once.
        TestDevice.waitFor(10, () -> done.size() == 1);

        // stop runs on a daemon thread so that a hang cannot keep the JVM alive. Join waits up to
        // 5000 ms, and a thread still alive after that means stop did not return.
        Thread stop = new Thread(frame::stop);
        stop.setDaemon(true);
        stop.start();
        stop.join(5000);
        assertFalse(stop.isAlive());
    }
}
