/*
 * Exercises the video watermark editor add_video_watermark_act under Robolectric. openEditor gives
 * ShadowMediaMetadataRetriever and ShadowMediaPlayer a size, rotation, audio flag, one frame and a
 * one-second duration for a path. It then sets util.videoPath and builds the activity. The helpers
 * click, addText, drag and tap act on the built screen, and each ends by idling the main looper
 * and drawing the window once. The end-to-end test makes a real clip with ffmpeg, places, scales
 * and deletes stickers, then saves. It compares grey first frames of the input and the output with
 * diff. After each test, the controller is torn down and the static sticker map is emptied.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.TestDevice;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.view_folder.video_sticker;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class add_video_watermark_actTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by open; it stays null in a test that never opens the editor, which closeScreen checks.
     */
    private ActivityController<add_video_watermark_act> screen;
    private add_video_watermark_act act;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();   // ends the player and its timeline task
        }
        // hashMap is static on the activity class; without clearing it, stickers from one test
        // would be counted by the next.
        add_video_watermark_act.hashMap.clear();
    }

    /** A 320x240 clip of one flat colour with a tone, made with Debian's ffmpeg. */
    private String makeVideo() throws Exception {
        File src = new File(ctx.getCacheDir(), "clip.mp4");
        // Both inputs are lavfi sources one second long, a flat colour at 10 frames per second and
        // a 440 Hz sine. -shortest ends the output with the shorter input, and -y overwrites a
        // clip left by an earlier run.
        TestDevice.run("/usr/bin/ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "color=c=0x3060a0:s=320x240:d=1:r=10",
                "-f", "lavfi", "-i", "sine=f=440:d=1", "-pix_fmt", "yuv420p", "-shortest", src.getPath());
        return src.getPath();
    }

    /** Opens the editor on a video, giving what the device would know of it. */
    private void open(String path) {
        screen = openEditor(path);
        act = screen.get();
    }

    /** The video editor on a 320x240 video with sound, with what the device would know of it. */
    static ActivityController<add_video_watermark_act> openEditor(String path) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The metadata values are strings, as MediaMetadataRetriever returns them; the frame at
        // time 1 gives a frame request for this path a bitmap to return.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addFrame(path, 1L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The 1000 ms duration is registered under both the Uri form and the plain-path form, so a
        // player given either form of the source finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Set before setup because the activity is built with no intent; the save test later
        // expects this field to point at the output file.
        util.videoPath = path;
        ActivityController<add_video_watermark_act> editor = Robolectric.buildActivity(add_video_watermark_act.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Lets the screen run, then draws it once as the device would. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = act.getWindow().getDecorView();
        // Draws into a bitmap of the decor's current size, so the window must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Clicks a view and lets the screen run (ButterKnife takes one click per turn of the looper). */
    private void click(int id) {
        act.findViewById(id).performClick();
        frame();
    }

    private void addText(String text) {
        click(R.id.text_img);
        // The confirmed text becomes the selected sticker, which callers read straight after
        // addText returns.
        act.edit_font_view.setText(text);
        click(R.id.img_text_done);
    }

    private void touch(int action, long down, float x, float y) {
        // Every event of one gesture shares the down time, with the current uptime as its event
        // time; coordinates are in gesture_lay's own space.
        act.gesture_lay.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, x0, y0);
        // The midpoint gives the view two move steps instead of one jump from down to up.
        touch(MotionEvent.ACTION_MOVE, t, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, t, x1, y1);
        touch(MotionEvent.ACTION_UP, t, x1, y1);
        frame();
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, x, y);
        touch(MotionEvent.ACTION_UP, t, x, y);
        // Advancing 400 ms of looper time lets handlers that the tap posts with a delay run before
        // the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        frame();
    }

    /** Mean difference of two 320x240 grey frames over the box of a sticker's size around (cx, cy). */
    private static double diff(byte[] a, byte[] b, float cx, float cy, int halfW, int halfH) {
        double sum = 0;
        int n = 0;
        for (int y = Math.max(0, (int) cy - halfH); y < Math.min(240, (int) cy + halfH); y++) {
            for (int x = Math.max(0, (int) cx - halfW); x < Math.min(320, (int) cx + halfW); x++, n++) {
                sum += Math.abs((a[y * 320 + x] & 0xff) - (b[y * 320 + x] & 0xff));
            }
        }
        return sum / n;
    }

    @Test
    public void stickersMovedScaledOneDeletedThenSavedThroughFfmpeg() throws Exception {
        String src = makeVideo();
        open(src);
        // The test relies on the sticker layer matching the video's 320x240, so touch coordinates
        // can be used directly as pixel positions in the frames compared below.
        assertEquals(320, act.gesture_lay.getWidth());
        assertEquals(240, act.gesture_lay.getHeight());

        addText("AAA");
        video_sticker a = act.gesture_lay.getSelectedChildImage();
        // Each drag starts at 160,120, where the newly added text sticker is picked up.
        drag(160, 120, 70, 60);                        // move A up left
        addText("BBB");
        video_sticker b = act.gesture_lay.getSelectedChildImage();
        drag(160, 120, 240, 60);                       // move B up right
        float bx = b.position.x, by = b.position.y;
        // Dragging zoomPoint to its mirror point, away from the centre, doubles its distance from
        // the centre. For example, a centre of (240,60) and a corner of (260,70) give a target of
        // (280,80). The scale goes from the 0.25 used below to about 0.5.
        drag(b.zoomPoint.x, b.zoomPoint.y, 2 * b.zoomPoint.x - bx, 2 * b.zoomPoint.y - by); // pull its corner: twice as big
        assertEquals(0.5f, b.getStickerModel().getScale(), 0.05f);
        click(R.id.txt_image);                         // C: a yellow picture from the gallery
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap yellow = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        File picture = new File(ctx.getCacheDir(), "yellow.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the picked picture as a file Uri to the activity's result
        // handler, as the gallery would.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        frame();
        video_sticker c = act.gesture_lay.getSelectedChildImage();
        assertTrue(c.getStickerModel().isGalleryImg());

        tap(a.position.x, a.position.y);               // select A again
        assertTrue(a.isSelected());
        float ax = a.position.x, ay = a.position.y;
        // Only the selected sticker shows a usable delete point, so A is selected first; after
        // deleting it, B and C remain.
        tap(a.deletePoint.x, a.deletePoint.y);         // and delete it, though it is not the newest
        assertEquals(2, add_video_watermark_act.hashMap.size());

        click(R.id.txt_save);                          // online: the interstitial finds no fill, the result follows
        // peekNextStartedActivity leaves the recorded intent in place, so the next line can still
        // take it.
        TestDevice.waitFor(30, () -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(save_act.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());

        assertEquals("Video saved into \"" + ctx.getString(R.string.save_folder) + "\" folder..", ShadowToast.getTextOfLatestToast());
        File[] made = util.getExternalFolder(ctx, ctx.getString(R.string.save_folder)).listFiles();
        assertEquals(1, made.length);
        // The output name is Video, then digits, then _video.mp4, and exactly one such file must
        // exist in the save folder.
        assertTrue(made[0].getName().matches("Video\\d+_video\\.mp4"));
        assertEquals(made[0].getPath(), util.videoPath);
        // ffprobe lists only the audio streams' codec types, so the single word audio means the
        // tone survived the save.
        assertEquals("audio", new String(TestDevice.run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=codec_type", "-of", "csv=p=0", made[0].getPath())).trim());

        byte[] before = TestDevice.firstFrame(src), after = TestDevice.firstFrame(made[0].getPath());
        // w and h are half of a sticker's size at scale 0.25. For a sticker 200 wide, w is 25, so
        // A's box is 50 wide and B's box, at double scale, is 100 wide.
        int w = (int) (b.width * 0.25f / 2), h = (int) (b.height * 0.25f / 2);
        assertTrue(diff(before, after, bx, by, 2 * w, 2 * h) > 15);           // B, scaled up, where it was put
        // C's box is 28x18 pixels around its centre, where a yellow picture must differ strongly
        // from the flat background.
        assertTrue(diff(before, after, c.position.x, c.position.y, 14, 9) > 100); // C, all yellow, at the centre
        assertTrue(diff(before, after, ax, ay, w, h) < 3);                      // deleted A is not there
        // The strip spans the full 320 width from y 190 to 240, and no sticker may have been
        // rendered into it.
        assertTrue(diff(before, after, 160, 215, 160, 25) < 3);                 // nor anything below
    }

    @Test
    public void fontColourAndAlphaGoIntoTheStickerAndCloseRestoresThem() {
        // none.mp4 is never written; the metadata and durations registered by openEditor for the
        // path are all that the editor gets.
        open(new File(ctx.getCacheDir(), "none.mp4").getPath());
        addText("Hi");
        assertEquals(1, act.view_fliper.getDisplayedChild());   // the style panel opens on the font tab
        v_s_model_1 model = act.gesture_lay.getSelectedChildImage().getStickerModel();

        RecyclerView fonts = act.findViewById(R.id.sticker_rec_view);
        fonts.getChildAt(1).performClick();
        frame();
        assertTrue(model.getTypeface() != null);

        TabLayout tabs = act.tab_layout;
        tabs.getTabAt(1).select();
        frame();
        RecyclerView colours = act.findViewById(R.id.color_recy_view);
        // Child 6 is expected to carry getColorList()[5], one place behind, as the assertion below
        // checks.
        colours.getChildAt(6).performClick();                     // the 6th colour of the list
        ((SeekBar) act.findViewById(R.id.sb1)).setProgress(128);
        frame();
        assertEquals(util.getColorList()[5], model.getTextColor());
        assertEquals(128, model.getAlpha());

        tabs.getTabAt(2).select();
        frame();
        ((RecyclerView) act.findViewById(R.id.color_recy_view)).getChildAt(1).performClick(); // black
        frame();
        assertEquals("#000000", model.getTextBg());
        Bitmap png = BitmapFactory.decodeFile(model.getStickerPath());
        assertEquals(Color.BLACK, png.getPixel(1, 1));             // the saved sticker has the background

        // Closing the panel must undo every style change made since it opened, in both the model
        // and the saved PNG.
        click(R.id.img_sticker_close);                           // close: the style before the panel
        assertEquals(0, act.view_fliper.getDisplayedChild());
        assertNull(model.getTypeface());
        assertNull(model.getTextColor());
        assertNull(model.getTextBg());
        assertEquals(255, model.getAlpha());
        assertEquals(Color.TRANSPARENT, BitmapFactory.decodeFile(model.getStickerPath()).getPixel(1, 1));
    }

    /** The picture layer: a tap selects with no selection listener, a sticker's alpha shows, strokes of draw mode show. */
    @Test
    public void layerTakesATapShowsStickerAlphaAndDrawnStrokes() {
        open(new File(ctx.getCacheDir(), "none.mp4").getPath());
        Bitmap blue = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        video_sticker s = new video_sticker(1, 160, 120, blue);  // 50 px wide at its scale
        act.gesture_lay.addSticker(s);
        // The listener is cleared so the tap must select the sticker on its own.
        act.gesture_lay.setOnSelectedListener(null);
        tap(160, 120);
        assertTrue(s.isSelected());

        act.gesture_lay.setAlpha(10);                             // 50 of 255
        // mEditMode 1 makes drag paint a stroke rather than move a sticker; the stroke along y 200
        // is expected in red.
        act.gesture_lay.mEditMode = 1;
        drag(20, 200, 300, 200);
        Bitmap shown = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        act.gesture_lay.draw(new Canvas(shown));
        // The sticker's centre pixel carries the layer alpha, and y 200 lies on the drawn stroke.
        assertEquals(50, Color.alpha(shown.getPixel(160, 120)));
        assertEquals(Color.RED, shown.getPixel(160, 200));
    }

    @Test
    public void saveWithNoStickerShowsTheMessageAndStays() {
        open(new File(ctx.getCacheDir(), "none.mp4").getPath());
        click(R.id.txt_save);
        assertEquals("Set One Sticker..!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        // The save folder must exist and stay empty, since listFiles gives an array to read here.
        assertEquals(0, util.getExternalFolder(ctx, ctx.getString(R.string.save_folder)).listFiles().length);
    }

    @Test
    public void openingKeepsNoPlayerButItsOwn() {
        List<ShadowMediaPlayer> made = new ArrayList<>();
        // The listener records every ShadowMediaPlayer created while the editor opens.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        open(new File(ctx.getCacheDir(), "none.mp4").getPath());
        assertFalse(made.isEmpty());
        for (ShadowMediaPlayer player : made) {   // those that read the video's length are released
            // && binds tighter than ||, so each recorded player must either be the activity's own
            // player or be released to END.
            assertTrue(act.player != null && player == shadowOf(act.player) || player.getState() == ShadowMediaPlayer.State.END);
        }
    }

    @Test
    public void saveOfAVideoGoneSinceOpeningClosesTheProgressAndTheScreen() throws Exception {
        String src = makeVideo();
        open(src);
        addText("AAA");
        // The clip is deleted after open, so the editor has its metadata, but the save has no
        // input.
        new File(src).delete();
        click(R.id.txt_save);   // ffmpeg4android refuses the command: its input is missing
        TestDevice.waitFor(30, act::isFinishing);
        // Once the screen finishes, the progress dialog must have been dismissed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
