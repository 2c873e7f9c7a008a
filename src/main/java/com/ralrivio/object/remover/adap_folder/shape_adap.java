package com.ralrivio.object.remover.adap_folder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.bumptech.glide.Glide;
import com.ralrivio.object.remover.R;

import java.util.ArrayList;

public class shape_adap extends RecyclerView.Adapter<shape_adap.MyViewHolder>  {
    public Context con;
    public String folder;
    public ArrayList<String> arrayList = new ArrayList();
    private OnItemClickListener listener;
    /**
     * Position of the last tapped row; it is 0 until the first tap, since int fields start at
     * zero.
     */
    public int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    public shape_adap(Context con, String folder, ArrayList<String> arrayList_effect, OnItemClickListener listener) {
        this.con = con;
        this.folder = folder;
        arrayList.clear();
        // Copies the entries, so later adds to or removals from the caller's list do not change
        // what the adapter shows.
        arrayList.addAll(arrayList_effect);
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_view1)
        public ImageView img_view1;

        @BindView(R.id.img_card_view)
        public MaterialCardView img_card_view;
        public MyViewHolder(View view) {
            super(view);
            // Fills the two annotated fields through the generated binding; if the item layout
            // lacks either id, this throws.
            ButterKnife.bind(this, view);

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shape_item_file, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        StringBuilder builder = new StringBuilder().append(new StringBuilder("file:///android_asset/").append(folder).append("/").toString()).append(arrayList.get(i));
        try {
            Glide.with(con).load(Uri.parse(builder.toString())).into(myViewHolder.img_view1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myViewHolder.img_card_view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                selectedPosition = i;
                if (listener != null) {
                    listener.onItemClick("file:///android_asset/" + folder + "/" + arrayList.get(i));
                }
                // Rebinds every row, which also replaces the click listeners with fresh positions.
                notifyDataSetChanged();
            }
        });
        // Same handling as the card, so a tap on the image reaches the listener too.
        myViewHolder.img_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = i;
                if (listener != null) {
                    listener.onItemClick("file:///android_asset/" + folder + "/" + arrayList.get(i));
                }
                notifyDataSetChanged();
            }
        });
    }

}
