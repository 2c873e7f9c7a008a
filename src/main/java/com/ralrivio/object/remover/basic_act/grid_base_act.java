package com.ralrivio.object.remover.basic_act;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid the media lists are laid out in. */
public class grid_base_act extends GridLayoutManager {

    public grid_base_act(Context context, int spanCount) {
        super(context, spanCount);
    }
}
