package com.ralrivio.object.remover.ads_act;

import b.p.e_2;
import b.p.f_2;
import b.p.j;
import b.p.o;

/**
 * Forwards lifecycle events to AppOpenManager. Only ON_START is handled, and it calls onStart.
 */
public class AppOpenManager_LifecycleAdapter implements e_2 {
    public final
    AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(j owner, f_2.a_2 event, boolean onAny,
                            o logger) {
        boolean hasLogger = logger != null;
        // The all-events pass is ignored because no method here listens for every event.
        if (onAny) {
            return;
        }

        if (event == f_2.a_2.ON_START) {
            // Without a logger onStart always runs. With one, it runs only when
            // logger.a("onStart", 1) returns true.
            if (!hasLogger || logger.a("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
