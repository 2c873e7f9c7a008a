/*
 * Shows img_data entries as square thumbnails in a RecyclerView, with Glide loading each
 * getDataPath. home_act's shared instance decides the mode: mType 3 uses the image placeholder and
 * hides the video icon, and any other value shows the video placeholder and icon. A tap stores the
 * position in selectedPosition and forwards it to the Listener.
 */
package com.ralrivio.object.remover.adap_folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.model_folder.img_data;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class img_adap extends RecyclerView.Adapter<img_adap.MainViewHolder> {

    private final Listener listener;

    public Context con;

    public int selectedPosition = 0;

    /**
     * Holds the caller's list itself, not a copy, so the caller must notify the adapter after
     * changing it.
     */
    private ArrayList<img_data> data;


    public interface Listener {

        void onClick(int position);

    }

    public img_adap(Listener listener, ArrayList<img_data> data, Context con) {
        this.listener = listener;
        this.data = data;
        this.con = con;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        try {

            if (data != null && data.size() > 0) {

                // The cell side is a quarter of the display width: 1080 px gives 270 px, with 2 px
                // margins.
                int pxHeight = this.con.getResources().getDisplayMetrics().widthPixels / 4;

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        pxHeight, pxHeight);

                lp.setMargins(2, 2, 2, 2);

                holder.image_view1.setLayoutParams(lp);

                Context context = holder.itemView.getContext();

                if (home_act.getInstance().mType == 3) {
                    Glide.with(context).load(data.get(position).getDataPath()).placeholder(R.drawable.ic_image_thumb_all).into(holder.image_view1);

                } else {

                    Glide.with(context).load(data.get(position).getDataPath()).placeholder(R.drawable.ic_video_thumb_all).into(holder.image_view1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new MainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cutout, viewGroup, false), listener);
    }

    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image_view1, img_video;

        /**
         * The listener parameter is the adapter's own listener; onClick reads the adapter's field,
         * not this parameter.
         */
        public MainViewHolder(View itemView, Listener listener) {
            super(itemView);

            image_view1 = itemView.findViewById(R.id.image_view1);

            img_video = itemView.findViewById(R.id.img_video_icon);

            // The icon's visibility is set once, when the holder is created, so a later change to
            // mType does not reach holders that are recycled.
            if (home_act.getInstance().mType == 3) {

                img_video.setVisibility(View.GONE);
            } else {

                img_video.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can be -1 (NO_POSITION) during removal, and it is forwarded as
            // is.
            selectedPosition = getAdapterPosition();
            if (listener != null) {

                listener.onClick(getAdapterPosition());
            }

        }
    }

}
