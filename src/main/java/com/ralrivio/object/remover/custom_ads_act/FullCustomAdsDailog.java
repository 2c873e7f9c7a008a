package com.ralrivio.object.remover.custom_ads_act;

import android.app.Dialog;
import android.content.Context;

/** The app's own full-screen ad dialog; the splash screen only keeps a field of it. */
public class FullCustomAdsDailog extends Dialog {

    public FullCustomAdsDailog(Context context) {
        super(context);
    }
}
