package com.ralrivio.object.remover;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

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
}
