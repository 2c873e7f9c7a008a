/*
 * A full-screen two-column grid of the images in the app's shapes asset folder. Tapping one loads
 * it with Glide, draws it into a new ARGB_8888 bitmap of its intrinsic size, stores that bitmap in
 * add_video_watermark_act's instance and finishes with RESULT_OK. The back arrow finishes with
 * RESULT_CANCELED.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.adap_folder.shape_adap;
import com.ralrivio.object.remover.basic_act.base_act;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class add_video_watermark_shape_act extends base_act implements shape_adap.OnItemClickListener {
    @BindView(R.id.img_back_arrow)
    public ImageView img_back_arrow;
    @BindView(R.id.shape_rec_view)
    public RecyclerView shape_rec_view;

    public shape_adap adap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        // Switches the window to full screen as a side effect whenever the base class asks for the
        // layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.add_video_watermark_shape_act;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        msetAdpater();
    }

    @OnClick(R.id.img_back_arrow)
    public void onViewClicked() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onItemClick(String link) {
        // The link is parsed as a URI. Glide calls back on the main thread, and the activity
        // finishes only once the image is ready.
        Glide.with(add_video_watermark_shape_act.this).load(Uri.parse(link)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The drawable must report a positive intrinsic width and height, because
                // createBitmap rejects sizes of zero or less.
                Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(),
                        resource.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888); // Create a new bitmap with the
                // same w & h of our img
                Canvas canvas = new Canvas(bitmap); // Create a canvas to draw on
                // The bounds cover the whole bitmap, so the drawable is drawn at its own size with
                // no scaling.
                resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                resource.draw(canvas); // draw img on our bitmap
                add_video_watermark_act.getInstance().bitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Returns the entry names in the given asset folder. It returns null, not an empty list, when
     * the folder has no entries or listing throws IOException.
     */
    private ArrayList<String> getShape(String path) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            String[] themeArray = this.getAssets().list(path);
            if (themeArray != null && themeArray.length > 0) {
                Collections.addAll(arrayList, themeArray);
                return arrayList;
            }
        } catch (IOException e) {
        }
        return null;
    }

    private void msetAdpater() {
        this.shape_rec_view.setLayoutManager(new GridLayoutManager(add_video_watermark_shape_act.this, 2));
        // The folder name and its file list, which may be null, go to the adapter. The activity is
        // the click listener, so taps arrive at onItemClick.
        this.adap = new shape_adap(add_video_watermark_shape_act.this, "shapes", getShape("shapes"), add_video_watermark_shape_act.this);
        this.shape_rec_view.setAdapter(this.adap);
    }
}
