/*
 * Robolectric tests of creation_act, the list of made files, and creation_full_act, which shows
 * one file full size. makeCreations writes a red JPEG and a clip into the remove folder and
 * another clip into the save folder, registering decoder data for each clip. DeviceScanner stands
 * in for MediaScannerConnection.scanFile and answers on the main looper. Tests build the list, lay
 * it out at 720x1280 so the RecyclerViews bind tiles, and tap a tile through tap, which follows
 * the started intent into creation_full_act. The delete tests hand the full screen's result back
 * with receiveResult and lay out again. The fragments are reached through static getInstance and
 * img_frag.strings after the list is built.
 */
package com.ralrivio.object.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.object.remover.ads_set.fragg.img_frag;
import com.ralrivio.object.remover.ads_set.fragg.video_folder_frag;
import com.ralrivio.object.remover.util_folder.util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = creation_actTest.DeviceScanner.class)
public class creation_actTest {

    /** The device's media scanner: answers every scan; a file that is gone has no media uri. */
    @Implements(MediaScannerConnection.class)
    public static class DeviceScanner {
        /**
         * Each path gets one callback, posted to the main looper, so it only runs when a test
         * idles. The uri is the file's own uri if the file still exists, and null if it has been
         * deleted.
         */
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            for (String p : paths) {
                new Handler(Looper.getMainLooper()).post(() -> l.onScanCompleted(p, new File(p).exists() ? Uri.fromFile(new File(p)) : null));
            }
        }
    }

    /**
     * The application; the folders are found through it.
     */
    private Application app;
    /**
     * photo and video go in the remove folder, and watermarkVideo in the save folder, which the
     * tests show as the watermarks tab.
     */
    private File photo, video, watermarkVideo;
    /**
     * The last intent started by tap, kept so the delete tests can pass it back through
     * receiveResult.
     */
    private Intent started;

    @Before
    public void makeCreations() throws Exception {
        // Runs before every test, so each starts from TestDevice.reset's state before the files
        // are written.
        TestDevice.reset();
        app = RuntimeEnvironment.getApplication();
        File remove = util.getExternalFolder(app, app.getString(R.string.remove_folder));
        File save = util.getExternalFolder(app, app.getString(R.string.save_folder));
        photo = new File(remove, "Image1.jpg");
        // A 64x48 all-red JPEG at quality 95; the full-screen test later checks that its centre is
        // still red.
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Both clips get their decoder data from makeVideo, since the shadows never read the
        // files.
        video = makeVideo(new File(remove, "Video2_video.mp4"));
        watermarkVideo = makeVideo(new File(save, "Video3.mp4"));
    }

    /** A 1 s, 160x120 clip from Debian's ffmpeg, and what the device's decoder would tell of it. */
    private File makeVideo(File out) throws Exception {
        // Runs ffmpeg to make a real one-second 160x120 test-pattern clip at 10 frames a second.
        TestDevice.run("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p", out.getPath());
        // The registered values match the clip ffmpeg made: 160x120, rotation 0.
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // A 1000 ms duration, matching the one-second clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(out.getPath())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After setup the screen is laid out, or its lists would have no tiles to tap.
     */
    private static creation_act openCreations() {
        creation_act act = Robolectric.buildActivity(creation_act.class).setup().get();
        layout(act);
        return act;
    }

    private static void layout(Activity act) {
        // Posted work runs first, so the lists are filled before they are measured.
        idle();
        View root = act.getWindow().getDecorView();
        // An exact 720x1280 measure and layout. Without a size, a RecyclerView creates no view
        // holders, and findViewHolderForAdapterPosition would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Taps the tile of a file, follows the interstitial (no fill) and opens what the tap started. */
    private creation_full_act tap(creation_act act, RecyclerView list, int position, String type) {
        // The click is answered through posted work (an interstitial with no fill), so the looper
        // runs before the started intent is read.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        started = shadowOf(act).getNextStartedActivity();
        assertEquals(creation_full_act.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("TYPE"));
        // The full screen is built from the very intent the tap started, so its extras are what
        // the list sent.
        return Robolectric.buildActivity(creation_full_act.class, started).setup().get();
    }

    @Test
    public void tabsShowTheMadeFilesAndATapOpensEachFull() throws Exception {
        creation_act act = openCreations();
        assertEquals(app.getString(R.string.watermarks), act.tab_layout.getTabAt(0).getText());
        assertEquals(app.getString(R.string.objremove), act.tab_layout.getTabAt(1).getText());

        // The watermarks tab lists the save folder's one clip; the other tab lists the remove
        // folder's photo and video.
        RecyclerView watermarks = video_folder_frag.getInstance().recyclerView;
        assertEquals(1, watermarks.getChildCount());
        RecyclerView removed = img_frag.getInstance().recycler_view;
        assertEquals(2, removed.getChildCount());
        // The test does not rely on the order of the two tiles: the photo's position is read from
        // img_frag.strings, and the video takes the other one, 1 - photoAt.
        int photoAt = img_frag.strings.indexOf(photo.getPath());
        View photoTile = removed.findViewHolderForAdapterPosition(photoAt).itemView;
        View videoTile = removed.findViewHolderForAdapterPosition(1 - photoAt).itemView;
        assertEquals(View.GONE, photoTile.findViewById(R.id.img_video_icon).getVisibility());
        assertEquals(View.VISIBLE, videoTile.findViewById(R.id.img_video_icon).getVisibility());

        // the photo: shown full, and share sends that file
        creation_full_act full = tap(act, removed, photoAt, "Image");
        assertEquals(photo.getPath(), full.mediaPath);
        // The image is decoded on other threads, so the test waits for a drawable for up to 5
        // units of waitFor.
        TestDevice.waitFor(5, () -> full.image_view.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) full.image_view.getDrawable()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The centre pixel stays strongly red after the JPEG round trip, which shows that this
        // file was decoded.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
        assertEquals(View.GONE, full.surface_view.getVisibility());

        full.findViewById(R.id.txt_share).performClick();
        // Share starts a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // Querying the content uri checks that it resolves to this exact file: the display name
        // and size must match the photo.
        try (Cursor sent = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(sent.moveToFirst());
            assertEquals(photo.getName(), sent.getString(sent.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length(), sent.getLong(sent.getColumnIndex(OpenableColumns.SIZE)));
        }

        // the watermark video: plays on its surface once the surface is there
        creation_full_act video = tap(act, watermarks, 0, "Video");
        assertEquals(watermarkVideo.getPath(), video.mediaPath);
        assertEquals(View.GONE, video.image_view.getVisibility());
        SurfaceHolder holder = video.surface_view.getHolder();
        // The fake holder never creates a surface, so every registered callback is told one
        // exists; playback starts only after that.
        for (SurfaceHolder.Callback callback : shadowOf(video.surface_view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
        assertTrue(video.mediaPlayer.isPlaying());
        // While the video plays, the button shows the pause drawable.
        assertEquals(R.drawable.ic_noun_pause_3049999, shadowOf(video.video_play.getDrawable()).getCreatedFromResId());
        video.video_play.performClick();
        // No idle is needed here: the pause takes effect within the click itself.
        assertFalse(video.mediaPlayer.isPlaying());
    }

    @Test
    public void aVideoTurnedUprightIsShownUpright() {
        // Registering rotation 90 for the same path replaces the 0 that makeVideo set, so the clip
        // reads as turned.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        Intent open = new Intent(app, creation_full_act.class).putExtra("imagePath", video.getPath()).putExtra("TYPE", "Video");
        creation_full_act full = Robolectric.buildActivity(creation_full_act.class, open).setup().get();
        int screen = full.screenWidth;
        // Upright, the 160x120 clip is 120 wide and 160 tall: its height fills the screen and its
        // width keeps the ratio. A 720 px screen gives a height of 720 and a width of 720 * 120 /
        // 160 = 540.
        assertTrue(160 < screen);
        assertEquals(screen, full.surface_view.getLayoutParams().height);
        assertEquals(screen * 120 / 160, full.surface_view.getLayoutParams().width);
    }

    @Test
    public void deleteRemovesTheFileAndBackInTheListItsTile() {
        creation_act act = openCreations();
        RecyclerView removed = img_frag.getInstance().recycler_view;
        int photoAt = img_frag.strings.indexOf(photo.getPath());
        creation_full_act full = tap(act, removed, photoAt, "Image");

        // Deleting removes the file, finishes the full screen and sets RESULT_OK, which the list
        // uses below.
        full.findViewById(R.id.txt_del).performClick();
        idle();
        assertFalse(photo.exists());
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());

        // The result is handed back as if the full screen had returned, then the list is laid out
        // again so the refreshed adapter binds its tiles.
        shadowOf(act).receiveResult(started, Activity.RESULT_OK, null);
        layout(act);
        // Only the video is left, both in the adapter and in img_frag.strings.
        assertEquals(1, removed.getAdapter().getItemCount());
        assertEquals(1, removed.getChildCount());
        assertEquals(video.getPath(), img_frag.strings.get(0));
    }

    @Test
    public void deletingTheLastTileShowsTheEmptyText() {
        creation_act act = openCreations();
        // The watermarks tab holds only watermarkVideo, so deleting it empties that tab.
        video_folder_frag frag = video_folder_frag.getInstance();
        creation_full_act full = tap(act, frag.recyclerView, 0, "Video");
        full.findViewById(R.id.txt_del).performClick();
        idle();
        assertFalse(watermarkVideo.exists());

        shadowOf(act).receiveResult(started, Activity.RESULT_OK, null);
        layout(act);
        // With no files left, the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, frag.txt_no_img.getVisibility());
        assertEquals(View.GONE, frag.recyclerView.getVisibility());
    }

    @Test
    public void leavingBeforeTheAdAnswersOpensNothing() {
        // The controller is kept so the test can drive the lifecycle after the tap.
        ActivityController<creation_act> screen = Robolectric.buildActivity(creation_act.class).setup();
        layout(screen.get());
        // The tap's answer is posted, and the screen is destroyed before the looper runs it, so
        // nothing may be started afterwards.
        video_folder_frag.getInstance().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.pause().stop().destroy();
        idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void anEmptyFolderShowsItsEmptyText() {
        // The only watermark clip is removed before the list opens, so that tab is empty while the
        // other tab still has two files.
        assertTrue(watermarkVideo.delete());
        openCreations();
        assertEquals(View.VISIBLE, video_folder_frag.getInstance().txt_no_img.getVisibility());
        assertEquals(View.GONE, img_frag.getInstance().txt_no_img.getVisibility());
    }
}
