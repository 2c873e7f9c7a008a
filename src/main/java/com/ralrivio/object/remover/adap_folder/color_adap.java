/*
 * A color palette for a RecyclerView: row 0 shows a color-wheel drawable, and rows 1 to n show
 * oval swatches of the colors parsed from util.getColorList. The RecyclerView is captured in
 * onAttachedToRecyclerView so that the click handler can turn a tapped view into its position.
 * That position goes to the listener and into selectedPosition, and every row is then rebound so
 * that only the selected row shows its mark.
 */
package com.ralrivio.object.remover.adap_folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.basic_act.recycler_view_base_act;
import com.ralrivio.object.remover.util_folder.util;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class color_adap extends recycler_view_base_act<color_adap.ViewHolder> {

    public CurrentCollageIndexChangedListener index_listener;
    public Context con;
    public RecyclerView recy_view;
    public View view;
    public int selectedPosition;
    /**
     * Shifted by one against adapter positions because row 0 is the wheel: position 3 shows
     * list_color.get(2).
     */
    public List<Integer> list_color = new ArrayList();
    public String[] s_color = util.getColorList();
    public static final String TAG = "Adapter";

    public color_adap(CurrentCollageIndexChangedListener listener, Context con) {
        this.index_listener = listener;
        this.createColorList();
        this.con = con;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, and that makes
     * the constructor fail.
     */
    private void createColorList() {
        for (String colorStr : this.s_color) {
            this.list_color.add(Color.parseColor(colorStr));
        }
    }

    @Override
    public color_adap.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so layout parameters declared on the item's root are not
        // applied; the lint warning for this is suppressed on the class.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_video_watermark_color_file, null);

        color_adap.ViewHolder holder = new color_adap.ViewHolder(v);

        holder.setCurrentCollageIndexChangedListener(this.index_listener);

        // The handler needs recy_view to map the tapped view to its holder, and recy_view is only
        // set in onAttachedToRecyclerView.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder of the clicked item view; -1 when it has none
                RecyclerView.ViewHolder clickedHolder = recy_view.getChildViewHolder(v);
                int itemPos;
                if (clickedHolder != null) {
                    itemPos = clickedHolder.getAdapterPosition();
                } else {
                    itemPos = -1;
                }
                recy_view.findViewHolderForLayoutPosition(selectedPosition);
                if (view != null) {
                    Log.e(TAG, "selectedListItem " + itemPos);
                }
                Log.e(TAG, "onClick " + itemPos);
                // The listener gets the raw adapter position: 0 means the wheel, and k means
                // list_color.get(k-1).
                index_listener.onIndexChanged(itemPos);
                selectedPosition = itemPos;
                view = v;
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(color_adap.ViewHolder holder, int position) {
        if (position == 0) {
            holder.color_img_picker.setBackgroundResource(R.drawable.ic_color_wheel);
        } else {
            holder.item = list_color.get(position - 1).intValue();
            int myColor = list_color.get(position - 1).intValue();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(myColor);
            drawable.setShape(GradientDrawable.OVAL);
            holder.color_img_picker.setBackground(drawable);
        }
        if (this.selectedPosition == position) {
            holder.color_img_select.setVisibility(View.VISIBLE);
        } else {
            holder.color_img_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the wheel at position 0.
        return this.list_color.size() + 1;
    }

    public interface CurrentCollageIndexChangedListener {
        void onIndexChanged(int i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recy_view = recyclerView;
    }

    /**
     * With -1, no bound position matches, so no row shows color_img_select. This method does not
     * refresh the rows itself; the mark disappears at the next bind.
     */
    @Override
    public void setSelectedPositinVoid() {
        this.view = null;
        this.selectedPosition = -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public color_adap.CurrentCollageIndexChangedListener index_list;

        public ImageView color_img_picker, color_img_select;
        private int item;
        public static final String TAG = "ViewHolder";

        public ViewHolder(View view) {
            super(view);
            this.color_img_picker = view.findViewById(R.id.color_img_picker);
            this.color_img_select = view.findViewById(R.id.color_img_select);
        }

        public void setCurrentCollageIndexChangedListener(color_adap.CurrentCollageIndexChangedListener listener) {

            this.index_list = listener;
        }
    }
}
