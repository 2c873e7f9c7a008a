/*
 * Checks that tapping a shape in add_video_watermark_shape_act returns a sticker to the video
 * editor. The file also holds openEditor and returnTo, which the draw test uses too. returnTo
 * requires the picture screen to have finished with RESULT_OK and replays its result intent into
 * the editor. It then idles the looper, expects exactly one sticker in the static map and decodes
 * the selected sticker's saved file.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.TestDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class add_video_watermark_shape_actTest {

    /** The video editor on a 320x240 video, with what the device would know of it. */
    static add_video_watermark_act openEditor() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Reuses add_video_watermark_actTest.openEditor with a cache-directory path; that helper
        // registers the shadow metadata and durations for the path.
        return add_video_watermark_actTest.openEditor(new File(ctx.getCacheDir(), "clip.mp4").getPath()).get();
    }

    /** Hands the picture screen's result back to the editor; returns the sticker it added, as saved. */
    static Bitmap returnTo(add_video_watermark_act editor, Intent request, Activity screen) throws IOException {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one sticker is expected because @After clears the static map between tests.
        assertEquals(1, add_video_watermark_act.hashMap.size());
        return BitmapFactory.decodeStream(new FileInputStream(editor.gesture_lay.getSelectedChildImage().getStickerModel().getStickerPath()));
    }

    @After
    public void clearStickers() {
        add_video_watermark_act.hashMap.clear();
    }

    @Test
    public void tappedShapeBecomesASticker() throws Exception {
        add_video_watermark_act editor = openEditor();
        editor.findViewById(R.id.txt_shape).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        add_video_watermark_shape_act act = Robolectric.buildActivity(add_video_watermark_shape_act.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // indexOf gives -1 when circle.png is not in the adapter's list, and no view holder is
        // found for -1.
        int circle = act.adap.arrayList.indexOf("circle.png");
        act.shape_rec_view.findViewHolderForAdapterPosition(circle).itemView.performClick();
        // Waits for the shape screen to finish, since the click alone returns before the decode
        // completes.
        TestDevice.waitFor(5, act::isFinishing);  // Glide decodes the asset off the main thread

        Bitmap sticker = returnTo(editor, request, act);
        assertEquals(Color.parseColor("#E53935"), sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
        // A corner pixel outside the circle must stay transparent.
        assertEquals(Color.TRANSPARENT, sticker.getPixel(0, 0));
    }
}
