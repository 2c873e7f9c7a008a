/*
 * Robolectric tests of save_act, the result screen, which reads what to show from util's static
 * imagePath and videoPath when it is set up. Each test fills those fields before building the
 * activity: savedPhoto writes a JPEG and clears the video path, while the video test registers
 * fake size and duration data for an empty file. After each click the tests run the main looper,
 * because the screen's answers are posted rather than immediate. Only then do they read the intent
 * the activity started, its finishing state or the player's state.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The result screen: the saved photo, its share buttons, home; and a video result. */
@RunWith(RobolectricTestRunner.class)
public class save_actTest {
    /**
     * The application context, used to locate the app folders and to build the FileProvider uri
     * that the share intents must carry.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDevice() throws Exception {
        // Runs before every test, so each test starts from TestDevice.reset's state instead of
        // whatever the previous test left behind.
        TestDevice.reset();
    }

    @Test
    public void showsTheSavedPhotoAndItsShareButtonsSendThatFile() throws Exception {
        // This must come before buildActivity, because savedPhoto sets util.imagePath and clears
        // util.videoPath, and setup reads them to pick the photo branch.
        File photo = savedPhoto();
        save_act act = Robolectric.buildActivity(save_act.class).setup().get();

        assertEquals(View.VISIBLE, act.image_view2.getVisibility());
        assertEquals(View.GONE, act.surface_view.getVisibility());
        TestDevice.waitFor(5, () -> act.image_view2.getDrawable() != null); // Glide decodes on its own threads
        assertNotNull("Glide shows the photo", act.image_view2.getDrawable());

        // The authority is the package name plus ".provider"; every button's EXTRA_STREAM must
        // equal this uri exactly.
        Uri expected = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
        // buttons and packages are parallel arrays: button i must send to packages[i]. The last
        // button names no package, so its send intent's getPackage() must be null.
        int[] buttons = {R.id.img_fb, R.id.img_wa, R.id.img_instra, R.id.img_more};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            act.findViewById(buttons[i]).performClick();
            // The click's work is posted, so the looper runs first; otherwise
            // getNextStartedActivity would still be null here.
            idle();
            Intent started = shadowOf(act).getNextStartedActivity();
            assertNotNull(packages[i], started);
            // A chooser carries the real send intent in EXTRA_INTENT; a direct send is checked as
            // it is, so the assertions below cover both shapes.
            Intent send = Intent.ACTION_CHOOSER.equals(started.getAction())
                    ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Without the read grant, the receiving app could not open the content uri.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void homeButtonOpensHomeAfterTheAdAnswers() throws IOException {
        savedPhoto();
        save_act act = Robolectric.buildActivity(save_act.class).setup().get();

        act.img_home.performClick();
        // Home is opened only after posted work runs, and the test name ties that to the ad's
        // answer; without idle no intent would be started yet.
        idle();

        assertEquals(home_act.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void videoResultIsSizedToTheScreenAndPlays() throws IOException {
        // An empty file is enough: playback and size come from the shadows registered below, not
        // from the file's content.
        File video = new File(util.getExternalFolder(context, context.getString(R.string.save_folder)), "result.mp4");
        new FileOutputStream(video).close();
        util.videoPath = video.getPath();
        // A 640x360 video with rotation 0 drives the size check further down.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // MediaInfo(3000, 0) means a 3000 ms duration and no preparation delay, registered under
        // the data source made from the same path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video.getPath())), new ShadowMediaPlayer.MediaInfo(3000, 0));
        save_act act = Robolectric.buildActivity(save_act.class).setup().get();

        assertFalse(act.isFinishing());
        assertEquals(View.GONE, act.image_view2.getVisibility());
        assertEquals(View.VISIBLE, act.video_play.getVisibility());
        ViewGroup.LayoutParams params = act.surface_view.getLayoutParams();
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        // The surface fills the screen width and keeps the video's aspect ratio. For example, a
        // 720 px screen gives a height of 720 * 360 / 640 = 405.
        assertEquals(screen, params.width);
        assertEquals(screen * 360 / 640, params.height);

        // Robolectric makes no real surface, so the callback is called by hand before play is
        // tried.
        act.surfaceCreated(act.surface_view.getHolder());
        // The first click starts playback and the second pauses it; idle after each lets posted
        // player work finish.
        act.video_play.performClick();
        idle();
        assertTrue(act.player.isPlaying());
        act.video_play.performClick();
        idle();
        assertFalse(act.player.isPlaying());
    }

    /** A photo result the way the editor leaves it. */
    private File savedPhoto() throws IOException {
        // A 120x90 bitmap of one colour, saved as a JPEG at quality 100, so Glide has a real image
        // to decode.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 200));
        File file = new File(util.getExternalFolder(context, context.getString(R.string.remove_folder)), "BE1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        util.imagePath = file.getPath();
        // Static fields outlive a test, so the video path is cleared here; otherwise a path left
        // by another test could send the screen down the video branch.
        util.videoPath = null;
        return file;
    }

    /**
     * Runs every task queued on the main looper so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
