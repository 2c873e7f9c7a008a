/*
 * Strip of ten video thumbnails. The two-argument constructor inflates the layout, gathers its ten
 * image views into list in order and sizes each one to a tenth of the usable width. The
 * one-argument constructor does none of this, so list stays empty. mSetVideoTimeline then starts a
 * frame extractor for the path, and its progress callback reports every frame to the
 * OnExtractVideoFrame listener and copies selected frames into the slots. Set that listener before
 * calling mSetVideoTimeline so that no frame goes unreported.
 */
package com.ralrivio.object.remover.view_folder.video_time_line;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.sdk.sdk_box.video_frame;
import com.ralrivio.object.remover.sdk.sdk_box.video_frame_listener;
import com.ralrivio.object.remover.sdk.sdk_box.video_frame_progress_listener;
import com.ralrivio.object.remover.sdk.video_watermark_editor.media_info;
import com.ralrivio.object.remover.util_folder.util;

import java.util.ArrayList;
import java.util.List;

public class video_frame_view extends LinearLayout {
    public video_frame video_frame;
    /**
     * Counts the frames that matched a target time. mSetVideoTimeline does not reset it, so a
     * second call continues from the old count.
     */
    public int extractedCount = 0;
    private View LayoutView;
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10;
    /**
     * Slot order follows image_view_1 through image_view_10; the extraction callback indexes into
     * this list.
     */
    public List<ImageView> list = new ArrayList<>();
    private String path;
    public Context context;
    public long duration;
    public OnExtractVideoFrame frame;
    public media_info info;

    public video_frame_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutView = LayoutInflater.from(context).inflate(R.layout.video_frame_view, null);
        imageView1 = LayoutView.findViewById(R.id.image_view_1);
        imageView2 = LayoutView.findViewById(R.id.image_view_2);
        imageView3 = LayoutView.findViewById(R.id.image_view_3);
        imageView4 = LayoutView.findViewById(R.id.image_view_4);
        imageView5 = LayoutView.findViewById(R.id.image_view_5);
        imageView6 = LayoutView.findViewById(R.id.image_view_6);
        imageView7 = LayoutView.findViewById(R.id.image_view_7);
        imageView8 = LayoutView.findViewById(R.id.image_view_8);
        imageView9 = LayoutView.findViewById(R.id.image_view_9);
        imageView10 = LayoutView.findViewById(R.id.image_view_10);

        addView(LayoutView);
        list.add(imageView1);
        list.add(imageView2);
        list.add(imageView3);
        list.add(imageView4);
        list.add(imageView5);
        list.add(imageView6);
        list.add(imageView7);
        list.add(imageView8);
        list.add(imageView9);
        list.add(imageView10);
        for (ImageView imageView : list) {
            setImgWidth(imageView);
        }

    }

    public video_frame_view(Context context) {
        super(context);
        this.context = context;
    }

    public void mSetVideoTimeline(String videoPath, long duration) {
        this.path = videoPath;
        info = new media_info(videoPath);
        this.duration = duration;
        video_frame = new video_frame(context, path);
        // Every extracted bitmap is requested at 480 by 480.
        video_frame.setBitmapWH(480, 480);
        // The completion listener only logs.
        video_frame.setOnExtractCompletedListener(new video_frame_listener() {
            @Override
            public void onCompleted(video_frame e) {
                Log.i("sno", "onCompletedListener:");
            }
        });


        video_frame.setOnExtractProgressListener(new video_frame_progress_listener() {
            @Override
            public void onExtractBitmap(Bitmap bmp, long index) {

                if (frame != null) {
                    // The position is index divided by ten times the duration. For example, a
                    // duration of 20000 gives a divisor of 200000, so index 4000000 maps to 20.
                    frame.OnExtract((int) (index / (video_frame_view.this.duration * 10)), video_frame);
                }
                // one thumbnail per tenth of the video; the first one fills every slot
                if ((int) (index / 1000000) == (int) (video_frame_view.this.duration * extractedCount / 10000) && (extractedCount = extractedCount + 1) <= list.size() + 1 && extractedCount > 1) {
                    if (extractedCount > 2) {
                        list.get(extractedCount - 2).setImageBitmap(bmp);
                    } else {
                        Log.i("==for111==bitmap", "===:"+bmp);

                        for (ImageView imageView : list) {
                            Log.i("==for==bitmap", "===:"+bmp);

                            imageView.setImageBitmap(bmp);
                        }
                    }
                }

                if (bmp != null && bmp.isRecycled()) {
                    Log.i("==if==bitmap", "===:"+bmp);

                    bmp.recycle();
                }

            }
        });
        // Started only after both listeners are attached.
        video_frame.start();

    }

    public void setImgWidth(ImageView mImageView) {
        // The cast needs the image view's parent to be a LinearLayout. Any other parent throws a
        // ClassCastException.
        LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
        // Integer arithmetic: a 1080-pixel window at density 3 gives (1080 - 96) / 10 = 98 pixels
        // per slot.
        layoutParams.width = (util.mgetWindowWidth(context) - util.mpadding(context, 32)) / 10;
        mImageView.setLayoutParams(layoutParams);
    }

    public void setOnGetSomeFramesProgressListener(OnExtractVideoFrame frame) {
        this.frame = frame;
    }

    public interface OnExtractVideoFrame {
        void OnExtract(int position, video_frame video_frame);
    }

}
