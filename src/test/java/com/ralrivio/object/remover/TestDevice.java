package com.ralrivio.object.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Gives each test a fresh device where libraries keep state of the test before in static fields. */
public final class TestDevice {

    private TestDevice() {
    }

    /**
     * FileProvider caches the folders of the first test that used it, while every Robolectric test
     * has folders of its own; ButterKnife blocks clicks until a message it posts runs, which a test
     * that ends right after a click drops. Robolectric's graphics natives look up their buffer
     * classes on first use, which crashes the test JVM when several of Glide's threads do it at
     * once; a first use on the test's own thread does it alone.
     */
    public static void reset() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    /** Runs a command of Debian's ffmpeg package and returns what it writes out; it must succeed. */
    public static byte[] run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return out;
    }

    /** The first frame of a video, one grey byte a pixel. */
    public static byte[] firstFrame(String video) throws Exception {
        return run("/usr/bin/ffmpeg", "-v", "error", "-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
    }

    /** Runs the main looper until done holds, for at most the given seconds. */
    public static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The files server stand-in, stubs/files_server.py, on the port of the files.server setting. */
    public static final class FilesServer extends ExternalResource {
        private Process process;

        @Override
        public void before() throws Exception {
            String url = System.getProperty("files.server");
            process = new ProcessBuilder("python3", "stubs/files_server.py", String.valueOf(URI.create(url).getPort()))
                    .redirectErrorStream(true).start();
            assertEquals(url, new BufferedReader(new InputStreamReader(process.getInputStream())).readLine());
        }

        @Override
        public void after() {
            process.destroy();
            process.onExit().join();
        }
    }
}
