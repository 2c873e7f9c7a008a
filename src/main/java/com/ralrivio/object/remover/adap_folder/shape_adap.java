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
import com.ralrivio.object.remover.R;

import d.b.a.a.a_2;
import d.f.b.a.d_2;
import d.f.b.a.e_2;
import d.f.b.a.h;

import java.util.ArrayList;

public class shape_adap extends RecyclerView.e_2<shape_adap.MyViewHolder>  {
    public Context con;
    public String string;
    public ArrayList<String> arrayList = new ArrayList();
    private OnItemClickListener listener;
    public int int_sel_pos;

    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    public shape_adap(Context con, String str, ArrayList<String> arrayList_effect, OnItemClickListener listener) {
        this.con = con;
        this.string = str;
        arrayList.clear();
        arrayList.addAll(arrayList_effect);
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.a0 {


        @BindView
        public ImageView img_view1;

        @BindView
        public MaterialCardView img_card_view;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.a(this, view);

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    public int getSelectedPosition() {
        return int_sel_pos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shape_item_file, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        StringBuilder builder = new StringBuilder().append(a_2.p("file:///android_asset/").append(string).append("/").toString()).append(arrayList.get(i));
        try {
            // lazily create the shared image loader instance
            if (d_2.a == null) {
                d_2.a = new d_2();
            }
            d_2 loader = d_2.a.a(con);
            loader.b.D(new h(new e_2() {
                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onResourceReady() {
                }
            }));
            d_2.a.b.E(Uri.parse(builder.toString())).C(myViewHolder.img_view1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myViewHolder.img_card_view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                int_sel_pos = i;
                if (listener != null) {
                    String string_path= ("file:///android_asset/" + string + "/");
                    String get_name=arrayList.get(i);
                    listener.onItemClick(string_path+get_name);
                }
                notifyDataSetChanged();
            }
        });
        myViewHolder.img_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int_sel_pos = i;
                if (listener != null) {
                    String string_path= ("file:///android_asset/" + string + "/");
                    String get_name=arrayList.get(i);
                    listener.onItemClick(string_path+get_name);
                }
                notifyDataSetChanged();
            }
        });
    }

}
