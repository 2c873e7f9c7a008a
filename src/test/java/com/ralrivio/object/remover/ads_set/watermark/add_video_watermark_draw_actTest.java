/*
 * Tests the freehand drawing screen add_video_watermark_draw_act. Strokes reach its draw view as
 * synthetic touch sequences, and the enabled state of the undo and redo buttons is checked after
 * each step. The first test starts the screen from the video editor, built through
 * add_video_watermark_shape_actTest, and hands the Done result back through returnTo. The second
 * test sets opacity, picks a wheel colour in a dialog and reads the static
 * add_video_watermark_act.bitmap. The static sticker map is cleared after each test.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.object.remover.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class add_video_watermark_draw_actTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        idle();
    }

    // A finger drawn from (x0, y) to (x1, y)
    private static void stroke(View view, float x0, float x1, float y) {
        // All four events share down time t, with event times 10 ms apart, so the view sees one
        // continuous gesture along y.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    private static add_video_watermark_draw_act open() {
        add_video_watermark_draw_act act = Robolectric.buildActivity(add_video_watermark_draw_act.class).setup().get();
        idle();
        return act;
    }

    @After
    public void clearStickers() {
        add_video_watermark_act.hashMap.clear();
    }

    @Test
    public void twoStrokesUndoRedoDoneMakeASticker() throws Exception {
        add_video_watermark_act editor = add_video_watermark_shape_actTest.openEditor();
        editor.findViewById(R.id.txt_draw).performClick();
        // The recorded intent both builds the draw screen and later carries its result back to the
        // editor.
        Intent request = shadowOf(editor).getNextStartedActivity();
        add_video_watermark_draw_act act = Robolectric.buildActivity(add_video_watermark_draw_act.class, request).setup().get();
        idle();
        // colour tab: the second swatch after the wheel is list colour 1, #88F7E2
        RecyclerView colors = act.findViewById(R.id.color_recy_view);
        // Position 0 is the wheel, as the second test shows, so swatches start at position 1.
        // findViewHolderForAdapterPosition needs the list laid out, which setup has done.
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // stroke tab: size 50 of 100, opacity kept at 255
        act.tab_layout.getTabAt(1).select();
        idle();
        ((SeekBar) act.findViewById(R.id.sb)).setProgress(50);
        View drawView = act.findViewById(R.id.draw_view);
        stroke(drawView, 20, 200, 40);
        stroke(drawView, 20, 200, 120);
        // Two strokes give undo something to take back.
        assertTrue(act.img_undo.isEnabled());

        // Undo removes the second stroke and redo restores it, leaving nothing more to redo. A
        // final undo removes it again, so only the stroke at y 40 stays.
        click(act, R.id.img_undo);
        assertTrue(act.img_redo.isEnabled());
        click(act, R.id.img_redo);
        assertFalse(act.img_redo.isEnabled());
        click(act, R.id.img_undo);

        click(act, R.id.img_done);
        // returnTo checks that the screen finished with RESULT_OK and decodes the sticker the
        // editor saved.
        Bitmap drawing = add_video_watermark_shape_actTest.returnTo(editor, request, act);
        // The sticker keeps the draw view's full width rather than being cropped to the strokes.
        assertEquals(drawView.getWidth(), drawing.getWidth());
        assertEquals(Color.parseColor("#88F7E2"), drawing.getPixel(110, 40));
        // the second stroke was undone: nothing there, nor around the strokes
        assertEquals(Color.TRANSPARENT, drawing.getPixel(110, 120));
        // y 80 lies between the two strokes.
        assertEquals(Color.TRANSPARENT, drawing.getPixel(110, 80));
    }

    @Test
    public void wheelColourKeepsTheOpacitySetBefore() {
        add_video_watermark_draw_act act = open();
        act.tab_layout.getTabAt(1).select();
        idle();
        ((SeekBar) act.findViewById(R.id.sb1)).setProgress(128);
        act.tab_layout.getTabAt(0).select();
        idle();
        RecyclerView colors = act.findViewById(R.id.color_recy_view);
        colors.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is the first child of the AlertDialog's custom frame.
        View wheel = ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The touch lands at three quarters of the wheel's width on its horizontal middle line.
        float x = wheel.getWidth() * 0.75f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // The colour is applied only when the positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        stroke(act.findViewById(R.id.draw_view), 20, 200, 40);

        click(act, R.id.img_done);
        // No editor is open in this test, so Done's output is read from the static bitmap field
        // instead.
        int pixel = add_video_watermark_act.bitmap.getPixel(110, 40);
        // half opaque pale red (the wheel's colour half way out at hue 0) over the whole stroke
        assertEquals(128, Color.alpha(pixel));
        assertEquals(0xFF, Color.red(pixel), 2);
        assertEquals(0x80, Color.green(pixel), 2);
        assertEquals(0x80, Color.blue(pixel), 2);
    }
}
