/*
 * Lists img_data folders in a RecyclerView, each showing the thumbnail from getfirstimgFile and
 * the name from getDataName. The gridLayout flag picks the item layout when holders are created,
 * and at bind time it sizes grid thumbnails to squares. home_act's shared instance picks the
 * placeholder: mType 3 uses the image one, and any other value uses the video one. A tap stores
 * the position in clickedPosition and forwards it to OnSelectFile.
 */
package com.ralrivio.object.remover.adap_folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.model_folder.img_data;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class folder_adap extends RecyclerView.Adapter<folder_adap.ViewHolder> {
    public OnSelectFile listener;
    public Context con;
    /**
     * Filled by copying the constructor's list with addAll, so later changes to the caller's list
     * do not reach the adapter.
     */
    private ArrayList<img_data> img_data = new ArrayList<>();
    public boolean gridLayout = false, imageMode = false;
    public int clickedPosition = 0;

    public folder_adap(Context context, ArrayList<com.ralrivio.object.remover.model_folder.img_data> arrayList, OnSelectFile onSelectFile, boolean imageMode) {
        this.con = context;
        this.listener = onSelectFile;
        this.imageMode = imageMode;
        if (this.img_data != null) {
            this.img_data.clear();
        }
        this.img_data.addAll(arrayList);
    }


    public int getItemCount() {
        return this.img_data.size();
    }


    /**
     * onCreateViewHolder reads the flag when inflating, so holders created before a change keep
     * their old layout. The bind-time sizing follows the flag at once.
     */
    public void msetLayout(boolean grid) {
        this.gridLayout = grid;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {

        img_data data = this.img_data.get(position);

        if (data != null) {

            if (this.gridLayout) {

                // Both sides are a quarter of the display width in pixels: 1080 gives a 270 × 270
                // cell with 2 px margins.
                int pxHeight = this.con.getResources().getDisplayMetrics().widthPixels / 4;

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxHeight, pxHeight);

                lp.setMargins(2, 2, 2, 2);

                holder.image_view1.setLayoutParams(lp);

            }

            // mType is read on every bind, so a change to it shows at the next rebind.
            if (home_act.getInstance().mType == 3) {

                Glide.with(this.con).load(data.getfirstimgFile()).placeholder(R.drawable.ic_image_thumb_all).into(holder.image_view1);

            } else {

                Glide.with(this.con).load(data.getfirstimgFile()).placeholder(R.drawable.ic_video_thumb_all).into(holder.image_view1);
            }


            if (data.isFile()) {

                if (home_act.getInstance().mType == 3) {

                    Glide.with(this.con).load(data.getfirstimgFile()).placeholder(R.drawable.ic_image_thumb_all).into(holder.image_view1);

                } else {

                    Glide.with(this.con).load(data.getfirstimgFile()).placeholder(R.drawable.ic_video_thumb_all).into(holder.image_view1);
                }
            }

            holder.txt_file_name.setText(data.getDataName());

        }
    }


    /**
     * The holder looks up image_view1 and txt_file_name in whichever layout was inflated; a layout
     * that lacks one leaves that field null.
     */
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (this.gridLayout) {
            return new ViewHolder(LayoutInflater.from(this.con).inflate(R.layout.item_cutout_image, viewGroup, false));
        } else {
            return new ViewHolder(LayoutInflater.from(this.con).inflate(R.layout.folder_file, viewGroup, false));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_file_name;

        public ImageView image_view1;

        public ViewHolder(View view) {
            super(view);
            this.image_view1 = view.findViewById(R.id.image_view1);
            this.txt_file_name = view.findViewById(R.id.txt_file_name);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 (NO_POSITION) during removal, and it is passed on
            // unchanged.
            folder_adap.this.clickedPosition = getAdapterPosition();
            if (folder_adap.this.listener != null) {
                folder_adap.this.listener.onClick(getAdapterPosition());
            }
        }
    }

    public interface OnSelectFile {
        void onClick(int i);
    }
}
