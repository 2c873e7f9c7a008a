/*
 * Tests for the photo editor screen, run under Robolectric. Each test writes a small PNG to the
 * cache folder and opens object_remove_act on its Uri. It then drives the screen the way a user
 * would: touch strokes on draw_view, clicks on views found by id or by their visible text, dialog
 * buttons, and activity results fed back through the shadow activity. Pictures are read back
 * through the GL view's result callback. Work that the screen posts only lands after the main
 * looper is idled, so every click that starts work is followed by idle() before anything is
 * asserted.
 */
package com.ralrivio.object.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.ads_set.watermark.save_act;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The photo editor: a red disc on a blue field, painted over and removed. */
@RunWith(RobolectricTestRunner.class)
public class object_remove_actTest {
    /**
     * W and H are the test photo's size in pixels; W is also the expected first dimension of the
     * mask from getMasks.
     */
    private static final int W = 200, H = 150;
    /**
     * The field colour; assertNearBlue allows each channel to differ from it by less than 40.
     */
    private static final int BLUE = Color.rgb(30, 60, 200);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestDevice.reset();
        // the app's AsyncTasks run their background part at once; their results still go through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void applyFillsThePaintedDiscFromItsSurroundings() throws IOException {
        // The disc is centred at (100, 75) with radius 16, so its centre pixel is red before any
        // edit.
        object_remove_act act = open(photo("disc.png", Color.RED));
        assertEquals(Color.RED, shown(act).getPixel(100, 75));

        paintOverDisc(act);
        // The mask is indexed [x][y]: its length is W, (100, 75) lies inside the painted strokes,
        // and (10, 10) lies far outside them.
        boolean[][] painted = act.draw_view.getMasks();
        assertEquals(W, painted.length);
        assertTrue(painted[100][75]);
        assertFalse(painted[10][10]);
        act.findViewById(R.id.txt_apply).performClick();
        idle();

        Bitmap result = shown(act);
        assertEquals(W, result.getWidth());
        assertEquals(H, result.getHeight());
        // The centre point and points 15 px left, right, up and down from it all lie inside the
        // radius-16 disc, so each must now be filled from the blue around it.
        for (int[] p : new int[][]{{100, 75}, {85, 75}, {115, 75}, {100, 60}, {100, 90}}) {
            assertNearBlue(result.getPixel(p[0], p[1]));
        }
        // Exact equality: pixels outside the painted mask must come through the fill bit for bit.
        assertEquals("unpainted field untouched", BLUE, result.getPixel(10, 10));
        assertEquals(View.VISIBLE, act.findViewById(R.id.save_rel_lay).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.card_progress).getVisibility());

        // Undo must give back the exact red pixel, and Redo the filled one again.
        clickText(act, "Undo");
        assertEquals(Color.RED, shown(act).getPixel(100, 75));
        clickText(act, "Redo");
        assertNearBlue(shown(act).getPixel(100, 75));
    }

    @Test
    public void eraserTakesBackWhatTheBrushPainted() throws IOException {
        object_remove_act act = open(photo("disc.png", Color.RED));
        paintOverDisc(act);
        // txt_eraser switches the brush so that retracing the same three strokes clears what they
        // painted; the apply that follows must then leave the disc exactly red.
        act.findViewById(R.id.txt_eraser).performClick();
        paintOverDisc(act);

        act.findViewById(R.id.txt_apply).performClick();
        idle();

        assertEquals(Color.RED, shown(act).getPixel(100, 75));
    }

    @Test
    public void applyWithNothingPaintedAsksForAnObject() throws IOException {
        object_remove_act act = open(photo("disc.png", Color.RED));

        act.findViewById(R.id.txt_apply).performClick();
        idle();

        TextView message = findText(act.getWindow().getDecorView(), "Please Select object to Remove..");
        assertNotNull("snackbar shown", message);
        assertEquals(View.GONE, act.findViewById(R.id.card_progress).getVisibility());
        // The save bar stays INVISIBLE rather than GONE when nothing was applied, and the picture
        // is untouched.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.save_rel_lay).getVisibility());
        assertEquals(Color.RED, shown(act).getPixel(100, 75));
    }

    @Test
    public void saveWritesTheFilledPhotoAndOpensTheResultScreen() throws IOException {
        object_remove_act act = open(photo("disc.png", Color.RED));
        paintOverDisc(act);
        act.findViewById(R.id.txt_apply).performClick();
        idle();

        clickText(act, "Save");
        idle();

        // util.imagePath holds the path of the file just written; it must sit in the external
        // folder named by remove_folder.
        File saved = new File(util.imagePath);
        assertEquals(util.getExternalFolder(context, context.getString(R.string.remove_folder)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        // outMimeType is filled in by the decode, so this checks the bytes really are JPEG and not
        // only the file name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(saved)) {
            jpeg = BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(W, jpeg.getWidth());
        // JPEG is lossy, so the filled centre is compared within the blue tolerance, not exactly.
        assertNearBlue(jpeg.getPixel(100, 75));
        // Saving a photo leaves util.videoPath null, and the screen hands over to save_act and
        // finishes.
        assertEquals(null, util.videoPath);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(save_act.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void replaceShowsThePictureTheDeviceReturns() throws IOException {
        object_remove_act act = open(photo("disc.png", Color.RED));
        Uri other = photo("other.png", Color.YELLOW);

        clickText(act, "Replace");
        idle();
        latestDialogView().findViewById(R.id.txt_replace).performClick();
        idle();

        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The yellow photo's Uri comes back as the result data, and the editor must then show that
        // picture in place of the red one.
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(other));
        idle();

        assertEquals(Color.YELLOW, shown(act).getPixel(100, 75));
    }

    @Test
    public void aCameraPhotoIsEditedInPlaceOfThePicture() throws IOException {
        object_remove_act act = open(photo("disc.png", Color.RED));
        // LaunchCamera asks for a photo written to the EXTRA_OUTPUT Uri, whose file lies in the
        // save_folder directory; the test writes that file itself before answering.
        img_manager.LaunchCamera(act);
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        File taken = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(context.getString(R.string.save_folder), taken.getParentFile().getName());

        // the device's camera writes a photo five times the picture's size
        photo("other.png", Color.YELLOW);
        Bitmap yellow = BitmapFactory.decodeFile(new File(context.getCacheDir(), "other.png").getPath());
        taken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(taken)) {
            // Writes a 1000 x 750 JPEG of the yellow photo at quality 95, where the camera's
            // picture would be.
            Bitmap.createScaledBitmap(yellow, 5 * W, 5 * H, true).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        // The camera photo is shown 800 px wide, not at its 1000 px: the scale is 0.8, so its 750
        // px height becomes 600, and the disc centre at (500, 375) maps to (400, 300).
        assertEquals(800, shown(act).getWidth());

        paintOverDisc(act);
        act.findViewById(R.id.txt_apply).performClick();
        idle();
        assertNearBlue(shown(act).getPixel(400, 300));
        clickText(act, "Undo");
        int undone = shown(act).getPixel(400, 300);
        // After two lossy encodes and a rescale, the undone pixel is only checked to be
        // yellow-ish: red and green above 200, blue below 60.
        assertTrue(Color.red(undone) > 200 && Color.green(undone) > 200 && Color.blue(undone) < 60);
    }

    @Test
    public void backAsksFirstThenGoesHome() throws IOException {
        object_remove_act act = open(photo("disc.png", Color.RED));

        // Back does not leave at once: nothing is started until the dialog's txt_replace button is
        // clicked, and that button leads to home_act.
        act.onBackPressed();
        idle();
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        latestDialogView().findViewById(R.id.txt_replace).performClick();

        assertEquals(home_act.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    // --- helpers

    private Uri photo(String name, int disc) throws IOException {
        // Draws a blue W x H field with an anti-aliased disc of radius 16 at (100, 75) in the
        // given colour. The PNG goes to the cache folder under the given name, so reusing a name
        // overwrites the file, and the Uri comes from video_global.getUri.
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BLUE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(disc);
        canvas.drawCircle(100, 75, 16, paint);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return video_global.getUri(context, file);
    }

    private object_remove_act open(Uri uri) {
        // The photo's Uri travels under util.keyPath. setup() takes the activity through create,
        // start and resume, and the idle lets posted loading finish before the test looks at the
        // screen.
        Intent intent = new Intent(context, object_remove_act.class).putExtra(util.keyPath, uri);
        object_remove_act act = Robolectric.buildActivity(object_remove_act.class, intent).setup().get();
        idle();
        return act;
    }

    /** What the editor shows, read back the way its save button reads it. */
    private Bitmap shown(object_remove_act act) {
        // A one-slot array carries the bitmap out of the lambda. The idle lets a posted callback
        // run; if it never runs, null is returned.
        Bitmap[] out = new Bitmap[1];
        act.glSurfaceView.getResultBitmap(bmp -> out[0] = bmp);
        idle();
        return out[0];
    }

    /** Three strokes of the default brush across the disc, in the view's coordinates. */
    private void paintOverDisc(object_remove_act act) {
        View view = act.draw_view;
        // s is the scale that fits a W x H picture inside the view, and (cx, cy) is the view's
        // centre. Offsets in the path are in picture pixels: for a 400 x 400 view, s = min(2,
        // 2.67) = 2, so a pass from -30 to 30 spans 120 view pixels.
        float s = Math.min(view.getWidth() / (float) W, view.getHeight() / (float) H);
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // Three horizontal passes at y = -15, 0 and +15 around the centre, joined end to end; with
        // the default brush's width they cover the radius-16 disc.
        float[][] path = {{-30, -15}, {30, -15}, {30, 0}, {-30, 0}, {-30, 15}, {30, 15}};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The first event is ACTION_DOWN and the rest are ACTION_MOVE, each 1 ms later than
            // the one before, so the view sees a single continuous stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, cx + path[i][0] * s, cy + path[i][1] * s, 0));
        }
        // ACTION_UP at the last point of the path ends the stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + path.length, MotionEvent.ACTION_UP, cx + 30 * s, cy + 15 * s, 0));
    }

    private static void assertNearBlue(int pixel) {
        // The pixel as hex is the assertion message, so a failure shows the colour that was
        // actually read.
        String got = String.format("#%08X", pixel);
        assertEquals(got, 255, Color.alpha(pixel));
        assertTrue(got, Math.abs(Color.red(pixel) - Color.red(BLUE)) < 40);
        assertTrue(got, Math.abs(Color.green(pixel) - Color.green(BLUE)) < 40);
        assertTrue(got, Math.abs(Color.blue(pixel) - Color.blue(BLUE)) < 40);
    }

    private void clickText(Activity act, String text) {
        TextView view = findText(act.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static TextView findText(View view, String text) {
        // getText returns a CharSequence that may be styled, so contentEquals compares characters
        // only. The search goes depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View latestDialogView() {
        // The decor view of the dialog shown most recently, searched for the button ids the
        // dialogs use.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including results posted by the
        // screen's AsyncTasks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
