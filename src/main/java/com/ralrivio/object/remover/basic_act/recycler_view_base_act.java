package com.ralrivio.object.remover.basic_act;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose selected item can be cleared. */
public abstract class recycler_view_base_act<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void setSelectedPositinVoid();
}
