// Stand-in for the legacy Firebase client (it opens sockets to its server): a reference that never
// receives data, so value listeners are kept and never called.
package com.firebase.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Firebase {
    private final String url;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public Firebase(String url) {
        this.url = url;
    }

    public static void setAndroidContext(Context context) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String toString() {
        return url;
    }
}
