package com.ralrivio.object.remover.view_folder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A screen's title bar: its first child is the left button, which leaves the screen. */
public class view_banner extends FrameLayout {

    public view_banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftButtonAction(view_banner banner, Activity activity) {
        banner.getChildAt(0).setOnClickListener(v -> activity.onBackPressed());
    }
}
