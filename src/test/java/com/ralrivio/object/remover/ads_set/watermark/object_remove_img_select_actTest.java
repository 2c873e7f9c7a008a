/*
 * Tests the media picker object_remove_img_select_act, reached through home_act's buttons. Media,
 * a ContentProvider registered under the media authority, answers queries from two static file
 * lists that the tests fill as they write photos and videos into DCIM/Camera. Each video also gets
 * a shadow player duration. openPicker taps a home button and builds the picker from the intent
 * that home starts. Tests then click rows of the folder list in img_frag or the full grid in
 * folder_frag. They check the activity started, util.videoPath or the alert message shown. setUp
 * runs AsyncTasks inline and resets the shared lists and path.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.TestDevice;
import com.ralrivio.object.remover.ads_set.frag_folder.folder_frag;
import com.ralrivio.object.remover.ads_set.frag_folder.img_frag;
import com.ralrivio.object.remover.object_remove_act;
import com.ralrivio.object.remover.util_folder.util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class object_remove_img_select_actTest {

    /** The device's media database: rows for the files a test made. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the tests see the same lists;
         * setUp empties both.
         */
        static final List<File> images = new ArrayList<>(), videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // A Uri whose path contains video is answered from the video list; every other Uri is
            // answered from the image list.
            List<File> files = uri.getPath().contains("video") ? videos : images;
            // A null projection gets a default set of six columns.
            String[] cols = projection != null ? projection
                    : new String[]{"_id", "_display_name", "_data", "date_added", "_size", "resolution"};
            MatrixCursor cursor = new MatrixCursor(cols);
            for (File f : files) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    switch (cols[i]) {
                        // _id is the file's 1-based position; indexOf compares files by path, so
                        // duplicate entries share the first one's id.
                        case "_id": row[i] = files.indexOf(f) + 1; break;
                        case "_data": row[i] = f.getPath(); break;
                        case "title": case "_display_name": row[i] = f.getName(); break;
                        // The parent folder's name, Camera here, is what the folder list shows as
                        // its row title.
                        case "bucket_display_name": row[i] = f.getParentFile().getName(); break;
                        case "_size": row[i] = f.length(); break;
                        // Every other column, such as date_added or resolution, gets the string 1.
                        default: row[i] = "1";
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // The first selection argument is read as a path, and only the image list is searched;
            // the return value is 1 when an entry was removed and 0 otherwise.
            return images.remove(new File(a[0])) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private Application app;
    private File folder;
    private ActivityController<object_remove_img_select_act> screen;

    @Before
    public void setUp() throws Exception {
        TestDevice.reset();
        app = RuntimeEnvironment.getApplication();
        // AsyncTask bodies run on the calling thread, so media loading completes within the
        // activity calls that start it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Media.images.clear();
        Media.videos.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the libraries home downloads on first use are there
        new File(app.getFilesDir(), "libvideokit.so").createNewFile();
        // Both ABI folders are created so that no download is started for them either.
        new File(app.getFilesDir(), "arm64-v8a").mkdirs();
        new File(app.getFilesDir(), "armeabi-v7a").mkdirs();
        folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        // Cleared so each test can tell whether the picker set a video path.
        util.videoPath = null;
    }

    @Test
    public void pickPhotoFromAllTab_opensObjectRemovalWithItsUri() throws Exception {
        File photo = photo("photo.jpg", Bitmap.CompressFormat.JPEG);
        // gone.jpg is listed in the media database but never written. The assertions below expect
        // one row and expect the picker to drop that entry through Media.delete.
        Media.images.add(new File(folder, "gone.jpg"));
        object_remove_img_select_act picker = openPicker(R.id.mMCVSelectImg);

        assertEquals(1, rows(img_frag.getInstance().recycler_view));
        assertEquals("Camera", ((android.widget.TextView) item(img_frag.getInstance().recycler_view, 0)
                .findViewById(R.id.txt_file_name)).getText().toString());
        RecyclerView all = folder_frag.getInstance().recycler_view;
        assertEquals(1, rows(all));
        assertEquals(1, Media.images.size());
        photo("second.jpg", Bitmap.CompressFormat.JPEG);
        // Pausing and resuming makes the picker load the media list again, now with second.jpg.
        screen.pause().resume();
        // the grid's list changes with its adapter, on the main thread
        assertEquals(1, rows(all));
        idle();
        assertEquals(2, rows(all));
        click(all, 0);

        // Starts are read from the application's shadow, where the activity's startActivity calls
        // are recorded.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(object_remove_act.class.getName(), next.getComponent().getClassName());
        Uri uri = next.getParcelableExtra(util.keyPath);
        // The picker passes a content Uri under the package's .provider authority; querying it
        // must give the photo's display name and byte size.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("photo.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickWebpPhotoFromFolderTab_opensObjectRemoval() throws Exception {
        photo("photo.webp", Bitmap.CompressFormat.WEBP);
        openPicker(R.id.mMCVSelectImg);
        RecyclerView list = img_frag.getInstance().recycler_view;
        // The first click opens the folder, and the second picks its first file.
        click(list, 0);
        click(list, 0);

        assertEquals(object_remove_act.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickVideoFromFolderTab_opensAddWatermarkWithItsPath() throws Exception {
        File video = video("clip.mp4", 3000);
        object_remove_img_select_act picker = openPicker(R.id.mMCVAdd);
        RecyclerView list = img_frag.getInstance().recycler_view;
        click(list, 0);
        click(list, 0);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(add_video_watermark_act.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), util.videoPath);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickVideoFromAllTab_followsTheAddChoice() throws Exception {
        File video = video("clip.mp4", 3000);
        openPicker(R.id.mMCVAdd);
        RecyclerView all = folder_frag.getInstance().recycler_view;
        // other.mp4 is added after opening; row 0 stays clip.mp4, as the path check below
        // confirms.
        video("other.mp4", 3000);
        screen.pause().resume();
        assertEquals(1, rows(all));
        idle();
        assertEquals(2, rows(all));
        click(all, 0);

        assertEquals(add_video_watermark_act.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getPath(), util.videoPath);
    }

    @Test
    public void leavingBeforeTheAdAnswersOpensNothing() throws Exception {
        video("clip.mp4", 3000);
        openPicker(R.id.mMCVAdd);
        // The row is clicked but the looper is not run before the picker is destroyed, so the work
        // the click posted runs only after destruction.
        item(folder_frag.getInstance().recycler_view, 0).performClick();
        screen.pause().stop().destroy();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyVideo_showsMessageAndStaysOnPicker() throws Exception {
        // A zero duration from the shadow player is what the picker reports as an empty video.
        video("clip.mp4", 0);
        object_remove_img_select_act picker = openPicker(R.id.mMCVRemove);
        click(folder_frag.getInstance().recycler_view, 0);

        assertMessage("Sorry..Video is empty!!");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(util.videoPath);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void nonMp4InFolder_showsFormatMessage() throws Exception {
        // a.mkv is listed first, so row 0 of the opened folder is expected to be the mkv file,
        // which the picker rejects.
        video("a.mkv", 3000);
        video("b.mp4", 3000);
        openPicker(R.id.mMCVRemove);
        RecyclerView list = img_frag.getInstance().recycler_view;
        click(list, 0);
        assertEquals(2, rows(list));
        click(list, 0);

        assertMessage("Select video formate..!!");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void back_leavesOpenFolderFirst() throws Exception {
        video("a.mp4", 3000);
        video("b.mp4", 3000);
        object_remove_img_select_act picker = openPicker(R.id.mMCVRemove);
        RecyclerView list = img_frag.getInstance().recycler_view;
        // Both taps land on the folder row, because its files are not loaded until the looper
        // runs.
        item(list, 0).performClick();
        // a second tap on the folder before its files show opens the folder again, not a file
        click(list, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, rows(list));

        // The first back press closes the open folder and leaves the picker up; only the second
        // finishes it.
        picker.onBackPressed();
        idle();
        assertFalse(picker.isFinishing());
        assertEquals(1, rows(list));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    private File photo(String name, Bitmap.CompressFormat format) throws Exception {
        File photo = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 bitmap is enough; only the file's format and presence matter to the picker.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        Media.images.add(photo);
        return photo;
    }

    private File video(String name, int durationMs) throws Exception {
        File video = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes only make the file exist with a size; the duration comes from the shadow
            // player registered below.
            out.write(new byte[64]);
        }
        Media.videos.add(video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return video;
    }

    /** Starts home, taps one of its buttons and opens the picker it starts. */
    private object_remove_img_select_act openPicker(int button) {
        home_act home = Robolectric.buildActivity(home_act.class).setup().get();
        home.findViewById(button).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(object_remove_img_select_act.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(object_remove_img_select_act.class, next).setup();
        idle();
        return screen.get();
    }

    private void assertMessage(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    private static int rows(RecyclerView list) {
        // An adapter is attached only after loading, so a null adapter counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static android.view.View item(RecyclerView list, int position) {
        // View holders exist only for laid-out positions, so the list is measured at 1080 wide and
        // laid out at 1080x1920 first; a position beyond the visible rows gives no view holder.
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position) {
        item(list, position).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
