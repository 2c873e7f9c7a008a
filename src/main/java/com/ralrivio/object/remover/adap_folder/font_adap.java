/*
 * Lists font files from the app's assets/fonts folder, drawing each row in its own typeface. The
 * constructor loads one Typeface per name up front, at the same index as in font_list.
 * onBindViewHolder applies it and colors the selected row icon1 and the other rows action_bar.
 * Tapping a row stores its index, passes its Typeface to FontsAdapterListener and rebinds every
 * row, so only that row stays highlighted.
 */
package com.ralrivio.object.remover.adap_folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.object.remover.R;

import java.util.ArrayList;

public class font_adap extends RecyclerView.Adapter<font_adap.MyViewHolder> {

    private Context con;
    private ArrayList<String> font_list;
    public Typeface[] typefaces;
    /**
     * -1 means no row is highlighted until the first tap.
     */
    private int selectedIndex = -1;
    public FontsAdapterListener font_listener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lin_layout)
        public LinearLayout lin_layout;

        @BindView(R.id.text_view)
        public TextView text_view;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface FontsAdapterListener {
        void onFontSelected(Typeface typeface);
    }


    public font_adap(Context context, ArrayList<String> arrayList, FontsAdapterListener fontsAdapterListener) {
        this.con = context;
        this.font_list = arrayList;
        this.font_listener = fontsAdapterListener;
        int size = arrayList.size();
        // Sized once from the list given here, so font_list must not grow later, or
        // onBindViewHolder would index past the array. Typeface.createFromAsset throws a
        // RuntimeException when a named font asset is missing.
        this.typefaces = new Typeface[size];

        for (int i = 0; i < size; i++) {
            this.typefaces[i] = Typeface.createFromAsset(this.con.getAssets(), "fonts/" + this.font_list.get(i));
        }
    }


    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_video_watermark_font_file, viewGroup, false));
    }


    @SuppressLint({"NewApi"})
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        myViewHolder.text_view.setTypeface(this.typefaces[i]);

        if (this.selectedIndex == i) {
            myViewHolder.text_view.setTextColor(this.con.getResources().getColor(R.color.icon1));
        } else {
            myViewHolder.text_view.setTextColor(this.con.getResources().getColor(R.color.action_bar));
        }

        // The listener is reattached on every bind and captures i, and notifyDataSetChanged
        // rebinds all rows, so the captured index stays in step with the row. font_listener is
        // called without a null check, so it must be set.
        myViewHolder.lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_adap.this.selectedIndex = i;
                font_adap.this.font_listener.onFontSelected(font_adap.this.typefaces[i]);
                font_adap.this.notifyDataSetChanged();
            }
        });

    }

    public int getItemCount() {
        return this.font_list.size();
    }

    /**
     * Cuts at the last dot: "Roboto.ttf" gives "Roboto", "a.b.ttf" gives "a.b", and a
     * name without a dot is returned as is.
     */
    public static String getBaseName(String str) {
        int lastIndexOf = str.lastIndexOf('.');

        // A name whose only dot is its first character, such as ".ttf", gives an empty string.
        return lastIndexOf == -1 ? str : str.substring(0, lastIndexOf);
    }
}
