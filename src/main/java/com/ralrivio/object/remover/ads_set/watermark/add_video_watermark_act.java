/*
 * Lets the user place image, shape, drawing and text stickers over a video preview, then burns
 * them into a new video with an ffmpeg command run through the native loader. Live stickers sit in
 * the static hashMap, keyed by their model. Selection and editing go through gesture_lay, and
 * c_v_s_model keeps a snapshot of the selected sticker's style so closing the editor can restore
 * it. Saving turns each sticker into a rotated image file, orders them by id, and chains scale and
 * overlay filters. The command runs on a worker thread while a second thread polls its log, and
 * the Handler then finishes or exits.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.ads_set.frag_folder.sticker_frag;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.model_folder.file_utils;
import com.ralrivio.object.remover.sdk.sdk_box.video_frame;
import com.ralrivio.object.remover.sdk.video_watermark_editor.media_info;
import com.ralrivio.object.remover.super_sticker_view.s_helper;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.util_folder.util_file;
import com.ralrivio.object.remover.view_folder.pic_lay;
import com.ralrivio.object.remover.view_folder.texture_view;
import com.ralrivio.object.remover.view_folder.video_sticker;
import com.ralrivio.object.remover.view_folder.video_sticker_model.c_v_s_model;
import com.ralrivio.object.remover.view_folder.video_sticker_model.v_s_model_1;
import com.ralrivio.object.remover.view_folder.video_time_line.scroll_view;
import com.ralrivio.object.remover.view_folder.video_time_line.video_frame_view;
import com.ralrivio.object.remover.view_folder.video_util.video_cons;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Static fields such as hashMap, sticker, lastSticker, bitmap, playbackActive and playbackReleased
 * outlive an instance, so onBackPressed and mFinishProgress clear them before the screen finishes.
 */
public class add_video_watermark_act extends base_act {

    /**
     * Rotation in degrees read from the video metadata; setLayoutParams treats 90 and 270 as a cue
     * to swap which side of the preview box is fitted to the screen width.
     */
    public int rotation;

    public EditText edit_font_view;
    public FrameLayout frame_layout, frame_sticker_lay;
    public LinearLayout lin_lay, lin_lay1, lin_lay2;
    public ImageView img_back_arrow, img_video, img_text_done, img_text_close, img_sticker_close, img_sticker_done;
    public pic_lay gesture_lay;
    public TextView txt_timer, text_img, txt_size, txt_draw, txt_save, txt_progress, txt_image, txt_shape;
    public texture_view texture_view;
    public ViewFlipper view_fliper;
    public View view, view1;
    public video_frame_view video_frame_view;
    public Surface surface;
    public ImageView video_play;
    public scroll_view scroll_view;
    public TabLayout tab_layout;
    public ProgressBar progress_bar;
    /**
     * Snapshot of the selected sticker's style, filled by setAllValue on selection and written
     * back by setOldValue when the editing page is closed without accepting.
     */
    public c_v_s_model c_v_s_model = new c_v_s_model();
    /**
     * Window width in pixels; the scroll-to-seek and playback-to-scroll conversions both subtract
     * a padding from it to get the timeline length.
     */
    public int windowWidth;
    /**
     * Set once in initView; createCommand adds the audio map only when it is true, so no audio
     * stream is requested from a video that has none.
     */
    private boolean hasAudioTrack;
    public String videoPath;
    public ProgressBar progressBar;
    public TextView textView, textView1;
    public MediaPlayer player;
    /**
     * sticker is the sticker being edited or replaced and is cleared again by addStickerView after
     * adding; lastSticker keeps the newest added or replaced view.
     */
    public static video_sticker sticker, lastSticker;
    public media_info info;
    public static Context context;
    /**
     * Every live sticker, keyed by its model: saving iterates it, delete removes from it,
     * replaceStickerView puts a new view under the same model key, and an empty map blocks saving.
     */
    public static Map<v_s_model_1, video_sticker> hashMap = new HashMap<>();
    public static add_video_watermark_act watermarkAct;
    public static final int IMAGE_TYPE = -1;
    public static final int VIDEO_TYPE = 0;
    /**
     * playbackReleased tells frame extraction to stop and playbackActive keeps the timeline
     * polling task alive; mRelease and onDestroy flip both, and onResume resets them.
     */
    public static boolean playbackReleased = false;
    public static boolean playbackActive = true;
    /**
     * Hand-off slot for request 22: cleared before the shape or draw screen opens, and turned into
     * a sticker on return only if it is non-null by then.
     */
    public static Bitmap bitmap = null;
    /**
     * logPath is workDirectory plus vk.log, set in StartExecution; both the progress thread and
     * the final status check read this log.
     */
    public String logPath = null;
    public String workDirectory = null;
    /**
     * Set true only when the loader rejects the command, so the status comes from that rejection
     * instead of from the log.
     */
    private boolean commandFailed = false;
    /**
     * Frames per second for the progress math; stays 24 unless getFrameRate finds a frame-rate key
     * on a video track.
     */
    public int frameRate = 24;
    /**
     * frameWidth and frameHeight are the decoded frame size, layoutWidth and layoutHeight the
     * preview size; their ratios map sticker positions and scales from screen space into video
     * pixels.
     */
    private int frameWidth, frameHeight, layoutWidth, layoutHeight;
    /**
     * durationSeconds feeds the progress calculator; durationMillis feeds the frame timeline and
     * the initial timer.
     */
    private int durationSeconds, durationMillis;
    private String outputPath = null;
    public Animation slideInAnimation, slideOutAnimation;
    public LoadJNI loadJNI;
    private AlertDialog alertDialog;
    public static int selectedColor = Color.WHITE;
    /**
     * Parsed palette colors; setcolorStikcer reads the entry at position minus one because
     * position 0 opens the picker instead.
     */
    public static List<Integer> colorValues = new ArrayList<>();
    public static String[] strings;
    public boolean wasPaused = false;
    public int pausedPosition = 0;
    /**
     * stickerModels collects the models at save time in map order; sortedStickers holds the same
     * models in id order and is what createCommand walks.
     */
    public ArrayList<v_s_model_1> stickerModels = new ArrayList<>();
    public ArrayList<v_s_model_1> sortedStickers = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("ffmpeg4android", "Handler got message");

            // Failure path: stop the native run, close the progress dialog if it is showing, and
            // leave the screen without a result.
            if (msg.what == -1) {
                Log.i("ffmpeg4android", "Got cancel message, calling fexit");
                loadJNI.fExit(getApplicationContext());

                try {
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
            // Success path: show 100% before mFinishProgress closes the dialog and moves on.
            if (msg.what == 0) {
                try {
                    progressBar.setProgress(100);
                    textView.setText("100%");
                    mFinishProgress();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    };


    public int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife is bound against the decor view after the base class setup in
        // super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }


    /**
     * Raw metadata width and height, before rotation is taken into account.
     */
    public int videoWidth, videoHeight;


    /**
     * Copies ten style fields of the selected sticker into c_v_s_model, and four of them into the
     * static alpha, shadowRadius, bgAlpha and shadowDx. The editing page then starts from these
     * values and can revert to them. Any failure, such as there being no selection, is only
     * logged.
     */
    private void setAllValue() {

        try {
            v_s_model_1 v_s_sticker_model = gesture_lay.getSelectedChildImage().getStickerModel();

            alpha = v_s_sticker_model.getAlpha();
            shadowRadius = v_s_sticker_model.getShadowRadius();
            bgAlpha = v_s_sticker_model.getBgAlpha();
            shadowDx = v_s_sticker_model.getShadowDx();

            c_v_s_model.setAlpha(v_s_sticker_model.getAlpha());
            c_v_s_model.setIsShadow(v_s_sticker_model.getIsShadow());
            c_v_s_model.setIsText(v_s_sticker_model.isText());
            c_v_s_model.setShadowRadius(v_s_sticker_model.getShadowRadius());
            c_v_s_model.setShadowDx(v_s_sticker_model.getShadowDx());
            c_v_s_model.setText(v_s_sticker_model.getText());
            c_v_s_model.setTextColor(v_s_sticker_model.getTextColor());
            c_v_s_model.settypeface(v_s_sticker_model.getTypeface());
            c_v_s_model.setBgAlpha(v_s_sticker_model.getBgAlpha());
            c_v_s_model.setTextBg(v_s_sticker_model.getTextBg());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverts the selected sticker to the snapshot from setAllValue and re-renders it if it is
     * text; only the ten snapshot fields come back, so translate and shader changes made by
     * ChangeColor remain.
     */
    private void setOldValue() {
        if (gesture_lay != null) {
            v_s_model_1 v_s_sticker_model = gesture_lay.getSelectedChildImage().getStickerModel();
            if (v_s_sticker_model != null) {
                v_s_sticker_model = setValue(v_s_sticker_model);
                if (v_s_sticker_model.isText()) {
                    getFontBitmap(v_s_sticker_model);
                }
            } else {
                Toast.makeText(context, "Plz select any sticker first", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the same ten fields setAllValue reads, in the opposite direction, and returns the
     * model it was given.
     */
    private v_s_model_1 setValue(v_s_model_1 v_s_sticker_model) {
        v_s_sticker_model.setAlpha(c_v_s_model.getAlpha());
        v_s_sticker_model.setIsShadow(c_v_s_model.getIsShadow());
        v_s_sticker_model.setIsText(c_v_s_model.isText());
        v_s_sticker_model.setShadowRadius(c_v_s_model.getShadowRadius());
        v_s_sticker_model.setShadowDx(c_v_s_model.getShadowDx());
        v_s_sticker_model.setText(c_v_s_model.getText());
        v_s_sticker_model.setTextColor(c_v_s_model.getTextColor());
        v_s_sticker_model.settypeface(c_v_s_model.getTypeface());
        v_s_sticker_model.setBgAlpha(c_v_s_model.getBgAlpha());
        v_s_sticker_model.setTextBg(c_v_s_model.getTextBg());
        return v_s_sticker_model;
    }


    /**
     * Draws bm into a new ARGB_8888 bitmap of dstWidth by dstHeight, scaled with its aspect kept
     * to fit a box reduced by shadowX and shadowY. Every caller here passes the bitmap's own size
     * and zero offsets, so the matrix is identity: a 300x120 bitmap comes back as a 300x120
     * ARGB_8888 copy.
     */
    public static Bitmap addShadow(Bitmap bm, int dstHeight, int dstWidth, float shadowX, float shadowY) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0, dstWidth - shadowX, dstHeight - shadowY), Matrix.ScaleToFit.CENTER);
        Bitmap bmpWithBorder = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawBitmap(bm, matrix, null);
        return bmpWithBorder;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is a new gallery image from the image button; it is marked isGalleryImg so a
        // later edit reopens the picker for it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Objects.requireNonNull(data);
            try {
                Uri uri = data.getData();
                Bitmap bitmap = file_utils.getThumbnail(context, uri);
                addStickerView(bitmap, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 22 && resultCode == RESULT_OK) {
            if (bitmap != null) {
                addStickerView(bitmap, false, false);
            }
        } else if (requestCode == 44 && resultCode == RESULT_OK) {
            Objects.requireNonNull(data);
            try {
                Uri selectedImage = data.getData();
                Bitmap bitmap = file_utils.getThumbnail(context, selectedImage);
                replaceStickerView(bitmap, sticker.getStickerModel());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static String myAdmobadunit;
    public static String myAdmobadunit1;

    /**
     * Starts two threads: one runs the blocking native command, the other polls the log every 200
     * ms and mirrors the percentage into the dialog. logPath must be set first, because the
     * progress thread builds its calculator from it when the thread object is created.
     */
    private void StartExecution(final String[] complexCommand) {
        logPath = workDirectory + "vk.log";

        // The worker keeps the native run off the UI thread; anything it throws is only logged.
        new Thread() {
            public void run() {
                Log.e("ffmpeg4android", "Worker started");
                try {
                    runTranscodingUsingLoader(complexCommand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Polls until the activity is finishing or progress reaches 100. A 0 result is skipped so
        // the dialog keeps its starting value, and any value from 1 to 99 is posted to the UI
        // thread.
        new Thread() {
            ProgressCalculator progressTracker = new ProgressCalculator(logPath);

            public int progress = -1;

            public void run() {

                Log.e("ffmpeg4android", "Progress update started");

                try {
                    while (!isFinishing()) {
                        Thread.sleep(200);
                        // The calculator reads the log and turns it into a percentage using the
                        // video length in seconds and the frame rate.
                        progress = (int) progressTracker.calcProgress(durationSeconds, frameRate);
                        Log.e("Tag:Progress", String.valueOf(progress));

                        if (progress != 0 && progress < 100) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (progress != 0) {

                                        progressBar.setProgress(progress);
                                        textView.setText(progress + "%");
                                    }
                                }
                            });
                        } else if (progress == 100) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    {
                                        progressBar.setProgress(progress);
                                        textView.setText(progress + "%");
                                    }
                                }
                            });
                            Log.i("ffmpeg4android", "initCalcParamsForNextInter");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Maps a preview x into video pixels; with frameWidth 1280 and layoutWidth 640, x 320 becomes
     * 640.
     */
    private float getXPos(float x) {
        return ((frameWidth * x) / layoutWidth);
    }

    /**
     * Same mapping for y, using the height ratio.
     */
    private float getYPos(float y) {
        return ((frameHeight * y) / layoutHeight);
    }

    /**
     * Builds the ffmpeg arguments: the video is input 0 and sticker i is input i+1, in
     * sortedStickers order. Each sticker is scaled to its size in video pixels, and the overlays
     * are chained so each draws on the result of the previous one. The last output is labelled
     * final. Failures are only logged, so the returned list may stop short.
     */
    private ArrayList<String> createCommand() {
        ArrayList<String> cmd = new ArrayList<>();

        try {
            cmd.add("ffmpeg");

            //input Video
            cmd.add("-i");
            cmd.add(videoPath);

            // input photos
            for (int i = 0; i < sortedStickers.size(); i++) {
                try {
                    cmd.add("-i");
                    cmd.add(sortedStickers.get(i).getStickerPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            cmd.add("-filter_complex");
            StringBuilder scaleBuilder = new StringBuilder();
            StringBuilder overlayBuilder = new StringBuilder();

            // done records that the first overlay, the one reading the raw video [0:v], has been
            // written; later overlays read the previous bg label.
            boolean done = false;
            for (int i = 0; i < sortedStickers.size(); i++) {
                v_s_model_1 sticker = sortedStickers.get(i);

                // Scale from the on-screen sticker scale to video pixels: frameWidth 1280,
                // layoutWidth 640 and scale 1.5 give 3.0, so a 100 px wide image becomes 300 px.
                float stickerScaleX = ((float) frameWidth * sticker.getScale()) / layoutWidth;
                float stickerScaleY = ((float) frameHeight * sticker.getScale()) / layoutHeight;

                Bitmap stickerBitmap = BitmapFactory.decodeFile(sticker.getStickerPath());
                float stickerWidth = stickerBitmap.getWidth() * stickerScaleX;
                float stickerHeight = stickerBitmap.getHeight() * stickerScaleY;

                // Overlay takes a top-left corner, so half the scaled size is subtracted to keep
                // the sticker centered on its stored position; a center x of 320 on screen maps to
                // 640, and with width 300 the overlay x is 490.
                float stickerX = getXPos(sticker.getPositionX()) - stickerWidth / 2.0f;
                float stickerY = getYPos(sticker.getPositionY()) - stickerHeight / 2.0f;


                // For i 0 this writes [1:v]scale=W:H[ovr1]; all scale steps come first in the
                // graph string, followed by all overlays.
                scaleBuilder.append("[").append(i + 1).append(":v]").append("scale=").append(stickerWidth)
                        .append(":").append(stickerHeight).append("[ovr").append(i + 1).append("];");

                String overlayCommand;

                // With one sticker the only overlay goes straight from [0:v] to [final].
                if (sortedStickers.size() == 1) {
                    overlayCommand = "[0:v][ovr" + (i + 1) + "]overlay=" + stickerX + ":" + stickerY + "[final]";
                } else {
                    // With three stickers the chain is [0:v][ovr1]...[bg0]; then
                    // [bg0][ovr2]...[bg1]; then [bg1][ovr3]...[final]. With two, the second step
                    // already writes [final].
                    if (!done) {
                        overlayCommand = "[0:v][ovr" + (i + 1) + "]overlay=" + stickerX + ":" + stickerY + "[bg" + (i) + "];";
                        done = true;
                    } else {
                        if (done && i < sortedStickers.size() - 1) {
                            overlayCommand = "[bg" + (i - 1) + "][ovr" + (i + 1) + "]overlay=" + stickerX + ":" + stickerY + "[bg" + (i) + "];";
                        } else {
                            overlayCommand = "[bg" + (i - 1) + "][ovr" + (i + 1) + "]overlay=" + stickerX + ":" + stickerY + "[final]";
                        }
                    }

                }
                overlayBuilder.append(overlayCommand);
            }
            // Scale steps and overlay steps end up together as one filter_complex argument.
            cmd.add(scaleBuilder.append(overlayBuilder).toString());

            //copying original audio to final output
            cmd.add("-map");
            // Only the filtered video is mapped; the audio of input 0 is added when the source has
            // it.
            cmd.add("[final]");
            if (hasAudioTrack) {
                cmd.add("-map");
                cmd.add("0:a");
            }

            //Output
            cmd.add("-preset");
            cmd.add("ultrafast");
            cmd.add("-shortest");
            cmd.add(outputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("TAG", "createCommand: " + cmd);
        return cmd;
    }


    /**
     * Renders an EditText into a bitmap through util; getFontBitmap and getTextBitmap both go
     * through here.
     */
    public Bitmap buildTextViewSticker(EditText e) {
        return util.mGetBitmapFrmEV(e);
    }

    /**
     * Re-renders a text sticker from its model's text and style and swaps it in with
     * replaceStickerView, which keeps its position, rotation, alpha and scale.
     */
    public void getFontBitmap(v_s_model_1 v_s_sticker_model) {
        final Bitmap newbitmap = buildTextViewSticker(s_helper.buildTextView(context, v_s_sticker_model.getText(), v_s_sticker_model));
        if (newbitmap != null) {
            replaceStickerView(newbitmap, v_s_sticker_model);
        }
    }

    /**
     * Creates a new text sticker from plain text with default styling; nothing is added if
     * rendering returns null.
     */
    public void getTextBitmap(String text) {
        final Bitmap newbitmap = buildTextViewSticker(s_helper.buildView(context, text));
        if (newbitmap != null) {
            final Bitmap finalbitmap = addShadow(newbitmap, newbitmap.getHeight(), newbitmap.getWidth(), 0.0f, 0.0f);
            addStickerView(finalbitmap, true, false);
        }
    }

    public AdView mAdview;
    public Firebase mRef;
    public Firebase mRef1;
    public Firebase mRef2;
    public Firebase mRef4, mRef5;
    public DatabaseReference myRef;
    public static String myAdmobadunitGoole = "";
    public static String myAdmobadunitGoole1 = "";
    public static int mediaCount;

    /**
     * Subscribes to a Firebase value whose string becomes myAdmobadunitGoole, the interstitial
     * unit used after saving; it stays empty until a value arrives. Then publishes this instance
     * through the static context and watermarkAct, takes the video from util.videoPath, sets
     * everything up and fills the palette.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Firebase.setAndroidContext(getApplicationContext());
        myRef = FirebaseDatabase.getInstance().getReference("interstial");
        mRef = new Firebase("https://realtime-db.example/g_full");
        mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myAdmobadunitGoole=dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        context = this;
        watermarkAct = this;

        videoPath = util.videoPath;
        // Cleared so a fresh screen accepts the save button.
        saving = false;

        mInitializeData();

        // Read after mInitializeData and before any save can build a command.
        hasAudioTrack = isVideoHaveAudioTrack();

        strings = util.getColorList();
        // Each palette string goes through Color.parseColor, which throws on an unparsable string
        // and would stop initView here.
        for (String str : strings) {
            colorValues.add(Color.parseColor(str));
        }
    }

    @Override
    public int getLayoutId() {
        // Sets the window to fullscreen as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.add_video_watermark_act;
    }


    /**
     * Only current is shown, formatted by util.mGetTime; the total is written to txt_size when the
     * player is prepared.
     */
    private void setDuration(long current, long total) {

        if (txt_timer != null) {
            txt_timer.setText(util.mGetTime(current));
        }
    }

    /**
     * Setup order: window width, duration, listeners and preview size, player, output path, frame
     * rate, native work folder, flipper animations, then the editing tabs.
     */
    private void mInitializeData() {
        windowWidth = util.mgetWindowWidth(add_video_watermark_act.this);

        try {
            // A throwaway player only reads the duration in milliseconds; 65432 gives
            // durationSeconds 65 and durationMillis 65432. If it fails, both stay 0.
            MediaPlayer lengthPlayer = MediaPlayer.create(add_video_watermark_act.this, Uri.parse(videoPath));
            durationSeconds = lengthPlayer.getDuration() / 1000;
            durationMillis = lengthPlayer.getDuration();
            lengthPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFindViews();

        // Runs while surface is still null; the TextureView listener set up through mFindViews
        // creates the surface later and then rebuilds the player through mSetMediaPlayer.
        mSetMediaPlayer(0, false);

        // The file name carries the time the screen opened in milliseconds, so each visit writes a
        // different file in the save folder.
        File folder = new File(util.getExternalFolder(this, getResources().getString(R.string.save_folder)), "Video" + System.currentTimeMillis() + "_video.mp4");
        outputPath = folder.getPath();

        getFrameRate();

        testFFMPEG();

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        view_fliper.setInAnimation(slideInAnimation);
        view_fliper.setOutAnimation(slideOutAnimation);

        mSetTabForTextOption();

    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    public void openKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    @OnClick
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.video_play:
                mSetPausePlay();
                break;
            case R.id.txt_image:
                // Playback pauses before any picker or other screen opens.
                mPausePlayer();

                Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
                pickImage.setType("image/*");
                pickImage.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pickImage, 100);
                break;
            case R.id.txt_shape:
                mPausePlayer();
                // Clearing the hand-off bitmap first means a cancelled shape or draw screen adds
                // nothing, since request 22 checks for null.
                bitmap = null;
                intent = new Intent(this, add_video_watermark_shape_act.class);
                startActivityForResult(intent, 22);
                break;
            case R.id.txt_draw:
                bitmap = null;
                mPausePlayer();
                intent = new Intent(this, add_video_watermark_draw_act.class);
                startActivityForResult(intent, 22);
                break;
            case R.id.txt_save:
                mPausePlayer();

                // saving stops a second tap from starting another run; the play button stays
                // disabled for the rest of the save.
                if (!saving) {

                    if (hashMap.size() > 0) {
                        video_play.setClickable(false);
                        saving = true;
                        msetDataForSave();
                    } else {
                        saving = false;
                        util.mSetToast(this, "Set One Sticker..!!");
                    }
                }
                break;
            case R.id.text_img:
                mPausePlayer();
                openKeyboard(add_video_watermark_act.this, edit_font_view);
                lin_lay2.setVisibility(View.VISIBLE);
                break;
            // Renders the typed text as a new sticker, clears the field, then opens editing for
            // the selected sticker.
            case R.id.img_text_done:
                hideKeyboard(add_video_watermark_act.this);
                lin_lay2.setVisibility(View.GONE);
                getTextBitmap(edit_font_view.getText().toString());
                edit_font_view.getText().clear();
                mSetEditData();
                break;
            case R.id.img_text_close:
                hideKeyboard(add_video_watermark_act.this);
                lin_lay2.setVisibility(View.GONE);
                edit_font_view.getText().clear();
                break;
            // Close discards style edits by restoring the snapshot, while done keeps them; both
            // return to the main page and call gesture_lay.mShowVorderCurrentSticker.
            case R.id.img_sticker_close:
                setOldValue();
                view_fliper.setDisplayedChild(0);
                gesture_lay.mShowVorderCurrentSticker();
                break;
            case R.id.img_sticker_done:
                view_fliper.setDisplayedChild(0);
                gesture_lay.mShowVorderCurrentSticker();
                break;
            case R.id.img_back_arrow:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (lin_lay2.getVisibility() == View.VISIBLE) {
            hideKeyboard(add_video_watermark_act.this);
            lin_lay2.setVisibility(View.GONE);
            edit_font_view.getText().clear();
        } else if (view_fliper.getDisplayedChild() != 0) {
            view_fliper.setDisplayedChild(0);
        } else {
            util.displayProgress(add_video_watermark_act.this);
            boolean wait = true;
            // wait is set false inside the first pass, so the body runs once, holding the activity
            // lock while the files are deleted.
            while (wait) {
                synchronized (add_video_watermark_act.this) {
                    String path = String.valueOf(util.getFolder(add_video_watermark_act.this, "TempSticker"));
                    File dir = new File(path);
                    for (File file : dir.listFiles()) {
                        file.delete();
                    }
                    wait = false;
                }
            }
            util.dismissProgress();

            video_global.mClearsystem();
            mRelease();
            if (hashMap != null) {
                if (hashMap.size() > 0) {
                    hashMap.clear();
                }
            }
            if (stickerModels != null) {
                if (stickerModels.size() > 0) {
                    stickerModels.clear();
                }
            }
            if (sortedStickers != null) {
                if (sortedStickers.size() > 0) {
                    sortedStickers.clear();
                }
            }

            lastSticker = null;
            finish();
        }
    }

    /**
     * Wires the gesture_lay callbacks, then sizes the preview in setLayoutParams.
     */
    private void mFindViews() {
        gesture_lay.setOnClickDeleteListener(new pic_lay.DeleteIconEvent() {
            @Override
            public void onDelete() {
                // The model is removed from hashMap before the view goes, while
                // getSelectedChildImage still returns that sticker.
                hashMap.remove(gesture_lay.getSelectedChildImage().getStickerModel());
                gesture_lay.removeSticker(gesture_lay.getSelectedChildImage());
                sticker = null;

                // With no stickers left the editing page has nothing to edit, so the flipper
                // returns to the main page.
                if (hashMap.size() == 0) {
                    if (view_fliper.getDisplayedChild() != 0) {
                        view_fliper.setDisplayedChild(0);
                    }
                }
            }
        });

        gesture_lay.setOnClickEditListener(new pic_lay.EditIconEvent() {
            @Override
            public void OnEdit() {
                mSetEditData();
            }
        });

        gesture_lay.setOnSelectedListener(new pic_lay.OnSelectedListener() {
            @Override
            public void OnSelect() {
                // The snapshot is taken first, so a later close on the editing page restores what
                // the sticker had when it was selected.
                setAllValue();
                video_sticker sticker = gesture_lay.getSelectedChildImage();
                add_video_watermark_act.sticker = gesture_lay.getSelectedChildImage();
                // Text stickers open the editing page, flipper child 1, on its first tab; other
                // kinds stay on the main page.
                if (sticker.getStickerModel().isText()) {
                    mPausePlayer();
                    view_fliper.setDisplayedChild(1);
                    setFragmetSticker();
                } else {
                    if (view_fliper.getDisplayedChild() != 0) {
                        view_fliper.setDisplayedChild(0);
                    }
                }
            }
        });
        gesture_lay.setOnTimeSelectedListener(new pic_lay.TimeIconEvent() {
            @Override
            public void OnTime() {
            }
        });

        setLayoutParams();
    }


    /**
     * Edit action for the selected sticker: text opens the style page, and a gallery image opens
     * the picker with request 44 so the picked image replaces it. Shapes and drawings only return
     * to the main page.
     */
    private void mSetEditData() {
        setAllValue();
        video_sticker sticker = gesture_lay.getSelectedChildImage();
        add_video_watermark_act.sticker = gesture_lay.getSelectedChildImage();
        if (sticker.getStickerModel().isText()) {
            mPausePlayer();
            view_fliper.setDisplayedChild(1);
            setFragmetSticker();
        } else {
            if (sticker.getStickerModel().isGalleryImg()) {
                if (view_fliper.getDisplayedChild() != 0) {
                    view_fliper.setDisplayedChild(0);
                }
                mPausePlayer();
                Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
                pickImage.setType("image/*");
                pickImage.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pickImage, 44);
            } else {
                if (view_fliper.getDisplayedChild() != 0) {
                    view_fliper.setDisplayedChild(0);
                }
            }
        }
    }


    /**
     * Links the preview surface to the player. The first time a texture is available, a surface is
     * made and the player rebuilt from position 0; after that, a new surface is only attached to
     * the existing player.
     */
    private void setupTextureListener() {
        if (texture_view != null) {
            texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    if (surface == null) {
                        surface = new Surface(texture);
                        mSetMediaPlayer(0, false);
                    } else {
                        surface = new Surface(texture);
                        player.setSurface(surface);
                    }
                }


                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    return false;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }
    }


    /**
     * Sizes the preview to the screen width with the video aspect kept, letting rotation 90 or 270
     * swap the roles of width and height. It then sets the timeline spacers, scrolling, frame
     * strip and texture listener. The resulting layoutWidth and layoutHeight are the coordinate
     * space for all sticker positions.
     */
    private void setLayoutParams() {
        MediaMetadataRetriever retriever = null;

        try {
            if (videoPath != null) {
                int maxWidth, maxHeight;
                screenWidth = util_file.getScreenWidth();
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);

                //视频宽度
                videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                //视频高度
                videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

                Bitmap bitmap = retriever.getFrameAtTime();

                // Frame size from a decoded frame; createCommand uses this, not the metadata width
                // and height, to map screen positions into the video.
                frameWidth=bitmap.getWidth();
                frameHeight=bitmap.getHeight();

                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) gesture_lay.getLayoutParams();


                // For rotated video the stored sides are swapped on screen: 1920x1080 stored with
                // rotation 90 on a 1080 screen gives height 1080 and width 1080/1.777, about 607,
                // a portrait box.
                if (rotation == 90 || rotation == 270) {

                    if (videoWidth < videoHeight) {
                        maxHeight = screenWidth;
                        if (videoHeight >= maxHeight) {
                            float ratio = ((float) videoHeight / (float) videoWidth);

                            layoutParams1.width = maxHeight;
                            layoutParams1.height = (int) (maxHeight / ratio);
                        } else {
                            float ratio = (float) maxHeight / (float) videoHeight;
                            layoutParams1.width = (int) (ratio * videoWidth);
                            layoutParams1.height = maxHeight;
                        }
                    } else {

                        maxWidth = screenWidth;

                        if (videoWidth >= maxWidth) {
                            float ratio = ((float) videoWidth / (float) videoHeight);

                            layoutParams1.height = maxWidth;
                            layoutParams1.width = (int) (maxWidth / ratio);
                        } else {
                            float ratio = (float) maxWidth / (float) videoWidth;
                            layoutParams1.width = maxWidth;
                            layoutParams1.height = (int) (ratio * videoHeight);
                        }
                    }
                } else {
                    // Unrotated: landscape 1920x1080 on a 1080 screen gives 1080 by 607, and
                    // portrait 1080x1920 gives 607 by 1080. Videos smaller than the screen are
                    // scaled up by screen width over the matching side.
                    if (videoWidth < videoHeight) {
                        maxHeight = screenWidth;
                        if (videoHeight >= maxHeight) {
                            float ratio = ((float) videoHeight / (float) videoWidth);

                            layoutParams1.width = (int) (maxHeight / ratio);
                            layoutParams1.height = maxHeight;
                        } else {

                            float ratio = (float) maxHeight / (float) videoHeight;

                            layoutParams1.width = (int) (ratio * videoWidth);
                            layoutParams1.height = maxHeight;
                        }
                    } else {

                        maxWidth = screenWidth;

                        if (videoWidth >= maxWidth) {
                            float ratio = ((float) videoWidth / (float) videoHeight);

                            layoutParams1.width = maxWidth;
                            layoutParams1.height = (int) (maxWidth / ratio);
                        } else {
                            float ratio = (float) maxWidth / (float) videoWidth;
                            layoutParams1.width = maxWidth;
                            layoutParams1.height = (int) (ratio * videoHeight);
                        }
                    }
                }


                // These become the space used by addStickerView, getXPos, getYPos and the
                // texture's video size.
                layoutWidth = layoutParams1.width;
                layoutHeight = layoutParams1.height;

                // The texture and the sticker layer get the same LayoutParams object, so they keep
                // the same size.
                texture_view.setLayoutParams(layoutParams1);
                gesture_lay.setLayoutParams(layoutParams1);

                // Each spacer around the frame strip gets half the window width minus a 15 padding
                // from util.mpadding.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ((util.mgetWindowWidth(add_video_watermark_act.this) / 2) - util.mpadding(add_video_watermark_act.this, 15.0f));
                view.setLayoutParams(layoutParams);
                ((LinearLayout.LayoutParams) view1.getLayoutParams()).width = ((util.mgetWindowWidth(add_video_watermark_act.this) / 2) - util.mpadding(add_video_watermark_act.this, 15.0f));

                scroll_view.setOnScrollListener(new com.ralrivio.object.remover.view_folder.video_time_line.scroll_view.ScrollListener() {
                    @Override
                    public void onScrolled(scroll_view scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Only user drags seek; scrolls made by the timeline task leave touching
                        // false and are ignored. With a denominator of 1000, scrollX 250 gives 25
                        // percent and a seek to a quarter of the duration; integer math truncates
                        // to whole percents.
                        if (player != null && scrollView.touching) {
                            int percent = scrollView.getScrollX() * 100 / (windowWidth - util.mpadding(add_video_watermark_act.this, 34.0f));
                            player.seekTo((player.getDuration() * percent) / 100);
                            setDuration(player.getCurrentPosition(), player.getDuration());
                        }
                    }
                });

                video_frame_view.mSetVideoTimeline(videoPath, durationMillis);

                setDuration(0, durationMillis);

                // Frame extraction is told to stop once playback has been released, after the
                // screen is left or the save finishes.
                video_frame_view.setOnGetSomeFramesProgressListener(new video_frame_view.OnExtractVideoFrame() {
                    @Override
                    public void OnExtract(int position, video_frame video_frame) {
                        if (playbackReleased) {
                            video_frame.stop();
                        }
                    }
                });

                setupTextureListener();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
    }

    /**
     * Adds a new sticker with an id one above the previous, saves its image to a file, and
     * registers it in hashMap. The first sticker gets id 0 because the counter starts at -1. The
     * static sticker is cleared at the end, so it only points at a sticker chosen through
     * selection.
     */
    public void addStickerView(Bitmap bitmap, boolean isText, boolean isGalleryImg) {
        stickerCounter++;

        final Bitmap finalbitmap = addShadow(bitmap, bitmap.getHeight(), bitmap.getWidth(), 0.0f, 0.0f);
        // The position passed is half of layoutWidth and layoutHeight, for example 540 and 303 for
        // a 1080 by 607 preview.
        sticker = new video_sticker(1, (layoutWidth / 2), (layoutHeight / 2), finalbitmap);
        sticker.mShowBorder(false);
        // This file is what msetDataForSave later reads and rotates for the command.
        sticker.getStickerModel().setStickerPath(util.mSaveSticker(finalbitmap, this));
        sticker.getStickerModel().setBitmap(finalbitmap);
        sticker.getStickerModel().setIsText(isText);
        sticker.getStickerModel().setIsGalleryImg(isGalleryImg);
        sticker.getStickerModel().setId(stickerCounter);
        if (isText) {
            sticker.getStickerModel().setText(edit_font_view.getText().toString());

        }
        // mainBitmap is recorded only while getIsSet is still false, so later changes don't
        // overwrite it.
        if (!sticker.getStickerModel().getIsSet()) {
            sticker.getStickerModel().setIsSet(true);
            sticker.getStickerModel().setMainBitmap(finalbitmap);
        }

        gesture_lay.clearSelection();
        sticker.mShowBorder(true);
        lastSticker = sticker;
        gesture_lay.addSticker(sticker);
        hashMap.put(sticker.getStickerModel(), sticker);
        sticker = null;
    }

    /**
     * Swaps the view behind an existing model for a new bitmap, keeping the model's rotation,
     * alpha and scale. The model's old image file is deleted and a new one saved, and the model
     * goes back into hashMap with the new view. Only the view held in the static sticker is
     * removed from the layout.
     */
    public void replaceStickerView(Bitmap bitmap, v_s_model_1 v_s_sticker_model) {
        final Bitmap finalbitmap = addShadow(bitmap, bitmap.getHeight(), bitmap.getWidth(), 0.0f, 0.0f);
        if (hashMap.containsKey(v_s_sticker_model)) {
            hashMap.remove(v_s_sticker_model);
        }
        if (sticker != null) {
            gesture_lay.removeSticker(sticker);
        }
        // The position comes from the model, so the replacement sits where the old sticker was.
        sticker = new video_sticker(1, v_s_sticker_model.getPositionX(), v_s_sticker_model.getPositionY(), finalbitmap);
        sticker.setStickerModel(v_s_sticker_model);
        sticker.rotation = v_s_sticker_model.getRotate();
        sticker.alpha = v_s_sticker_model.getAlpha();
        sticker.scale = v_s_sticker_model.getScale();
        sticker.mShowBorder(false);

        // the old sticker image is replaced by a freshly saved one
        File file = new File(sticker.getStickerModel().getStickerPath());
        if (file.exists()) {
            file.delete();
        }
        sticker.getStickerModel().setStickerPath(util.mSaveSticker(finalbitmap, this));
        sticker.getStickerModel().setBitmap(finalbitmap);

        gesture_lay.clearSelection();
        sticker.mShowBorder(true);
        lastSticker = sticker;
        gesture_lay.addSticker(sticker);
        hashMap.put(sticker.getStickerModel(), sticker);
    }


    /**
     * calledFrom selects color or shadow handling and updateType selects text or background; both
     * are kept in fields for ChangeColor and the picker. Position 0 opens the picker, and position
     * 3, for example, applies colorValues entry 2.
     */
    public void setcolorStikcer(final int position, final String calledFrom, final String updateType) {
        color = calledFrom;
        textcolor = updateType;
        if (position == 0) {
            OpenColorBox(0);
        } else {
            ChangeColor(colorValues.get(position - 1));
        }
    }

    public String color = "color";
    public String textcolor = "TEXTCOLOR";

    /**
     * Shows a flower-wheel picker starting at the static selectedColor; only the OK button applies
     * a color, and only in color mode.
     */
    private void OpenColorBox(final int position) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle("Choose color");
        builder.initialColor(selectedColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        });

        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                if (color.equals("color")) {
                    if (position == 0) {
                        ChangeColor(selectedColor);
                    }
                } else if (color.equals("shadow")) {

                }
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.build().show();
    }

    /**
     * Converts the color to a hex string and stores it as the text color, or as the background
     * when textcolor isn't TEXTCOLOR. A new text color also zeroes the translate fields and clears
     * shader and pattern. Text stickers are then re-rendered, while a non-text sticker only has
     * its model changed.
     */
    private void ChangeColor(int selectedColor) {
        String hexColor = util.getHexString(selectedColor);
        if (color.equals("color")) {
            if (gesture_lay.getSelectedChildImage() != null) {
                v_s_model_1 v_s_sticker_model = gesture_lay.getSelectedChildImage().getStickerModel();
                if (v_s_sticker_model != null) {

                    if (textcolor.equals("TEXTCOLOR")) {
                        v_s_sticker_model.setTranslateX(0);
                        v_s_sticker_model.setTranslateY(0);

                        v_s_sticker_model.setTextColor(hexColor);
                        v_s_sticker_model.setShader(null);
                        v_s_sticker_model.setShaderPattern(null);
                    } else {
                        v_s_sticker_model.setTextBg(hexColor);
                    }
                    if (v_s_sticker_model.isText()) {
                        getFontBitmap(v_s_sticker_model);
                    }
                }
            } else {
                Toast.makeText(context, "Plz select any sticker first", Toast.LENGTH_SHORT).show();
            }
        } else if (color.equals("shadow")) {
        }
    }

    /**
     * Turns shadow on for the selected sticker, taking radius and offset from the static
     * shadowRadius and shadowDx that setAllValue loads on selection, then re-renders it if it is
     * text.
     */
    public void setShadow(final int opacity, final String calledFrom) {
        if (gesture_lay.getSelectedChildImage() != null) {
            v_s_model_1 v_s_sticker_model = gesture_lay.getSelectedChildImage().getStickerModel();
            if (v_s_sticker_model != null) {
                v_s_sticker_model.setIsShadow(true);
                v_s_sticker_model.setShadowRadius(shadowRadius);
                v_s_sticker_model.setShadowDx(shadowDx);
                if (v_s_sticker_model.isText()) {
                    getFontBitmap(v_s_sticker_model);
                }
            } else {
                Toast.makeText(context, "Plz select any sticker first", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Style values shared with the editing pages; setAllValue overwrites them from each selected
     * sticker.
     */
    public static float shadowRadius = 0.0f;
    public static int bgAlpha = 255, alpha = 255;
    public static float shadowDx = 1.0f;

    private void mSetPausePlay() {
        if (player != null && player.isPlaying()) {
            mPausePlayer();
        } else {
            mPlayPalyer();
        }
    }

    /**
     * Builds a fresh player for videoPath, releasing any earlier one first. Once prepared, it
     * hides the loading views and starts a timeline polling task with a 100 ms period. It then
     * sizes the texture to the layout, starts playback, shows the total time, seeks to seekpos
     * unless that is 0, and pauses when asked.
     */
    public void mSetMediaPlayer(final int seekpos, final boolean pauses) {
        if (videoPath != null) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

            info = new media_info(videoPath, false);
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    wasPaused = false;
                    video_play.setImageResource(R.drawable.ic_noun_play_1114622);
                }
            });
            // Models are marked unselected, and gesture_lay.clearStickers is called before the new
            // player is prepared.
            deselectStickers();

            try {
                player.setDataSource(videoPath);
                player.setSurface(surface);

                gesture_lay.clearStickers();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        progress_bar.setVisibility(View.GONE);
                        txt_progress.setVisibility(View.GONE);
                        // Each prepare starts its own polling task; all of them end together when
                        // the static playbackActive goes false.
                        videoTimeLine=new LoadVideoTimeLine();
                        videoTimeLine.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 100);
                        texture_view.setVideoSize(layoutWidth, layoutHeight);
                        player.start();
                        txt_size.setText("" + util.mGetTime(player.getDuration()));

                        if (seekpos != 0) {
                            mp.seekTo(seekpos);
                        }
                        if (pauses) {
                            mPausePlayer();
                        } else {
                            video_play.setImageResource(R.drawable.ic_noun_pause_3049999);

                        }
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public LoadVideoTimeLine videoTimeLine;

    /**
     * Background loop that reports the player position every params[0] milliseconds while
     * playbackActive stays true; onProgressUpdate moves the timeline on the UI thread.
     */
    public class LoadVideoTimeLine extends AsyncTask<Integer, Integer, String> {

        private LoadVideoTimeLine() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Integer... params) {
            while (playbackActive) {
                try {
                    Thread.sleep(params[0].longValue());
                    if (player != null) {
                        publishProgress(new Integer[]{Integer.valueOf(player.getCurrentPosition())});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Position to scroll offset: 5000 ms into a 20000 ms video with a width term of 1000
            // scrolls to 250. This is skipped while the user drags, so the two don't fight.
            if (player != null && !scroll_view.touching) {
                scroll_view.scrollTo((int) ((((float) values[0].intValue()) / ((float) player.getDuration())) * ((float) (windowWidth - util.mpadding(add_video_watermark_act.this, 15.0f)))), 0);
            }
            // The timer updates only while playing; a drag while paused updates it from the scroll
            // listener instead.
            if (player != null && player.isPlaying()) {
                setDuration(player.getCurrentPosition(), player.getDuration());
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Does nothing unless the player is playing; otherwise it pauses, switches the icon to play
     * and records the paused position.
     */
    public void mPausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
            video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
            wasPaused = true;
            pausedPosition = player.getCurrentPosition();
        }
    }

    /**
     * Starts or resumes the player from its current position and shows the pause icon.
     */
    private void mPlayPalyer() {
        if (player != null) {
            player.start();
            if (wasPaused) {
                wasPaused = false;
            }
            video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
        }
    }

    /**
     * Clears the selected flag on every model in hashMap.
     */
    private void deselectStickers() {
        if (hashMap.keySet().size() != 0) {
            for (v_s_model_1 key : hashMap.keySet()) {
                key.setSelected(false);
            }
        }
    }

    /**
     * Scans every track; a video track with a frame-rate key overwrites frameRate, so the last
     * such track wins and 24 remains when none has one. The extractor is released even on failure.
     */
    private void getFrameRate() {
        MediaExtractor ex = new MediaExtractor();
        MediaFormat format;
        try {
            ex.setDataSource(String.valueOf(new File(videoPath)));
            int numberOfTracks = ex.getTrackCount();
            for (int i = 0; i < numberOfTracks; i++) {
                format = ex.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.release();
        }
    }

    /**
     * Sets workDirectory to the app's internal files folder with a trailing slash, copies the
     * library license there when needed, and logs whether it is valid. The same folder holds
     * vk.log and is passed to each native run.
     */
    private void testFFMPEG() {
        String appName = this.getString(R.string.app_name);
        this.getApplicationContext();
        Log.e("ffmpeg4android", appName + " version: 41.07.00_LM41_00");

        final String workFolder = this.getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        workDirectory = workFolder;
        GeneralUtils.copyLicenseFromAssetsToSDIfNeeded(add_video_watermark_act.this, workFolder);

        Log.e("ffmpeg4android", "License check RC: " + GeneralUtils.isLicenseValid(this.getApplicationContext(), workFolder));
    }

    /**
     * Runs on the worker thread and blocks until the native command ends. A validation error marks
     * the run failed, while any other Throwable is only logged and the result is then read from
     * the log. The status is posted to the UI thread as a Handler message: -1 for failed, rejected
     * or stopped, 0 for finished OK, and none for any other text.
     */
    private void runTranscodingUsingLoader(final String[] complexCommand) {
        loadJNI = new LoadJNI();
        try {
            // transcode command
            loadJNI.run(complexCommand, workDirectory, getApplicationContext());

            commandFailed = false;

        } catch (CommandValidationException cve) {
            cve.printStackTrace();

            commandFailed = true;

        } catch (Throwable e) {
                e.printStackTrace();
        }

        // handle the status of the transcoding
        final String status;
        // The log's return code decides the outcome unless validation already failed.
        if (commandFailed) {
            status = "Command Validation Failed";
        } else {
            status = GeneralUtils.getReturnCodeFromLog(logPath);
        }

        Log.e("tag", status);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status.equals("Transcoding Status: Failed") || status.equals("Command Validation Failed")) {
                    try {
                        handler.sendEmptyMessage(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (status.equals("Transcoding Status: Stopped")) {
                    try {
                        handler.sendEmptyMessage(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (status.equals("Transcoding Status: Finished OK")) {
                    try {
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });


    }

    private int stickerCounter = -1;

    /**
     * True only when the retriever reports yes for has-audio; a missing key or an error counts as
     * no audio.
     */
    private boolean isVideoHaveAudioTrack() {
        boolean audioFound = false;

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            audioFound = hasAudio != null && hasAudio.equals("yes");
            retriever.release();
        } catch (IllegalArgumentException | IOException ex) {
            ex.printStackTrace();
        }
        return audioFound;
    }

    /**
     * True from the save tap on and reset only in initView; it blocks a second save and the resume
     * hint in onRestart.
     */
    private boolean saving = false;

    /**
     * Prepares the stickers for the command. It keeps an unrotated copy path through video_cons,
     * replaces each model's stickerPath with a rotated image from mResizeBitmap, and orders the
     * models by id into sortedStickers. HashMap order is unspecified, so the id order is what
     * makes overlays stack in the order the stickers were added, later ones on top.
     */
    private void msetDataForSave() {
        util.displayProgress(add_video_watermark_act.this);
        boolean wait = true;
        while (wait) {
            synchronized (add_video_watermark_act.this) {
                for (Map.Entry<v_s_model_1, video_sticker> entry : hashMap.entrySet()) {
                    v_s_model_1 sticker = entry.getKey();
                    Bitmap bitmap = BitmapFactory.decodeFile(sticker.getStickerPath());

                    sticker.setWithoutRotationStickerPath(video_cons.mSaveSticker(bitmap, this));

                    stickerModels.add(sticker);
                }

                // Runs after the first loop, so each unrotated copy is made before stickerPath is
                // overwritten with the rotated file.
                for (int i = 0; i < stickerModels.size(); i++) {
                    stickerModels.get(i).setStickerPath(util.mSaveSticker(mResizeBitmap(stickerModels.get(i)), this));
                }

                // by id, the order the stickers were added in (a delete leaves a gap in the ids)
                for (int id = 0; id <= stickerCounter; id++) {
                    for (int index = 0; index < stickerModels.size(); index++) {
                        if (id == stickerModels.get(index).getId()) {
                            sortedStickers.add(stickerModels.get(index));
                            break;
                        }
                    }
                    // With at least one sticker, id 0 is below the list size, so progress is
                    // dismissed and wait cleared on the first pass, and the outer loop body runs
                    // once.
                    if (id < stickerModels.size()) {
                        util.dismissProgress();
                        wait = false;
                    }
                }
            }
        }
        mSaveVideo();
    }

    /**
     * Loads the sticker image and rotates it by the model's angle modulo 360. The result grows to
     * the rotated bounding box, so a 100x50 image at 90 degrees comes back 50x100. Returns null
     * when the file can't be decoded.
     */
    private Bitmap mResizeBitmap(v_s_model_1 sm) {
        Bitmap mainBitmap = BitmapFactory.decodeFile(sm.getStickerPath());
        if (mainBitmap != null) {
            float rotation = sm.getRotate();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation % 360);

            Bitmap rotatedBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
            // The bitmap is marked as having alpha, so the corners outside the rotated image are
            // treated as transparent.
            rotatedBitmap.setHasAlpha(true);
            return rotatedBitmap;

        } else {
            System.out.println("bitmap is null");
            return mainBitmap;
        }
    }


    /**
     * Opens the result screen and closes this one; reached once the interstitial closes or fails.
     */
    private void goToNext() {
        startActivity(new Intent(this, save_act.class));
        finish();
    }

    /**
     * Returns the last instance that ran initView, or null if none has.
     */
    public static add_video_watermark_act getInstance() {
        return watermarkAct;
    }

    /**
     * The progress dialog is shown first because the progress thread and the Handler write into
     * the bar and label it creates; then the command is built and execution started.
     */
    private void mSaveVideo() {

        showProgressDialog(this);

        try {
            util.getExternalPath(this);

        } catch (Exception e) {
            e.printStackTrace();

        }


        try {
            String[] cmd = createCommand().toArray(new String[0]);
            Log.d("TAG", "saveVideo: " + cmd[0]);
            try {
                StartExecution(cmd);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads sticker_frag page 0 with tab 0 for text, otherwise page 1 with tab 1.
     */
    private void setFragment(boolean isText) {
        TabLayout.Tab tab;
        if (isText) {
            Fragment fragment = new sticker_frag(0);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_sticker_lay, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.show(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
            tab = tab_layout.getTabAt(0);
        } else {
            Fragment fragment = new sticker_frag(1);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_sticker_lay, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.show(fragment);
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
            tab = tab_layout.getTabAt(1);
        }
        tab_layout.selectTab(tab, true);
    }

    /**
     * Loads the first sticker_frag page into the editing area and selects the first tab to match.
     */
    private void setFragmetSticker() {
        Fragment fragment = new sticker_frag(0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_sticker_lay, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.show(fragment);
        fragmentTransaction.attach(fragment);
        fragmentTransaction.commit();
        TabLayout.Tab tab = tab_layout.getTabAt(0);
        tab_layout.selectTab(tab, true);
    }

    /**
     * Builds a dialog that can't be cancelled and stores its bar and label in progressBar and
     * textView, which the worker threads and the Handler update; it starts at bar 3 and text 8%.
     */
    private void showProgressDialog(add_video_watermark_act add_video_watermark_act) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.video_save_waiting_dialog, null);
            progressBar = dialogView.findViewById(R.id.mCustomPb);
            textView = dialogView.findViewById(R.id.mTVPercentage);
            progressBar.setProgress(3);
            textView.setText("8%");
            alertDialogBuilder.setView(dialogView);
            alertDialog = alertDialogBuilder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the four editing tabs and shows page 0; selecting tab n replaces the page with
     * sticker_frag(n).
     */
    private void mSetTabForTextOption() {
        tab_layout.addTab(tab_layout.newTab().setText(R.string.tab_text_1));
        tab_layout.addTab(tab_layout.newTab().setText(R.string.tab_text_2));
        tab_layout.addTab(tab_layout.newTab().setText(R.string.tab_text_3));
        tab_layout.addTab(tab_layout.newTab().setText(R.string.tab_text_4));
        Fragment fragment = new sticker_frag(0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_sticker_lay, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Fragment fragment = new sticker_frag(tab.getPosition());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_sticker_lay, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Steps after a successful run: close the dialog, release the player, delete the TempSticker
     * files and clear the sticker collections. Next it hands outputPath to the next screen through
     * util.videoPath and registers the file with the media scanner. Finally it moves on through an
     * interstitial when a network is available, or directly otherwise.
     */
    private void mFinishProgress() {
        try {


            if (alertDialog != null) {

                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            util.displayProgress(add_video_watermark_act.this);

            mRelease();

            boolean waits = true;
            while (waits) {
                // Runs once, as in onBackPressed, deleting every file in TempSticker.
                synchronized (add_video_watermark_act.this) {
                    String path = String.valueOf(util.getFolder(add_video_watermark_act.this, "TempSticker"));
                    File dir = new File(path);
                    for (File file : dir.listFiles()) {
                        file.delete();
                    }
                    waits = false;
                }
            }


            if (hashMap != null) {
                if (hashMap.size() > 0) {
                    hashMap.clear();
                }
            }


            if (stickerModels != null) {
                if (stickerModels.size() > 0) {
                    stickerModels.clear();
                }
            }
            if (sortedStickers != null) {
                if (sortedStickers.size() > 0) {
                    sortedStickers.clear();
                }
            }

            util.dismissProgress();
            try {
                if (outputPath != null) {
                    // The next screen reads the saved video from util.videoPath; imagePath is
                    // cleared so it isn't taken for an image.
                    util.videoPath = outputPath;
                    util.imagePath = null;
                }
                add_video_watermark_act.lastSticker = null;
                // MediaScannerConnection.scanFile adds the new file to the media store so gallery
                // apps can list it.
                MediaScannerConnection.scanFile(add_video_watermark_act.this,
                        new String[]{outputPath}, null,
                        null);

                Toast.makeText(context, "Video saved into \"Video Add WaterMark\" folder..", Toast.LENGTH_SHORT).show();

                if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    // The unit id is whatever Firebase delivered to myAdmobadunitGoole, or empty
                    // if nothing arrived; a load failure, a dismissed ad and a failed show each
                    // lead to goToNext.
                    InterstitialAd.load(add_video_watermark_act.this, myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;
                            goToNext();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.show(add_video_watermark_act.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    goToNext();

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    goToNext();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        }
                    });
                } else {
                    startActivity(new Intent(this, save_act.class));
                    finish();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static InterstitialAd mInterstitialAd;

    /**
     * Stops the timeline task and frame extraction through the static flags, then stops and frees
     * the player.
     */
    private void mRelease() {
        playbackReleased = true;
        playbackActive = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same teardown as mRelease, so leaving the screen in any way ends the polling loop.
        playbackReleased = true;
        playbackActive = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing records the position and keeps playback from running while the screen is hidden.
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                mPausePlayer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset so a new player's timeline task and frame extraction can run.
        playbackReleased = false;
        playbackActive = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // After returning from a picker or another screen, hints the user to press play when the
        // player is paused, except during a save.
        if (!saving) {
            if (player != null) {
                if (!player.isPlaying()) {
                    Toast.makeText(this, "Click on play button to play video.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
