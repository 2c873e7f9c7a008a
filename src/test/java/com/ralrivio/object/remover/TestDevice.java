package com.ralrivio.object.remover;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Map;

/** Gives each test a fresh device where libraries keep state of the test before in static fields. */
public final class TestDevice {

    private TestDevice() {
    }

    /**
     * FileProvider caches the folders of the first test that used it, while every Robolectric test
     * has folders of its own; ButterKnife blocks clicks until a message it posts runs, which a test
     * that ends right after a click drops.
     */
    public static void reset() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
}
