/*
 * Robolectric tests of video_remove_watermark_act, the screen that marks a region of a video and
 * removes it. open registers fake metadata, a first frame and player info for a path, stores the
 * path in util.videoPath and builds the activity. The main test makes a real clip with ffmpeg and
 * drags the crop rectangle with down-move-up touch sequences. It then saves, waits for save_act to
 * start, and compares the first frames of the source and the output with diff. The other tests
 * check that the rectangle stays inside delogo's bounds, that the back arrow goes home, and that
 * players made while opening are released.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.TestDevice;
import com.ralrivio.object.remover.util_folder.util;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class video_remove_watermark_actTest {
    /**
     * The application context, used for the cache folder, the app folders, strings and shadow data
     * sources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * ButterKnife ignores clicks until a runnable it posts after each click has run; an earlier test
     * that ends before its main looper runs it would leave every click ignored here.
     */
    @Before
    public void clicksAccepted() throws Exception {
        TestDevice.reset();
    }

    /** What the device knows of a video: its size and length, a first frame, a player for it. */
    private void supplyVideo(String path, int width, int height) {
        // Metadata values are registered as strings because the retriever returns strings, so the
        // numbers are concatenated onto "".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // A blank bitmap of the video's own size, registered as the frame at time 1, so a frame
        // request for this path returns a picture.
        ShadowMediaMetadataRetriever.addFrame(path, 1L, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        // A 2000 ms duration with no preparation delay, keyed by the data source made from the
        // same path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private video_remove_watermark_act open(String path, int width, int height) {
        supplyVideo(path, width, height);
        // The path is set after supplyVideo and before buildActivity, because setup reads
        // util.videoPath and then asks the shadows about it.
        util.videoPath = path;
        video_remove_watermark_act act = Robolectric.buildActivity(video_remove_watermark_act.class).setup().get();
        // Runs work posted during setup, so the views are ready before the test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /**
     * A single move goes straight from (x0, y0) to (x1, y1), in view-local pixels, 50 ms after the
     * down event, and the up follows at 60 ms. The handler therefore sees one jump, not a smooth
     * path.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Mean difference of the two 320-wide grey frames over a region. */
    private static double diff(byte[] a, byte[] b, int x0, int y0, int x1, int y1) {
        // Each frame is 8-bit grey, 320 wide and stored row by row at index y * 320 + x. The &
        // 0xff turns a signed byte into 0..255. The region is half-open: 254..296 by 14..46 covers
        // 42 * 32 = 1344 pixels.
        double sum = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                sum += Math.abs((a[y * 320 + x] & 0xff) - (b[y * 320 + x] & 0xff));
            }
        }
        return sum / ((x1 - x0) * (y1 - y0));
    }

    @Test
    public void rectangleOverMarkThenSaveRemovesItAndOpensResult() throws Exception {
        // The source lives in the cache folder, so it is not counted when the remove folder is
        // listed below.
        File src = new File(ctx.getCacheDir(), "marked.mp4");
        // Makes a one-second 320x240 clip at 10 frames a second, with a filled white box over x
        // 250..299 and y 10..49.
        TestDevice.run("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "color=c=0x3060a0:s=320x240:d=1:r=10,drawbox=x=250:y=10:w=50:h=40:c=white:t=fill",
                "-pix_fmt", "yuv420p", src.getPath());
        video_remove_watermark_act act = open(src.getPath(), 320, 240);
        // Robolectric makes no surface, so the callback is called by hand before the looper runs.
        act.surfaceCreated(act.sv_video_view.getHolder());
        shadowOf(Looper.getMainLooper()).idle();

        View crop = act.video_crop_view;
        // The drags below are planned for a 320-pixel-wide crop view.
        assertEquals(320, crop.getWidth());
        drag(crop, 160, 120, 400, -100);   // move the rectangle up to the top right corner
        drag(crop, 156, 60, 244, 60);      // pull its left side to the right
        drag(crop, 280, 123, 280, 56);     // and its bottom side up, over the white box

        act.findViewById(R.id.txt_save).performClick();
        // Saving runs outside the main thread, so the test polls for up to 60 units of waitFor.
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestDevice.waitFor(60, () -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("no screen after saving", next);
        assertEquals(save_act.class.getName(), next.getComponent().getClassName());

        assertEquals("Video saved into \"" + ctx.getString(R.string.remove_folder) + "\" folder..", ShadowToast.getTextOfLatestToast());
        File[] made = util.getExternalFolder(ctx, ctx.getString(R.string.remove_folder)).listFiles();
        // Exactly one output file must appear. Its name must match Video<digits>_video.mp4, and
        // util.videoPath must point at it for the result screen.
        assertEquals(1, made.length);
        assertTrue(made[0].getName().matches("Video\\d+_video\\.mp4"));
        assertEquals(made[0].getPath(), util.videoPath);
        byte[] before = TestDevice.firstFrame(src.getPath()), after = TestDevice.firstFrame(made[0].getPath());
        // The region 254..296 by 14..46 lies inside the white box with a margin on every side. A
        // mean change above 40 shows it was repainted.
        assertTrue(diff(before, after, 254, 14, 296, 46) > 40);   // the box is filled from around it
        // Rows 80..239 lie wholly below the box, and a mean change under 3 allows for re-encoding
        // noise.
        assertTrue(diff(before, after, 0, 80, 320, 240) < 3);     // the rest of the frame is kept

        // The shadows only know registered paths, so the new output must be described before
        // save_act opens it.
        supplyVideo(util.videoPath, 320, 240);
        // save_act is built with the very intent the save started.
        save_act result = Robolectric.buildActivity(save_act.class, next).setup().get();
        result.surfaceCreated(result.surface_view.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isFinishing());
        assertTrue(result.player.isPlaying());
    }

    @Test
    public void rectangleDraggedPastEveryEdgeStaysWhereDelogoAcceptsIt() {
        // A small 176x144 video, so the far drags below go well past every edge.
        int width = 176, height = 144;
        video_remove_watermark_act act = open(new File(ctx.getCacheDir(), "small.mp4").getPath(), width, height);
        View crop = act.video_crop_view;
        // The first drag starts inside the rectangle and throws it far past the top-left corner;
        // the second does the same toward the bottom-right.
        drag(crop, crop.getWidth() / 4f, crop.getHeight() / 4f, -500, -500);
        drag(crop, crop.getWidth() * 3 / 4f, crop.getHeight() * 3 / 4f, 2000, 2000);
        // setRealPosition is called directly, and the crop fields it leaves are checked below.
        act.setRealPosition();

        // ffmpeg's delogo refuses a box unless x >= 1, y >= 1, x + w <= W - 1 and y + h <= H - 1
        assertTrue(act.cropLeft >= 1 && act.cropTop >= 1);
        // With these sizes, cropRight must be at most 175 and cropBottom at most 143.
        assertTrue(act.cropRight <= width - 1 && act.cropBottom <= height - 1);
        // The box must keep a non-zero width after being pushed against both sides.
        assertNotEquals(act.cropLeft, act.cropRight);
    }

    @Test
    public void backArrowInTitleBarLeavesForHome() {
        video_remove_watermark_act act = open(new File(ctx.getCacheDir(), "any.mp4").getPath(), 320, 240);
        act.findViewById(R.id.img_back_arrow).performClick();
        // The click's work is posted, so the looper runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home_act.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingKeepsNoPlayerButItsOwn() {
        List<ShadowMediaPlayer> made = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, including those made
        // during setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        video_remove_watermark_act act = open(new File(ctx.getCacheDir(), "any.mp4").getPath(), 320, 240);
        assertFalse(made.isEmpty());
        for (ShadowMediaPlayer player : made) {   // those that read the video's length are released
            // && binds tighter than ||, so each player must either be the activity's own or have
            // reached the END state, that is, been released.
            assertTrue(act.player != null && player == shadowOf(act.player) || player.getState() == ShadowMediaPlayer.State.END);
        }
    }
}
