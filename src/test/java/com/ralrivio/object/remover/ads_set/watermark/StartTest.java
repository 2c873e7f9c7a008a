/*
 * Runs the app's launch path under Robolectric. startFromSplash resolves the package's launch
 * intent and checks that it names splash_act. It then runs that activity with five simulated
 * seconds of main-looper time and returns the intent the splash started. setOnline swaps the
 * shadow ConnectivityManager between having no active network and having a connected Wi-Fi one,
 * which decides the branch the splash takes. The home test follows the returned intent into
 * home_act, waits for library files to appear, renders the window to a PNG and checks its four
 * cards. The offline test keeps the splash on its retry dialog until the network is switched on.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.TestDevice;
import com.ralrivio.object.remover.hepler_class;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The rule is static, so one server serves every test in the class; the home test expects
     * hepler_class.base_url to equal the files.server system property.
     */
    @ClassRule
    public static final TestDevice.FilesServer filesServer = new TestDevice.FilesServer();

    /** Starts the launcher as the device does and follows it to the screen it opens. */
    static Intent startFromSplash() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The launcher entry must resolve to splash_act; if it points elsewhere, this fails before
        // any activity is built.
        assertEquals(splash_act.class.getName(), launch.getComponent().getClassName());
        splash_act splash = Robolectric.buildActivity(splash_act.class, launch).setup().get();
        // idleFor advances the paused main looper's clock and runs the tasks that fall due within
        // five seconds. A splash delay longer than that would leave getNextStartedActivity null,
        // and the assertion below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash_act opened nothing", next);
        return next;
    }

    /**
     * With false, the active network is cleared, so getActiveNetworkInfo returns null. With true,
     * the default network is marked active and a connected TYPE_WIFI NetworkInfo is installed.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(manager).setActiveNetworkInfo(null);
        } else {
            shadowOf(manager).setDefaultNetworkActive(true);
            shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        }
    }

    @Test
    public void startsAtSplashAndReachesHome() throws Exception {
        Intent next = startFromSplash();
        assertEquals(home_act.class.getName(), next.getComponent().getClassName());
        assertEquals(hepler_class.base_url, System.getProperty("files.server"));

        home_act home = Robolectric.buildActivity(home_act.class, next).setup().get();
        File files = home.getFilesDir();
        // Polls until the armeabi-v7a library exists in the files directory and the latest dialog
        // is no longer showing; the check needs some dialog to have been shown already.
        TestDevice.waitFor(10, () -> new File(files, "armeabi-v7a/libCGE.so").isFile() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(files, "libvideokit.so").isFile());
        View root = home.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 720x1280 so that it draws at the
        // bitmap's size; the PNG goes under target, relative to the working directory.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/home_act.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + home.getLocalClassName() + ", screen in " + png.getAbsolutePath());
        // isShown is true only when each card and all of its ancestors are visible in an attached
        // window.
        assertTrue(home.mMCVAdd.isShown() && home.mMCVRemove.isShown()
                && home.mMCVSelectImg.isShown() && home.mMCVCreation.isShown());
    }

    @Test
    public void offlineSplashShowsRetryDialogUntilOnline() {
        setOnline(false);
        splash_act splash = Robolectric.buildActivity(splash_act.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // The first tap happens while still offline: the splash only toasts and keeps the dialog
        // up.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Check your Internet connection and try again. ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Once online, the same button lets the splash go on; the looper must run again before the
        // started activity is recorded.
        setOnline(true);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(home_act.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
