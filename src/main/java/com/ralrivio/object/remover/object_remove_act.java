package com.ralrivio.object.remover;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.b.c.f_2;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.ads_set.watermark.save_act;
import com.ralrivio.object.remover.helper_folder.sb_helper;
import com.ralrivio.object.remover.lib.NativeLib;
import com.ralrivio.object.remover.model_folder.file_utils;
import com.ralrivio.object.remover.util_folder.util;

import d.g.b.b.a.a0.b_2;
import d.g.b.b.a.l;
import d.g.b.b.a.m;
import d.g.b.c.y.o;
import d.g.b.c.y.p;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.StringTokenizer;

import org.opencv.android.StaticHelper;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.wysaid.view.ImageGLSurfaceView;

@SuppressLint({"UseSparseArrays"})
public class object_remove_act extends f_2 implements SeekBar.OnSeekBarChangeListener {
    public static d.g.b.b.a.a0.a_2 mInterstitialAd;
    private b.b.c.e_2 alertDialog;
    public Snackbar mSnackbar;
    public TextView textView2;
    private SeekBar bar;
    public MaterialCardView materialCardView;
    private TextView textView1;
    public LinearLayout layout;
    private RelativeLayout relativeLayout;
    public ImageGLSurfaceView glSurfaceView;
    public LinearLayout linearLayout;
    public Bitmap bitmap;
    private Bitmap bitmap1;
    private Uri uri;
    public float aFloat = 55.0F;
    public draw_view draw_view;
    private TextView textView;
    public static String myAdmobadunitGoole1;
    public static String myAdmobadunitGoole;
    private String myAdmobadunitfb = "";
    public Firebase mRef;
    public Firebase mRef1;
    public Firebase mRef2;
    public d.g.d.o.e_2 myRef;

    private static final String TAG = "PhotoActivity";

    static {
        String s = "";

        Log.d("OpenCV/StaticHelper", "Trying to get library list");
        try {
            System.loadLibrary("opencv_info");
            s = StaticHelper.getLibraryList();
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            Log.e("OpenCV/StaticHelper", "OpenCV error: Cannot load info library for OpenCV");
        }
        Log.d("OpenCV/StaticHelper", "Library list: \"" + s + "\"");
        Log.d("OpenCV/StaticHelper", "First attempt to load libs");
        Log.d("OpenCV/StaticHelper", "Trying to init OpenCV libs");
        boolean libsLoaded = true;
        if (s != null && s.length() != 0) {
            Log.d("OpenCV/StaticHelper", "Trying to load libs by dependency list");
            StringTokenizer tokenizer = new StringTokenizer(s, ";");
            while (tokenizer.hasMoreTokens()) {
                libsLoaded &= StaticHelper.a(tokenizer.nextToken());
            }
        } else {
            libsLoaded &= StaticHelper.a("opencv_java4");
        }
        if (libsLoaded) {
            Log.d("OpenCV/StaticHelper", "First attempt to load libs is OK");
            for (String str : Core.getBuildInformation_0().split(System.getProperty("line.separator"))) {
                Log.i("OpenCV/StaticHelper", str);
            }
        } else {
            Log.d("OpenCV/StaticHelper", "First attempt to load libs fails");
        }

        myAdmobadunitGoole = "";

        myAdmobadunitGoole1 = "";
    }


    private void showMsg() {
        View mView = this.glSurfaceView;
        ViewGroup mParent = null;
        do {
            if (mView instanceof CoordinatorLayout) {
                mParent = (ViewGroup) mView;
                break;
            }
            if (mView instanceof FrameLayout) {
                if (mView.getId() == 16908290) {
                    mParent = (ViewGroup) mView;
                    break;
                }
                mParent = (ViewGroup) mView;
            }
            if (mView != null) {
                ViewParent ve = mView.getParent();
                mView = ve instanceof View ? (View) ve : null;
            } else {
                mView = null;
            }
        } while (mView != null);
        if (mParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            Context mContext = mParent.getContext();
            LayoutInflater mLayInf = LayoutInflater.from(mContext);
            TypedArray mTypedArray = mContext.obtainStyledAttributes(Snackbar.t);
            int mSnackbarActionTextColor = mTypedArray.getResourceId(0, -1);
            int snackbarTextColor = mTypedArray.getResourceId(1, -1);
            mTypedArray.recycle();
            SnackbarContentLayout mSnackbarContentLayout = (SnackbarContentLayout) mLayInf.inflate(mSnackbarActionTextColor != -1 && snackbarTextColor != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, mParent, false);
            Snackbar mSnackbar = new Snackbar(mContext, mParent, mSnackbarContentLayout, mSnackbarContentLayout);
            TextView mTextView = ((SnackbarContentLayout) mSnackbar.f.getChildAt(0)).getMessageView();
            mTextView.setText("Please Select object to Remove..");
            mSnackbar.h = 0;
            // anchor the snackbar above the bottom bar
            View anchor = this.layout;
            View oldAnchor = mSnackbar.i;
            ViewTreeObserver.OnGlobalLayoutListener anchorListener = mSnackbar.j;
            if (oldAnchor != null) {
                oldAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(anchorListener);
            }
            mSnackbar.i = anchor;
            if (anchor != null) {
                anchor.getViewTreeObserver().addOnGlobalLayoutListener(mSnackbar.j);
            }
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    object_remove_act.this.mSnackbar.c(3);
                }
            };
            TextView mActionButton = ((SnackbarContentLayout) mSnackbar.f.getChildAt(0)).getActionView();
            if (TextUtils.isEmpty("OK")) {
                mActionButton.setVisibility(8);
                mActionButton.setOnClickListener(null);
                mSnackbar.v = false;
            } else {
                mSnackbar.v = true;
                mActionButton.setVisibility(0);
                mActionButton.setText("OK");
                mActionButton.setOnClickListener(new o(mSnackbar, mOnClickListener));
            }
            int alarm_color = getResources().getColor(R.color.primary);
            ((SnackbarContentLayout) mSnackbar.f.getChildAt(0)).getActionView().setTextColor(alarm_color);
            int red_color = getResources().getColor(R.color.OnBackground);
            ((SnackbarContentLayout) mSnackbar.f.getChildAt(0)).getMessageView().setTextColor(red_color);
            this.mSnackbar = mSnackbar;
            sb_helper.configSnackbar(this, mSnackbar);
            Snackbar shownSnackbar = this.mSnackbar;
            Objects.requireNonNull(shownSnackbar);
            p manager = p.b();
            int duration = shownSnackbar.j();
            p.b_2 callback = shownSnackbar.s;
            synchronized(manager.b) {
                if (manager.c(callback)) {
                    p.c_2 current = manager.d;
                    current.b = duration;
                    manager.c.removeCallbacksAndMessages(current);
                    manager.g(manager.d);
                } else {
                    if (manager.d(callback)) {
                        manager.e.b = duration;
                    } else {
                        manager.e = new p.c_2(duration, callback);
                    }

                    p.c_2 current = manager.d;
                    if (current == null || !manager.a(current, 4)) {
                        manager.d = null;
                        manager.h();
                    }
                }
            }
            materialCardView.setVisibility(View.GONE);
        }
    }

    private void showProgressDialog() {
        try {
            b.b.c.e_2.a_2 build = new b.b.c.e_2.a_2(this);
            View progross = getLayoutInflater().inflate(R.layout.object_remove_img_replace_dialog, null);
            TextView cancel = (TextView) progross.findViewById(R.id.txt_cancel);
            TextView replace = (TextView) progross.findViewById(R.id.txt_replace);
            build.a.m = progross;
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    b.b.c.e_2 dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
            replace.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    chooseInputSource();
                    b.b.c.e_2 dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });

            b.b.c.e_2 create = build.a();
            alertDialog = create;
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 모서리부분 동그랗게
            alertDialog.setCancelable(false); // 빈 화면 터치해도 나가짐 해제
            alertDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    private void showQuitMessage() {


        try {
            b.b.c.e_2.a_2 build = new b.b.c.e_2.a_2(this);
            View progross = getLayoutInflater().inflate(R.layout.object_remove_img_replace_dialog, null);
            TextView cancel = (TextView) progross.findViewById(R.id.txt_cancel);
            TextView replace = (TextView) progross.findViewById(R.id.txt_replace);
            TextView textView1 = (TextView) progross.findViewById(R.id.text_view1);
            textView1.setText("Would you like to quit without saving?");
            replace.setText("OK");
            build.a.m = progross;
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    b.b.c.e_2 dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
            replace.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    b.b.c.e_2 dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Intent intent = new Intent(object_remove_act.this, home_act.class);
                    startActivity(intent);
                }
            });

            b.b.c.e_2 create = build.a();
            alertDialog = create;
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 모서리부분 동그랗게
            alertDialog.setCancelable(false); // 빈 화면 터치해도 나가짐 해제
            alertDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void okBtnClicked(View view) {
        ImageGLSurfaceView imageGLSurfaceView2 = this.glSurfaceView;

        ImageGLSurfaceView.f_2 local_anon = new ImageGLSurfaceView.f_2() {

            public void get(Bitmap bitmap) {

                String saveBitmap = hepler_class.saveBitmap(bitmap, object_remove_act.this);

                util.string1 = saveBitmap;
                util.string = null;


                runOnUiThread(new Runnable() {
                    public void run() {
                        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                            d.g.b.b.a.f_2.a_2 requestBuilder = new d.g.b.b.a.f_2.a_2();
                            d.g.b.b.a.f_2 interstial_ad_req = new d.g.b.b.a.f_2(requestBuilder);
                            d.g.b.b.a.a0.a_2.a(object_remove_act.this, myAdmobadunitGoole, interstial_ad_req, new b_2() {
                                @Override
                                public void onAdFailedToLoad(m loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    object_remove_act.mInterstitialAd = null;
                                    Intent intent = new Intent(object_remove_act.this, save_act.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(d.g.b.b.a.a0.a_2 interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    object_remove_act.mInterstitialAd = interstitialAd;
                                    interstitialAd.d(object_remove_act.this);
                                    object_remove_act.mInterstitialAd.b(new l() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            Intent intent = new Intent(object_remove_act.this, save_act.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(d.g.b.b.a.a_2 adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Intent intent = new Intent(object_remove_act.this, save_act.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }
                                    });
                                }
                            });

                        } else {
                            Intent intent = new Intent(object_remove_act.this, save_act.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });


            }
        };




        Objects.requireNonNull(imageGLSurfaceView2);

        imageGLSurfaceView2.queueEvent(new g.b.b.a_2(imageGLSurfaceView2, local_anon));

    }

    public void redoBtnClicked(View view) {
        glSurfaceView.setImageBitmap(bitmap);
    }

    public void undoBtnClicked(View view) {
        glSurfaceView.setImageBitmap(bitmap1);
    }

    public void onPause() {
        super.onPause();
        ImageGLSurfaceView imageGLSurfaceView = this.glSurfaceView;
        if (imageGLSurfaceView != null) {
            if (imageGLSurfaceView.l != null) {
                this.glSurfaceView.queueEvent(new g.b.b.b_2(this.glSurfaceView));
            }
            this.glSurfaceView.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        ImageGLSurfaceView imageGLSurfaceView = this.glSurfaceView;
        if (imageGLSurfaceView != null) {
            imageGLSurfaceView.onResume();
        }
    }

    private int GetBrushSize() {
        return ((SeekBar) findViewById(R.id.sb2)).getProgress();
    }

    private void analyzeBitmap(Bitmap mBitmap) {
        try {
            float width0 = (float) mBitmap.getWidth();
            float height = (float) mBitmap.getHeight();
            float max = Math.max(width0 / 800.0F, height / 800.0F);
            if (max > 1.0F) {
                mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (width0 / max), (int) (height / max), false);
            }
            this.bitmap = mBitmap;
            this.glSurfaceView.setImageBitmap(this.bitmap);
            setImage();
        } catch (Exception exception) {
            exception.printStackTrace();
            String StackTraceString = Log.getStackTraceString(exception);
            Log.e("PhotoActivity", StackTraceString);
        }
    }

    public class MaskTask extends AsyncTask<Void, Void, Void> {
        public Bitmap bitmap;

        public void onPreExecute() {
        }

        private MaskTask() {
        }

        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voidArr) {
            try {
                this.bitmap = draw_view.getMask();
            } catch (Exception e) {
                String stackTraceString = Log.getStackTraceString(e);
                Log.e(TAG, stackTraceString);
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            if (bitmap == bitmap1) {
                materialCardView.setVisibility(View.GONE);
                Toast.makeText(object_remove_act.this, "Please Select Object to Remove", Toast.LENGTH_SHORT).show();
            } else {
                runBtnClicked();
            }
        }
    }

    public void runBtnClicked() {
        try {
            if (this.bitmap1 == null) {
                materialCardView.setVisibility(View.GONE);
                Toast.makeText(this, "Please choose an image from Gallery !", Toast.LENGTH_SHORT).show();
            } else if (draw_view.mISTouch()) {
                new InpaintTask().execute();
            } else {
                showMsg();
            }
        } catch (Exception exception) {
            Log.e(TAG, Log.getStackTraceString(exception));
        }
    }

    public class InpaintTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public void onPreExecute() {
        }

        public InpaintTask() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                Mat mat = new Mat();
                Mat mat1 = new Mat();
                Utils.a(bitmap, mat);
                Utils.a(draw_view.getMask(), mat1);
                NativeLib.startInpaint(mat.a, mat1.a);
                bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (bitmap == null) {
                    throw new IllegalArgumentException("bmp == null");
                }
                org.opencv.android.Utils.nMatToBitmap2(mat.a, bitmap, false);
            } catch (Exception e) {
                String stackTraceString = Log.getStackTraceString(e);
                Log.e(TAG, stackTraceString);
            }
            return null;
        }

        public void onPostExecute(Void voidR) {



            glSurfaceView.setImageBitmap(bitmap);
            linearLayout.removeAllViews();
            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
            draw_view = new draw_view(object_remove_act.this, copy, bitmap);
            draw_view.setStrokeWidth(aFloat);
            linearLayout.addView(draw_view);
            materialCardView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            mSetSelectColor(0);
        }
    }

    public void upBtnClicked(View view) {
        showProgressDialog();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        double scaledSize = (i + 2) * 1.2D;
        if (scaledSize > 250.0D) {
            scaledSize = 250.0D;
        }

        this.aFloat = (float)GetBrushSize();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        aFloat = (float) GetBrushSize();
        checkRadius();
    }

    public void checkRadius() {
        if (this.aFloat < 10.0F) {
            this.aFloat = 10.0F;
        }

        if (this.aFloat > 200.0F) {
            this.aFloat = 200.0F;
        }

        this.draw_view.setStrokeWidth(aFloat);
    }

    private void setImage() {
        linearLayout.removeAllViews();
        Bitmap drawCopy = bitmap.copy(bitmap.getConfig(), true);
        bitmap1 = bitmap.copy(bitmap.getConfig(), true);
        draw_view = new draw_view(this, drawCopy, bitmap);
        draw_view.setStrokeWidth(aFloat);
        linearLayout.addView(draw_view);
    }

    private void chooseInputSource() {
        img_manager.LaunchDirectorySearch(this);
    }

    private void initialize() {

        glSurfaceView = findViewById(R.id.surface_image_view);
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (getIntent() != null && getIntent().hasExtra(util.keyPath)) {
                        uri = (Uri) getIntent().getParcelableExtra(util.keyPath);
                        if (uri != null) {
                            bitmap = file_utils.getThumbnail(object_remove_act.this, uri);
                            if (bitmap != null) {
                                glSurfaceView.onResume();
                                analyzeBitmap(bitmap);
                            }
                        }
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        glSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.e_2() {
            public void surfaceCreated() {
                if (bitmap != null) {
                    glSurfaceView.setImageBitmap(bitmap);
                    glSurfaceView.queueEvent(new Runnable() {
                        public void run() {
                            boolean scaledSmall = false;
                            Bitmap bitmap1 = bitmap;
                            if (bitmap1 == null) {
                                bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            }
                            bitmap = bitmap1;
                            float widthScale = (float) 1280 / (float) bitmap.getWidth();
                            float heightScale = (float) 1280 / (float) bitmap.getHeight();
                            float minScale = Math.min(widthScale, heightScale);
                            boolean scaledUp;
                            if (minScale > 1.0F) {
                                scaledUp = true;
                            } else {
                                scaledUp = false;
                            }

                            boolean sameSize = scaledSmall;
                            if (minScale == 1.0F) {
                                sameSize = true;
                            }


                        }
                    });
                } else {
                    finish();
                }
            }
        });
        glSurfaceView.setDisplayMode(ImageGLSurfaceView.d_2.DISPLAY_ASPECT_FIT);
    }

    public void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        if (i == -1) {
            if (requestCode == 1) {
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(intent.getData());
                    analyzeBitmap(BitmapFactory.decodeStream(inputStream));
                } catch (FileNotFoundException exception) {
                    exception.printStackTrace();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }

                glSurfaceView.setImageBitmap(this.bitmap);

            } else if (requestCode == 2) {
                String singleFilePath = cons.STRING;
                bitmap = BitmapFactory.decodeFile(singleFilePath);
                bitmap = img_manager.fixRotatedImage(singleFilePath, bitmap);
                glSurfaceView.setImageBitmap(bitmap);
            }
        }
    }

    public void onBackPressed() {
        showQuitMessage();
    }

    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle Bundle) {
        super.onCreate(Bundle);
        requestWindowFeature(1);
        setContentView(R.layout.object_remove_act);
        getWindow().setFlags(1024, 1024);


        Firebase.setAndroidContext(getApplicationContext());
        myRef = d.g.d.o.f_2.a().b("interstial");
        mRef = new Firebase("https://your-project-id-default-rtdb.firebaseio.com/g_full");

        mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String string = snapshot.getValue(String.class);
                myAdmobadunitGoole = string;


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });




        linearLayout = (LinearLayout) findViewById(R.id.lin_lay3); // for drawing
        bar = (SeekBar) findViewById(R.id.sb2);
        bar.setOnSeekBarChangeListener(this);
        bar.setProgress((int) aFloat);

        materialCardView = (MaterialCardView) findViewById(R.id.card_progress);
        textView1 = findViewById(R.id.txt_apply);
        layout = (LinearLayout) findViewById(R.id.b_lin_lay); // bottom bar, used as snackbar anchor
        textView2 = (TextView) findViewById(R.id.txt_brush);
        textView = (TextView) findViewById(R.id.txt_eraser);

        relativeLayout = (RelativeLayout) findViewById(R.id.save_rel_lay);
        relativeLayout.setVisibility(View.INVISIBLE);

        // apply: build the mask, then inpaint
        textView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                materialCardView.setVisibility(View.VISIBLE);
                mSetSelectColor(2);
                new MaskTask().execute();
            }
        });

        // when selected eraser
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                draw_view.setBrush(false);
                mSetSelectColor(1);
            }
        });
        // when selected brush
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                draw_view.setBrush(true);
                mSetSelectColor(0);
            }
        });
        initialize();
    }

    public void mSetSelectColor(int i) {

        textView2.setTextColor(getResources().getColor(R.color.action_bar));
        textView.setTextColor(getResources().getColor(R.color.action_bar));
        textView1.setTextColor(getResources().getColor(R.color.action_bar));
        setTextViewDrawableColor(textView2,R.color.action_bar);
        setTextViewDrawableColor(textView,R.color.action_bar);
        setTextViewDrawableColor(textView1,R.color.action_bar);
        TextView selected;
        if (i == 0) {
            setTextViewDrawableColor(textView2,R.color.icon1);
            selected = textView2;
        } else if (i == 1) {
            setTextViewDrawableColor(textView,R.color.icon1);
            selected = textView;
        } else {
            setTextViewDrawableColor(textView1,R.color.icon1);
            selected = textView1;
        }
        selected.setTextColor(getResources().getColor(R.color.icon1));

    }

    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        showQuitMessage();
        return true;
    }
}
