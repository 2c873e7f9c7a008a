/*
 * Robolectric tests of the home screen. On a first start it should download an ffmpeg library
 * (libvideokit.so) and a CGE package folder from the files server into the app's files folder
 * while a dialog shows a percentage. After that, the add tile should open the photo picker. Other
 * tests cover an x86_64 device, being offline, a stopped server, a server that sends no length
 * while no screen exists, and the back and exit screens. The class rule starts one server for the
 * whole class, and one test stops and restarts it, so all the tests share that process.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.TestDevice;
import com.ralrivio.object.remover.download_act;
import com.ralrivio.object.remover.model_folder.down_ff_mpeg;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.view_folder.hori_progress;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The server's address comes from the files.server setting, which util.filesServerUrl also
     * reads, so the app's downloads reach this process.
     */
    @ClassRule
    public static final TestDevice.FilesServer filesServer = new TestDevice.FilesServer();

    /**
     * Every test starts with both storage permissions already granted.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the tapped buttons take taps again (ButterKnife re-enables them on the main looper). */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the home screen from the intent the splash screen sends and takes it through create,
     * start and resume.
     */
    private static home_act openHome() {
        return Robolectric.buildActivity(home_act.class, StartTest.startFromSplash()).setup().get();
    }

    @Test
    public void firstUseDownloadsBothPackagesThenTapOpensPicker() throws Exception {
        home_act home = openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView percent = dialog.findViewById(R.id.process_txt);

        File files = home.getFilesDir();
        // The new package folder and the hidden progress panel together show that the downloads
        // are done; waitFor checks every 50 ms for up to 10 s.
        TestDevice.waitFor(10, () -> new File(files, "armeabi-v7a").isDirectory() && home.mRelProgress.getVisibility() == View.GONE);
        assertEquals("100%", percent.getText().toString());
        assertFalse(dialog.isShowing());
        assertTrue(new File(files, "libvideokit.so").isFile());
        assertTrue(new File(files, "armeabi-v7a/libCGE.so").isFile());

        // A padding of 40 on the left and right leaves x 40 to 280 for the bar, 240 px wide, so
        // 50% fills up to x 160. The content area runs from y 40 to 60.
        hori_progress bar = home.progressBar;                  // half way, drawn inside its padding
        bar.setPadding(40, 40, 40, 0);
        bar.setProgress(50);
        bar.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 320, 60);
        Bitmap shown = Bitmap.createBitmap(320, 60, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shown));
        assertEquals(bar.progressColor, shown.getPixel(140, 50));  // the fill, half of the 240 px inside
        assertEquals(bar.trackColor, shown.getPixel(270, 50));     // the track, up to the right padding
        assertEquals(0, shown.getPixel(100, 44));                  // the bar keeps its thickness

        // The tap sets mType to 1 for the add tile; the looper is idled first so that work the
        // click left on it has run before the started screen is read.
        home.mMCVAdd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(object_remove_img_select_act.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, home.mType);
    }

    @Test
    public void x86_64DeviceDownloadsTheArmeabiV7aPackages() throws Exception {
        String abi = Build.CPU_ABI;
        // CPU_ABI is a static field, so it is set by reflection and put back in finally so that no
        // later test sees x86_64.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        try {
            File files = openHome().getFilesDir();
            TestDevice.waitFor(10, () -> new File(files, "armeabi-v7a/libCGE.so").isFile());
            assertTrue(new File(files, "libvideokit.so").isFile());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
    }

    @Test
    public void offlineTapAsksForInternet() {
        Intent start = StartTest.startFromSplash();
        // The device goes offline after the splash intent is built but before the screen is
        // created.
        StartTest.setOnline(false);
        home_act home = Robolectric.buildActivity(home_act.class, start).setup().get();
        // Clears the toasts shown while the screen started, so the check sees only the toast from
        // the tap.
        ShadowToast.reset();
        home.mMCVSelectImg.performClick();
        assertEquals("Plz..Connect Intenet..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void failedDownloadsCloseDialogAndHideProgress() throws Exception {
        // Stops the shared server so every download fails, and starts it again in finally so later
        // tests find it running.
        filesServer.after();
        try {
            home_act home = openHome();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestDevice.waitFor(10, () -> !dialog.isShowing());
            File library = new File(home.getFilesDir(), "libvideokit.so");
            assertFalse(library.exists());

            // Even with an empty library file present, the remove tile shows the progress panel
            // and hides it again, and with the server down it neither creates the package folder
            // nor opens a screen.
            assertTrue(library.createNewFile());
            home.mMCVRemove.performClick();
            assertEquals(View.VISIBLE, home.mRelProgress.getVisibility());
            TestDevice.waitFor(10, () -> home.mRelProgress.getVisibility() == View.GONE);
            assertFalse(new File(home.getFilesDir(), "armeabi-v7a").exists());
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        } finally {
            filesServer.before();
        }
    }

    @Test
    public void downloadsOfUnknownSizeCompleteAfterTheScreenIsGone() throws Exception {
        // a server that sends no Content-Length: the stand-in's packages, chunked
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A response length of 0 makes the JDK server send a chunked body with no Content-Length
        // header.
        server.createContext("/", exchange -> {
            // Drops the leading slash of the path and appends the rest to the files server URL;
            // for example, /arm64-v8a.zip is fetched from the base plus arm64-v8a.zip.
            try (InputStream in = new URL(util.filesServerUrl + exchange.getRequestURI().getPath().substring(1)).openStream()) {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(in.readAllBytes());
            }
            exchange.close();
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/", dir = app.getFilesDir().getPath();
        // the screen is gone: the weak references to its views and to itself hold nothing
        down_ff_mpeg ffmpeg = new down_ff_mpeg(null, null, "", dir, app, null);
        // Both tasks run on the thread pool, so they go on together away from the main thread. The
        // first argument is the zip's URL and the second is the folder where the unpacked files
        // are expected.
        ffmpeg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, base + "ffmpeg/arm64-v8a/libvideokit.zip", dir);
        download_act library = new download_act(null, null, "", dir, app, null);
        library.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, base + "arm64-v8a.zip", dir);
        try {
            // The proxy is stopped in finally even when the wait fails, which frees its port.
            TestDevice.waitFor(10, () -> ffmpeg.getStatus() == AsyncTask.Status.FINISHED && library.getStatus() == AsyncTask.Status.FINISHED);
        } finally {
            server.stop(0);
        }
        // The files are unpacked even though no screen is attached to either task.
        assertTrue(new File(dir, "libvideokit.so").isFile());
        assertTrue(new File(dir, "arm64-v8a/libCGE.so").isFile());
    }

    @Test
    public void backOpensExitScreenWhoseButtonsLeaveOrReturnHome() {
        home_act home = openHome();
        // Back starts the exit screen and finishes home; the looper is idled before the started
        // screen is read.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(Exit_Act.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Each button is tried on a fresh exit screen built from the same intent: no goes back
        // home, while yes only finishes.
        Exit_Act stay = Robolectric.buildActivity(Exit_Act.class, exit).setup().get();
        stay.findViewById(R.id.btn_exit_no).performClick();
        assertEquals(home_act.class.getName(), shadowOf(stay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stay.isFinishing());

        Exit_Act leave = Robolectric.buildActivity(Exit_Act.class, exit).setup().get();
        leave.findViewById(R.id.btn_exit_yes).performClick();
        assertEquals(null, shadowOf(leave).getNextStartedActivity());
        assertTrue(leave.isFinishing());
    }
}
