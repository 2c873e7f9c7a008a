/*
 * Lets the user load a picture, paint a mask over unwanted objects, and remove them with native
 * OpenCV inpainting. The result is shown in a GL image view, then saved before opening the save
 * screen. onCreate wires the tool buttons, the brush seek bar and a Firebase listener that keeps
 * the static interstitial ad unit id current, then calls initialize to load the image from the
 * launching intent. analyzeBitmap shrinks each loaded image and setImage builds a fresh draw_view
 * over it. Apply runs MaskTask, then runBtnClicked, then InpaintTask, whose result replaces the
 * shared bitmap field and gets a new draw_view, so passes can be chained. The field originalBitmap
 * keeps the copy taken at the last load for undo.
 */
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.ads_set.watermark.save_act;
import com.ralrivio.object.remover.helper_folder.sb_helper;
import com.ralrivio.object.remover.lib.NativeLib;
import com.ralrivio.object.remover.model_folder.file_utils;
import com.ralrivio.object.remover.util_folder.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The activity is its own seek bar listener, so the brush-size bar sb2 reports to
 * onProgressChanged and onStopTrackingTouch below.
 */
@SuppressLint({"UseSparseArrays"})
public class object_remove_act extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    // Static, set when an interstitial loads and set to null when loading fails, so it outlives
    // any single instance of the screen.
    public static InterstitialAd mInterstitialAd;
    // Shared by the replace dialog and the quit dialog; their button handlers dismiss whichever
    // dialog was stored last.
    private AlertDialog alertDialog;
    // Kept as a field so the snackbar's OK action, which reads this field at click time, dismisses
    // the snackbar that showMsg stored.
    public Snackbar mSnackbar;
    public TextView brushText;
    private SeekBar bar;
    public MaterialCardView materialCardView;
    private TextView applyText;
    public LinearLayout layout;
    private RelativeLayout relativeLayout;
    public ImageGLSurfaceView glSurfaceView;
    public LinearLayout linearLayout;
    // The working image: set on load after scaling to at most 800 px a side, read as InpaintTask's
    // input, then replaced by its output.
    public Bitmap bitmap;
    // Snapshot copied in setImage on each load; undo shows it, and runBtnClicked treats null as no
    // image chosen yet.
    private Bitmap originalBitmap;
    private Uri uri;
    // The default of 55 also seeds the seek bar in onCreate; it is clamped to 10..200 only when a
    // drag ends.
    public float brushSize = 55.0F;
    // Replaced on every load and after every inpaint pass; click handlers always call into the
    // current instance through this field.
    public draw_view draw_view;
    private TextView eraserText;
    // Both ad unit ids start empty in the static block; only myAdmobadunitGoole is later
    // overwritten by the Firebase listener and read by okBtnClicked.
    public static String myAdmobadunitGoole1;
    public static String myAdmobadunitGoole;
    private String myAdmobadunitfb = "";
    // The reference whose listener onDestroy removes, so it must be set in onCreate before the
    // activity can be destroyed.
    public Firebase mRef;
    public Firebase mRef1;
    public Firebase mRef2;
    private ValueEventListener mRefListener;
    public DatabaseReference myRef;

    private static final String TAG = "PhotoActivity";

    static {
        // Runs once when the class loads, so OpenCV's native libraries are in place before
        // InpaintTask creates Mats; a failure is only logged.
        Log.d("OpenCV/StaticHelper", "First attempt to load libs");
        boolean libsLoaded = OpenCVLoader.initDebug();
        if (libsLoaded) {
            Log.d("OpenCV/StaticHelper", "First attempt to load libs is OK");
            // Splits the multi-line build report on the platform line separator so each line is
            // logged as its own entry.
            for (String str : Core.getBuildInformation().split(System.getProperty("line.separator"))) {
                Log.i("OpenCV/StaticHelper", str);
            }
        } else {
            Log.d("OpenCV/StaticHelper", "First attempt to load libs fails");
        }

        myAdmobadunitGoole = "";

        myAdmobadunitGoole1 = "";
    }


    // Shown when Apply is pressed without any stroke: it prompts with a long snackbar anchored
    // above the bottom bar and hides the progress card that Apply made visible.
    private void showMsg() {
        Snackbar mSnackbar = Snackbar.make(this.glSurfaceView, "Please Select object to Remove..", Snackbar.LENGTH_LONG);
        // anchor the snackbar above the bottom bar
        View anchor = this.layout;
        mSnackbar.setAnchorView(anchor);
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                object_remove_act.this.mSnackbar.dismiss();
            }
        };
        mSnackbar.setAction("OK", mOnClickListener);
        int actionColor = getResources().getColor(R.color.primary);
        ((SnackbarContentLayout) ((ViewGroup) mSnackbar.getView()).getChildAt(0)).getActionView().setTextColor(actionColor);
        int messageColor = getResources().getColor(R.color.OnBackground);
        ((SnackbarContentLayout) ((ViewGroup) mSnackbar.getView()).getChildAt(0)).getMessageView().setTextColor(messageColor);
        this.mSnackbar = mSnackbar;
        sb_helper.configSnackbar(this, mSnackbar);
        Snackbar shownSnackbar = this.mSnackbar;
        Objects.requireNonNull(shownSnackbar);
        shownSnackbar.show();
        materialCardView.setVisibility(View.GONE);
    }

    // Shows a rounded, non-cancelable confirmation dialog from object_remove_img_replace_dialog;
    // Replace launches the image picker and then closes the dialog, and Cancel only closes it.
    private void showProgressDialog() {
        try {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.object_remove_img_replace_dialog, null);
            TextView cancel = dialogView.findViewById(R.id.txt_cancel);
            TextView replace = dialogView.findViewById(R.id.txt_replace);
            build.setView(dialogView);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
            replace.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The picked image comes back asynchronously through onActivityResult, so the
                    // dialog can be dismissed right away.
                    chooseInputSource();
                    AlertDialog dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });

            AlertDialog create = build.create();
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
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.object_remove_img_replace_dialog, null);
            TextView cancel = dialogView.findViewById(R.id.txt_cancel);
            TextView replace = dialogView.findViewById(R.id.txt_replace);
            TextView messageText = dialogView.findViewById(R.id.text_view1);
            messageText.setText("Would you like to quit without saving?");
            replace.setText("OK");
            build.setView(dialogView);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
            replace.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog dialog = alertDialog;
                    if (dialog != null && dialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Intent intent = new Intent(object_remove_act.this, home_act.class);
                    startActivity(intent);
                    finish();
                }
            });

            AlertDialog create = build.create();
            alertDialog = create;
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 모서리부분 동그랗게
            alertDialog.setCancelable(false); // 빈 화면 터치해도 나가짐 해제
            alertDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Asks the GL view for its rendered image through a callback, saves it with
    // hepler_class.saveBitmap, and publishes the path in util.imagePath while clearing
    // util.videoPath. Then, on the UI thread, it opens save_act, either at once or after an
    // interstitial ad.
    public void okBtnClicked(View view) {

        ImageGLSurfaceView.QueryResultBitmapCallback resultCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {

            public void get(Bitmap bitmap) {

                String saveBitmap = hepler_class.saveBitmap(bitmap, object_remove_act.this);

                util.imagePath = saveBitmap;
                util.videoPath = null;


                // The ad load and the activity start are posted to the UI thread, because the
                // bitmap callback is not guaranteed to run there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                            AdRequest.Builder requestBuilder = new AdRequest.Builder();
                            AdRequest interstial_ad_req = requestBuilder.build();
                            // Uses whatever ad unit id the Firebase listener stored last.
                            InterstitialAd.load(object_remove_act.this, myAdmobadunitGoole, interstial_ad_req, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load skips the ad and goes straight to the save
                                    // screen.
                                    object_remove_act.mInterstitialAd = null;
                                    Intent intent = new Intent(object_remove_act.this, save_act.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    object_remove_act.mInterstitialAd = interstitialAd;
                                    // The content callback is attached right after show; both
                                    // dismissal and a failed show open save_act and finish, so
                                    // every ad outcome ends on the save screen.
                                    interstitialAd.show(object_remove_act.this);
                                    object_remove_act.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            Intent intent = new Intent(object_remove_act.this, save_act.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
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
                            // Without a network the ad is skipped entirely.
                            Intent intent = new Intent(object_remove_act.this, save_act.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });


            }
        };




        Objects.requireNonNull(glSurfaceView);

        glSurfaceView.getResultBitmap(resultCallback);

    }

    // Redo and undo only change what the GL view shows: redo shows the latest bitmap field, which
    // is the last inpaint result or the loaded image. Neither touches draw_view or the bitmap
    // field, so the next Apply still works on the latest result.
    public void redoBtnClicked(View view) {
        glSurfaceView.setImageBitmap(bitmap);
    }

    // originalBitmap is taken only at load time, so undo returns to the loaded image, not to the
    // step before the last inpaint.
    public void undoBtnClicked(View view) {
        glSurfaceView.setImageBitmap(originalBitmap);
    }

    // Null check because glSurfaceView is assigned in initialize; GL resources are released before
    // the surface pauses.
    public void onPause() {
        super.onPause();
        ImageGLSurfaceView imageGLSurfaceView = this.glSurfaceView;
        if (imageGLSurfaceView != null) {
            this.glSurfaceView.release();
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

    // Reads the raw progress straight from the sb2 view, the same widget held in bar.
    private int GetBrushSize() {
        return ((SeekBar) findViewById(R.id.sb2)).getProgress();
    }

    // Scales so the longer side is at most 800 px. For example, 1600x1200 gives max(2, 1.5) = 2,
    // so 800x600, while 400x300 gives 0.5 and is left unchanged. A null bitmap throws on getWidth
    // and is only logged, leaving the fields unchanged.
    private void analyzeBitmap(Bitmap mBitmap) {
        try {
            float width = (float) mBitmap.getWidth();
            float height = (float) mBitmap.getHeight();
            float max = Math.max(width / 800.0F, height / 800.0F);
            if (max > 1.0F) {
                // Filtering is off, so the downscale samples pixels without smoothing.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (width / max), (int) (height / max), false);
            }
            this.bitmap = mBitmap;
            this.glSurfaceView.setImageBitmap(this.bitmap);
            setImage();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(TAG, Log.getStackTraceString(exception));
        }
    }

    // Builds the mask off the main thread. onPostExecute compares the result to originalBitmap by
    // reference: when they are the same object it hides the card and asks for a selection;
    // otherwise it hands off to runBtnClicked. If getMask throws, the field stays null, the check
    // fails and runBtnClicked still runs.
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
            if (bitmap == originalBitmap) {
                materialCardView.setVisibility(View.GONE);
                Toast.makeText(object_remove_act.this, "Please Select Object to Remove", Toast.LENGTH_SHORT).show();
            } else {
                runBtnClicked();
            }
        }
    }

    // Covers three cases: no image loaded (toast), strokes present (start inpainting), or an
    // untouched canvas (snackbar prompt). Each branch except inpainting hides or leaves the
    // progress card handling to the prompt.
    public void runBtnClicked() {
        try {
            if (this.originalBitmap == null) {
                materialCardView.setVisibility(View.GONE);
                Toast.makeText(this, "Please choose an image from Gallery !", Toast.LENGTH_SHORT).show();
            } else if (draw_view.isTouched()) {
                // A new task is created on each call because an AsyncTask instance can execute
                // only once.
                new InpaintTask().execute();
            } else {
                showMsg();
            }
        } catch (Exception exception) {
            Log.e(TAG, Log.getStackTraceString(exception));
        }
    }

    // Copies the working bitmap and the current mask into OpenCV Mats and passes their native
    // addresses to NativeLib.startInpaint. The code then reads the result back from imageMat. If
    // anything throws, the error is logged and the bitmap field may still hold the previous image.
    public class InpaintTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public void onPreExecute() {
        }

        public InpaintTask() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                Mat imageMat = new Mat();
                Mat maskMat = new Mat();
                Utils.bitmapToMat(bitmap, imageMat);
                Utils.bitmapToMat(draw_view.getMask(), maskMat);
                NativeLib.startInpaint(imageMat.getNativeObjAddr(), maskMat.getNativeObjAddr());
                // A new ARGB_8888 bitmap of the same size is made because matToBitmap needs a
                // destination matching the Mat's dimensions in a supported config.
                bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(imageMat, bitmap);
                // Frees the native memory now rather than waiting for Mat finalization.
                imageMat.release();
                maskMat.release();
            } catch (Exception e) {
                String stackTraceString = Log.getStackTraceString(e);
                Log.e(TAG, stackTraceString);
            }
            return null;
        }

        /**
         * Shows the result and rebuilds draw_view over it with a mutable copy, so the next strokes
         * start on a clean canvas. It restores the brush width, hides the progress card, reveals
         * the save bar and selects the brush tool. originalBitmap is left as it was, keeping undo
         * tied to the loaded image.
         */
        public void onPostExecute(Void voidR) {



            glSurfaceView.setImageBitmap(bitmap);
            linearLayout.removeAllViews();
            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
            draw_view = new draw_view(object_remove_act.this, copy, bitmap);
            draw_view.setStrokeWidth(brushSize);
            linearLayout.addView(draw_view);
            materialCardView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            mSetSelectColor(0);
        }
    }

    // Opens the replace-image confirmation dialog.
    public void upBtnClicked(View view) {
        showProgressDialog();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // While dragging, brushSize simply follows the raw progress; the limits are applied in
    // onStopTrackingTouch.
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double scaledSize = (progress + 2) * 1.2D;
        if (scaledSize > 250.0D) {
            scaledSize = 250.0D;
        }

        this.brushSize = GetBrushSize();
    }

    // When a drag ends, the value is clamped and pushed to draw_view; for example, progress 5
    // becomes 10 and progress 230 becomes 200.
    public void onStopTrackingTouch(SeekBar seekBar) {
        brushSize = GetBrushSize();
        checkRadius();
    }

    // Clamps brushSize to 10..200 before applying it. draw_view must already exist, which holds
    // once an image has been loaded.
    public void checkRadius() {
        if (this.brushSize < 10.0F) {
            this.brushSize = 10.0F;
        }

        if (this.brushSize > 200.0F) {
            this.brushSize = 200.0F;
        }

        this.draw_view.setStrokeWidth(brushSize);
    }

    // Requires a non-null bitmap. It makes two mutable copies: one becomes the draw_view canvas
    // and the other is the undo snapshot that runBtnClicked also checks. The uncopied bitmap is
    // passed alongside.
    private void setImage() {
        linearLayout.removeAllViews();
        Bitmap drawCopy = bitmap.copy(bitmap.getConfig(), true);
        originalBitmap = bitmap.copy(bitmap.getConfig(), true);
        draw_view = new draw_view(this, drawCopy, bitmap);
        draw_view.setStrokeWidth(brushSize);
        linearLayout.addView(draw_view);
    }

    // Starts the picker; the chosen image comes back through onActivityResult with
    // LOAD_REQUEST_CODE.
    private void chooseInputSource() {
        img_manager.LaunchDirectorySearch(this);
    }

    // Called from onCreate on the UI thread, so runOnUiThread runs the intent check immediately.
    // If the util.keyPath extra holds a URI whose thumbnail loads, the GL view is resumed and the
    // image analyzed.
    private void initialize() {

        glSurfaceView = findViewById(R.id.surface_image_view);
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (getIntent() != null && getIntent().hasExtra(util.keyPath)) {
                        uri = getIntent().getParcelableExtra(util.keyPath);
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
        // Once the GL surface exists, the loaded bitmap is pushed to it; if no image was loaded by
        // then, the activity finishes.
        glSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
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
        // Fits the whole image inside the view while keeping its aspect ratio.
        glSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
    }

    // Handles only successful results. A gallery pick is decoded from the returned URI, analyzed
    // and shown, and the stream is closed afterwards. A camera shot is decoded from
    // cons.CAMERA_TMP_PATH, turned upright by img_manager and analyzed. Other request codes are
    // ignored.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == img_manager.LOAD_REQUEST_CODE) {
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

                // Shows the bitmap field, which stays the previous image if decoding failed and
                // analyzeBitmap bailed out.
                glSurfaceView.setImageBitmap(this.bitmap);

            } else if (requestCode == img_manager.CAMERA_REQUEST_CODE) {
                String singleFilePath = cons.CAMERA_TMP_PATH;
                bitmap = BitmapFactory.decodeFile(singleFilePath);
                bitmap = img_manager.fixRotatedImage(singleFilePath, bitmap);
                analyzeBitmap(bitmap);
            }
        }
    }

    // Back never leaves directly; it always asks for confirmation first.
    public void onBackPressed() {
        showQuitMessage();
    }

    // Unregisters the listener added in onCreate so it stops updating the static ad unit id after
    // this screen is gone.
    public void onDestroy() {
        super.onDestroy();
        mRef.removeEventListener(mRefListener);
    }

    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.object_remove_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Firebase.setAndroidContext(getApplicationContext());
        myRef = FirebaseDatabase.getInstance().getReference("interstial");
        mRef = new Firebase("https://your-project-id-default-rtdb.firebaseio.com/g_full");

        // Each data change stores the snapshot's string as the interstitial ad unit id; a
        // cancelled listen is ignored and the old value stays.
        mRefListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String string = snapshot.getValue(String.class);
                myAdmobadunitGoole = string;


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });




        linearLayout = findViewById(R.id.lin_lay3); // for drawing
        bar = findViewById(R.id.sb2);
        bar.setOnSeekBarChangeListener(this);
        // Setting the progress calls onProgressChanged, so brushSize and the bar start in step at
        // 55.
        bar.setProgress((int) brushSize);

        materialCardView = findViewById(R.id.card_progress);
        applyText = findViewById(R.id.txt_apply);
        layout = findViewById(R.id.b_lin_lay); // bottom bar, used as snackbar anchor
        brushText = findViewById(R.id.txt_brush);
        eraserText = findViewById(R.id.txt_eraser);

        relativeLayout = findViewById(R.id.save_rel_lay);
        // The save bar stays hidden until the first inpaint pass completes.
        relativeLayout.setVisibility(View.INVISIBLE);

        // apply: build the mask, then inpaint
        applyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                materialCardView.setVisibility(View.VISIBLE);
                // Highlights Apply and starts a new MaskTask on each tap, with the progress card
                // visible until the pipeline hides it.
                mSetSelectColor(2);
                new MaskTask().execute();
            }
        });

        // when selected eraser
        eraserText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                draw_view.setBrush(false);
                mSetSelectColor(1);
            }
        });
        // when selected brush
        brushText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                draw_view.setBrush(true);
                mSetSelectColor(0);
            }
        });
        initialize();
    }

    // Resets the text and icon colors of all three tools, then highlights one: 0 is brush, 1 is
    // eraser, and any other value, such as the 2 passed by Apply, is Apply.
    public void mSetSelectColor(int i) {

        brushText.setTextColor(getResources().getColor(R.color.action_bar));
        eraserText.setTextColor(getResources().getColor(R.color.action_bar));
        applyText.setTextColor(getResources().getColor(R.color.action_bar));
        setTextViewDrawableColor(brushText,R.color.action_bar);
        setTextViewDrawableColor(eraserText,R.color.action_bar);
        setTextViewDrawableColor(applyText,R.color.action_bar);
        TextView selected;
        if (i == 0) {
            setTextViewDrawableColor(brushText,R.color.icon1);
            selected = brushText;
        } else if (i == 1) {
            setTextViewDrawableColor(eraserText,R.color.icon1);
            selected = eraserText;
        } else {
            setTextViewDrawableColor(applyText,R.color.icon1);
            selected = applyText;
        }
        selected.setTextColor(getResources().getColor(R.color.icon1));

    }

    // Tints every non-null compound drawable with SRC_IN in the color resolved from the given
    // resource id, so icon shapes keep their alpha but take that color.
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    // Consumes the back key by returning true after showing the quit dialog; every other key goes
    // to the default handling.
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        showQuitMessage();
        return true;
    }
}
