/*
 * Runs the app's home screen: it reads ad unit IDs from Firebase Realtime Database listeners,
 * places a banner, asks for storage permission, and makes sure two native downloads exist before
 * any editing screen opens. The first download is libvideokit.so in the app's files directory,
 * fetched by down_ff_mpeg inside a non-cancelable dialog. The second is a CPU-specific folder
 * under hepler_class.getFolder, fetched as a zip by download_act with the inline progress bar. The
 * download callbacks chain these steps: onDownloadComplete leads to downloadFile, and
 * onDownloadZipComplete leads to initialize, which registers the CGE image loader. Each action
 * button goes through mLetStart, which opens the next screen only when both downloads are present,
 * showing an interstitial first when the network is up.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.github.hiteshsondhi88.libffmpeg.ArmArchHelper;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads.BannerAdListner;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.ads.CC;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.creation_act;
import com.ralrivio.object.remover.download_act;
import com.ralrivio.object.remover.hepler_class;
import com.ralrivio.object.remover.lib.CpuArch;
import com.ralrivio.object.remover.lib.CpuArchHelper;
import com.ralrivio.object.remover.model_folder.down_ff_mpeg;
import com.ralrivio.object.remover.object_remove_act;
import com.ralrivio.object.remover.permission.per_help_act;
import com.ralrivio.object.remover.util_folder.net_manager;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.view_folder.hori_progress;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import androidx.appcompat.app.AlertDialog.Builder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class home_act extends base_act implements down_ff_mpeg.DownloadCompletionInterface,
        download_act.DownloadCompletionInterface, per_help_act.PermissionResult {

    /**
     * Matched in onActivityResult; the other request codes handled there (3 and 22) are written as
     * literals.
     */
    private static final int REQ_SELECT_VIDEO = 2;

    public boolean isConnected = true;

    /**
     * Always ends up as "arm64-v8a" or "armeabi-v7a"; showMsgDialog, downloadFile and isFile
     * overwrite it, and it selects both the download URL and the folder name.
     */
    public String cpuArchNameFromAssets = null;

    public AlertDialog mAlertDialog;
    /**
     * Set by the buttons: 1 for add, 2 for remove, 3 for select image; mSrtVideoDur treats 1 as
     * add and every other value as remove.
     */
    public int mType = 1;

    private String myAdmobadunitfb = "";

    @BindView(R.id.mMCVSelectImg)
    public ImageView mMCVSelectImg;
    @BindView(R.id.mMCVRemove)
    public ImageView mMCVRemove;
    @BindView(R.id.mMCVCreation)
    public ImageView mMCVCreation;
    @BindView(R.id.mMCVAdd)
    public ImageView mMCVAdd;

    @BindView(R.id.mTxtProgress)
    public TextView mTxtProgress;
    @BindView(R.id.progress)
    public hori_progress progress;
    @BindView(R.id.mRelProgress)
    public RelativeLayout mRelProgress;


    public Firebase mRef,mRef1,mRef2,mRef3;
    public DatabaseReference myRef;


    public static final int CLICK_FOR_START = 1;
    public static final int CLICK_FOR_MYFILE = 2;
    public static final int CLICK_FOR_EXIT = 3;
    /**
     * Holds one of the CLICK_FOR_* constants, set just before an interstitial flow starts; it
     * stays -1 until the first such flow.
     */
    public int clickFor  = -1;

    /**
     * Static and rebuilt each time the banner unit value changes in the database.
     */
    public static AdView adView;

    public static String myAdmobadunit;

    // Google interstitial variables
    public static InterstitialAd mInterstitialAd;
    /**
     * Interstitial unit passed to all three InterstitialAd.load calls; it stays empty until a
     * database listener delivers a value.
     */
    public static String myAdmobadunitGoole = "";
    public static String myAdmobadunitGoole1 = "";

    /**
     * This class only clears it, in onDownloadZipComplete.
     */
    public static boolean isDownloading;
    /**
     * Download dialog built by showMsgDialog; onDownloadComplete and onDownloadFailed close it.
     */
    public androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * tv_progress and progressBar live inside that dialog's layout and are handed to down_ff_mpeg
     * so it can report progress.
     */
    public TextView tv_progress;
    public hori_progress progressBar;
    private download_act downloadAsyncTask;
    private down_ff_mpeg downloadFFmpeg;
    public int downloadIdFourteen;
    /**
     * Files directory path as text, refreshed on every showMsgDialog call.
     */
    public static String out;
    /**
     * URL of the current download; showMsgDialog sets it to the library zip and downloadFile sets
     * it to the architecture zip.
     */
    public String mDownloandFile;
    /**
     * file_path is the files directory that receives libvideokit.so, filePath is the helper folder
     * for architecture packages, and deletefilename is the zip removed after a package download
     * ends.
     */
    private String file_path = null, filePath, deletefilename,videokitLibPath;
    public String[] permission;
    /**
     * Set in initView and returned by getInstance, so it is null until initView has run.
     */
    public static home_act homeActivity;



    /**
     * Recreated on every banner value; it makes adBar visible when it receives
     * BannerAdListner.AD_LOADED.
     */
    public static Handler bannerHandler;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields and the @OnClick handler against the decor view, so those
        // views must already be in the window when super.onCreate returns.
        ButterKnife.bind(this, getWindow().getDecorView());
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        homeActivity=home_act.this;
        // Every existence check for the library uses this path, so it must match where
        // down_ff_mpeg unpacks libvideokit.so.
        videokitLibPath = this.getFilesDir() + "/libvideokit.so";

        // Must run before any Firebase reference below is created.
        Firebase.setAndroidContext(this);

        CC.fullRef = new Firebase("https://sample-project.example/" + "g_full");
        // Fires for the current value and again for every later change, replacing the interstitial
        // unit each time.
        CC.fullRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myAdmobadunitGoole = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        FirebaseDatabase.getInstance();
        final FrameLayout adBar = findViewById(R.id.adBar);

        CC.bannerRef = new Firebase("https://sample-project.example/" + "g_bnr");
        // Each value received rebuilds the whole banner, so changing the unit in the database
        // swaps the ad without restarting the screen.
        CC.bannerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myAdmobadunit = snapshot.getValue(String.class);

                try {

                    // Returning false lets other handling of the message continue; only AD_LOADED
                    // changes the UI here.
                    bannerHandler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == BannerAdListner.AD_LOADED) {
                                adBar.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    });

                    adView = new AdView(getApplicationContext());
                    adView.setAdUnitId(myAdmobadunit);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                    // Clearing adBar first keeps only one banner in it when the value arrives more
                    // than once.
                    adBar.removeAllViews();
                    adBar.addView(adView, params);
                    // This call replaces the listener set above, and the handler is still passed
                    // to it.
                    adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler) {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("Admob---banner", "onAdFailedToLoad");
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.e("Admob---banner", "onAdLoaded" + adBar.getHeight());
                            // Calling super lets BannerAdListner run its own load handling, which
                            // is what reaches bannerHandler.
                            super.onAdLoaded();

                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                    //build a new request
                    adView.loadAd(new AdRequest.Builder().build());
                    // logs the banner's loading state
                    Log.e("Admob--banner", String.valueOf(adView.isLoading()));


                } catch (Exception e) {
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        CC.exitRef = new Firebase("https://sample-project.example/" + "g_exit");
        CC.exitRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myAdmobadunitGoole = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // Newer platform versions get only the read permission; older ones also ask for write
        // access.
        if (video_global.isLatestVersion()) {
            permission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            permission = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        // The request is made only when some permission is missing; the outcome arrives through
        // the PermissionResult callbacks below.
        if (!isPermissionsGranted(this, permission)) {
            askCompactPermissions(permission, this);

        }

        // Runs whatever the permission state, so the downloads can start before the user answers
        // the permission request.
        mLetsGo();

    }



    @Override
    public int getLayoutId() {
        // Sets the window to fullscreen as a side effect of the base class asking for the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.home_act;
    }


    @OnClick({R.id.mMCVSelectImg,R.id.mMCVRemove, R.id.mMCVCreation,R.id.mMCVAdd })
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.mMCVSelectImg:
                // Types 3, 2 and 1 all go through mLetStart; only the creation button skips the
                // download checks.
                mType = 3;
                mLetStart();
                break;
            case R.id.mMCVRemove:
                mType = 2;
                mLetStart();
                break;
            case R.id.mMCVCreation:
                // The creation screen needs no native files, so it goes straight to the
                // ad-then-open flow.
                clickFor = CLICK_FOR_MYFILE;
                if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    final Intent intent = new Intent(this, creation_act.class);
                    // If loading fails, the screen opens at once; if loading succeeds, the ad is
                    // shown and the screen opens when the ad is dismissed or fails to show, so it
                    // opens exactly once on each path.
                    InterstitialAd.load(home_act.this, myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            mInterstitialAd = null;
                            startActivity(intent);

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.show(home_act.this);



                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });

                        }

                    });
                } else {
                    // Offline, no ad is attempted and the screen opens immediately.
                    startActivity(new Intent(this, creation_act.class));
                }
                break;
            case R.id.mMCVAdd:
                mType =1;
                mLetStart();
                break;
        }
    }


    public static home_act getInstance(){
        // Returns null if called before initView.
        return homeActivity;
    }

    /**
     * Gates the action buttons in three steps. On a fresh install with no libvideokit.so, a tap
     * only opens the library dialog. Once the library exists but this CPU's folder does not, a tap
     * starts the zip download. With both present, the loader is registered and the next screen
     * opens.
     */
    private void mLetStart() {
        if (!new File(videokitLibPath).exists()) {
            getFFmpeg();
        } else if (!isFile()) {
            downloadFile();
        } else {
            initialize();
            mStartAct();
        }
    }

    /**
     * Startup check that never opens a screen. It asks for the zip when either folder is missing;
     * for example, an arm64 device with only arm64-v8a unpacked still enters downloadFile, which
     * sees one folder present and only calls initialize.
     */
    private void mLetsGo() {
        if(!new File(videokitLibPath).exists()){
            getFFmpeg();
        }
        else if(!isFilePresent("armeabi-v7a")
                || !isFilePresent("arm64-v8a")){
            downloadFile();
        }
    }

    private void getFFmpeg() {
        // Without a connection the user only gets a toast and nothing is downloaded.
        if (net_manager.isInternetConnected(this)) {
            showMsgDialog(this, "", true);
        } else
            Toast.makeText(getApplicationContext(), "Plz..Connect Intenet..", Toast.LENGTH_LONG).show();
    }

    /**
     * Picks the library package for this CPU, starts its download if the library is missing, and
     * shows a non-cancelable progress dialog that the download callbacks close.
     */
    public void showMsgDialog(Activity mActivity, String mStatus, boolean isDwn) {

        Builder builder = new Builder(this);
        View view = getLayoutInflater().inflate(R.layout.download_dialog_act, null);
        tv_progress = view.findViewById(R.id.process_txt);
        progressBar = view.findViewById(R.id.process_progress);

        CpuArch cpuArch = CpuArch.NONE;

        // Maps Build.CPU_ABI to CpuArch; for example, "arm64-v8a" gives ARM64 and "x86" gives x86.
        // Any other value stays NONE.
        if (Build.CPU_ABI.equals("x86")) {
            cpuArch = CpuArch.x86;
        } else if (Build.CPU_ABI.equals("armeabi-v7a")) {
            cpuArch = CpuArch.ARMv7;
        } else if (Build.CPU_ABI.equals("x86_64")) {
            // On x86_64 the JNI helper is asked for the real architecture; only an answer
            // containing "v7" moves it to ARMv7, otherwise it stays NONE.
            ArmArchHelper helper = new ArmArchHelper();
            String arch = helper.cpuArchFromJNI();
            if (arch.contains("v7")) {
                cpuArch = CpuArch.ARMv7;
            }
        } else if (Build.CPU_ABI.equals("arm64-v8a")) {
            cpuArch = CpuArch.ARM64;
        }

        // the server builds armeabi-v7a and arm64-v8a packages; x86 and unlisted CPUs take armeabi-v7a
        switch (cpuArch) {
            case ARM64:
                cpuArchNameFromAssets = "arm64-v8a";
                break;
            default:
                cpuArchNameFromAssets = "armeabi-v7a";
                break;
        }

        out = this.getFilesDir().toString();
        mDownloandFile = cpuArchNameFromAssets.equals("armeabi-v7a")
                ? util.filesServerUrl + "ffmpeg/armeabi-v7a/libvideokit.zip"
                : util.filesServerUrl + "ffmpeg/arm64-v8a/libvideokit.zip";
        file_path = this.getFilesDir().toString();
        // The dialog is shown even when the library already exists, and then nothing closes it
        // from this method.
        if (!(new File(file_path + "/libvideokit.so")).exists()) {
            downloadFFmpeg = new down_ff_mpeg(progressBar, tv_progress, "", file_path,this, this);
            // Runs on the thread pool executor, so it is not queued behind tasks started with
            // plain execute, such as download_act.
            downloadFFmpeg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mDownloandFile, file_path); // download ffmpeg
        }
        builder.setView(view); // Here add the view.
        alertDialog = builder.create();
        // The transparent window background lets the custom layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onDownloadComplete() {
        try {
            try {
                Runtime.getRuntime().exec("chmod 777 " + file_path + "/libvideokit.so");
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.cancel();
            }

            if (!isFilePresent("armeabi-v7a") || !isFilePresent("arm64-v8a")) {
                downloadFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDownloadFailed() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    @Override
    public void onDownloadZipComplete() {
        // The zip named by deletefilename is removed once it has been handled, and then the loader
        // is registered so the editing screens can run.
        isDownloading = false;
        mRelProgress.setVisibility(View.GONE);
        new File(hepler_class.getFolder(this), deletefilename).delete();
        initialize();
    }

    @Override
    public void onDownloadZipFailed() {
        // On failure the partial zip is deleted but initialize is not called, so the next button
        // tap retries through mLetStart.
        mRelProgress.setVisibility(View.GONE);
        new File(hepler_class.getFolder(this), deletefilename).delete();
    }


    // Shows an interstitial ad, then opens the image selection screen
    private void mStartAct() {
        // Every button path except creation ends here, and the selection screen opens whatever
        // mType is; mType is not read on this path.
        clickFor = CLICK_FOR_START;
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            final Intent intent = new Intent(this, object_remove_img_select_act.class);
            // Follows the same load, show, then open pattern as the creation button, so the intent
            // starts once on each path.
            InterstitialAd.load(home_act.this, myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                    startActivity(intent);

                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.show(home_act.this);


                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            startActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });

                }

            });
        } else {
            startActivity(new Intent(this, object_remove_img_select_act.class));
        }
    }

    @Override
    public void onBackPressed() {
        clickFor = CLICK_FOR_EXIT;
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(home_act.this, myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                    mOpenExit();
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.show(home_act.this);

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            mOpenExit();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            mOpenExit();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });

                }

            });
        } else {
            mOpenExit();
        }
    }

    // Opens the exit screen on a fresh task and closes this one
    private void mOpenExit() {
        Intent intent = new Intent(home_act.this, Exit_Act.class);
        // These flags start the exit screen as the root of a fresh task and drop the existing
        // stack, and finish() also closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //For video formate check
    private void mCheckVideoFormate(String mPathVideo) {
        // A null path or a missing file is ignored without any message.
        if (mPathVideo != null && new File(mPathVideo).exists()) {
            try {
                String ext = mGetExt(mPathVideo);
                // The extension is compared without case, so "clip.MP4" passes as "mp4"; any other
                // extension only gets the format dialog.
                if (ext != null && ext.equalsIgnoreCase("mp4")) {
                    mSrtVideoDur(mPathVideo);
                } else { // select video formate condition
                    mAlertDialog = new AlertDialog.Builder(this).setMessage("Select video formate..!!")
                            .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (mAlertDialog != null && mAlertDialog.isShowing())
                                        mAlertDialog.dismiss();
                                }
                            }).setCancelable(false).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while checking is reported to the user as an empty video.
                mAlertDialog = new AlertDialog.Builder(this).setMessage("Sorry..Video is empty!!")
                        .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (mAlertDialog != null && mAlertDialog.isShowing())
                                    mAlertDialog.dismiss();
                            }
                        }).setCancelable(false).show();
            }
        }
    }

    //Checks the video duration before opening the editor
    private void mSrtVideoDur(String mPathVideoReal) {
        // MediaPlayer.create gives null when the file cannot be opened; that case becomes a
        // duration of 0 and the empty-video dialog.
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(mPathVideoReal));
        // Duration is in whole seconds, so a 900 ms clip rounds down to 0 and is rejected as
        // empty.
        int mDuration = mp != null ? mp.getDuration() / 1000 : 0;
        if (mp != null) {
            mp.release();
        }

        if (mDuration > 0) {
            util.videoPath = null;
            //For select add watermarke on videos or remove watermarke from videos
            util.videoPath = mPathVideoReal;
            if (mType == 1) {   //add watermark
                mActivity(true);
            } else {   //remove watermark
                mActivity(false);
            }
        } else {
            mAlertDialog = new AlertDialog.Builder(this).setMessage("Sorry..Video is empty!!")
                    .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                        }
                    }).setCancelable(false).show();
        }
    }


    //For next activity add & remove watermarks
    private void mActivity(boolean state) {
        if (state) {   //opens the add-watermark screen
            startActivity(new Intent(home_act.this, add_video_watermark_act.class));
        } else {   //opens the remove-watermark screen
            startActivity(new Intent(home_act.this, video_remove_watermark_act.class));
        }
    }

    //For getting gallery all types files extension
    public String mGetExt(String path) {
        // Searches the whole path, so "/a/b.mp4" gives "mp4", "/dir.v2/file" gives "v2/file", and
        // ".mp4" (dot at index 0) or a path with no dot gives null.
        int i = path.lastIndexOf(".");
        if (i > 0) {
            return path.substring(i + 1).toLowerCase();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SELECT_VIDEO) {
                // Stored in the videoFile field, then turned into a filesystem path for the format
                // check.
                videoFile = data.getData();
                String filePath = util.getPath(this, videoFile);
                mCheckVideoFormate(filePath);

            } else if (requestCode == 3) {
                Toast.makeText(this, "Trim video success", Toast.LENGTH_SHORT).show();

            } else if (requestCode == 22) {
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    Intent in = new Intent(this, object_remove_act.class);
                    in.putExtra(util.keyPath,selectedUri);
                    startActivity(in);
                } else {
                    Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    private Uri videoFile;

    @Override
    public void permissionGranted() { }

    @Override
    public void permissionDenied() {
        Toast.makeText(this, "Permission Denied..!", Toast.LENGTH_SHORT).show();
        // Asks again right after each denial, so the prompt repeats until the user grants it or
        // denies it permanently.
        askCompactPermissions(permission, this);
    }

    @Override
    public void permissionForeverDenied() {
        Toast.makeText(this, "Permission Forever Denied..!", Toast.LENGTH_SHORT).show();
    }





    /**
     * Chooses this CPU's package and either downloads it with the inline progress bar or, when a
     * package folder already exists, just registers the loader.
     */
    public void downloadFile() {
        File folder = new File(String.valueOf(hepler_class.getFolder(this)));

        filePath = folder.toString();

        // x86, ARMv7 and unlisted CPUs take the armeabi-v7a package
        switch (CpuArchHelper.getCpuArch()) {
            case ARM64:
                cpuArchNameFromAssets = "arm64-v8a";
                break;
            default:
                cpuArchNameFromAssets = "armeabi-v7a";
                break;
        }

        mDownloandFile = cpuArchNameFromAssets.equals("armeabi-v7a")
                ? hepler_class.base_url + "armeabi-v7a.zip":
                hepler_class.base_url + "arm64-v8a.zip";
        // Publishes the folder the package unpacks into through the shared
        // hepler_class.sofile_url.
        hepler_class.sofile_url = cpuArchNameFromAssets.equals("armeabi-v7a")
                ? hepler_class.getFolder(this)+ "/armeabi-v7a":
                hepler_class.getFolder(this)+ "/arm64-v8a";

        // Kept so the zip callbacks know which archive to delete.
        deletefilename = cpuArchNameFromAssets.equals("armeabi-v7a")
                ? "armeabi-v7a.zip" : "arm64-v8a.zip";


        // Downloads only when neither folder exists; if either is present, the method goes
        // straight to initialize.
        if (!isFilePresent("armeabi-v7a")
                && !isFilePresent("arm64-v8a")) {
            mRelProgress.setVisibility(View.VISIBLE);
            downloadAsyncTask = new download_act(progress, mTxtProgress, "", filePath,this, this);
            // Plain execute uses AsyncTask's default serial executor, unlike the library download.
            downloadAsyncTask.execute(mDownloandFile, filePath);
        } else {
            initialize();
        }
    }

    public boolean isFile() {
        // Besides answering, this refreshes filePath and cpuArchNameFromAssets as side effects.
        filePath = new File(String.valueOf(hepler_class.getFolder(this))).toString();

        // x86, ARMv7 and unlisted CPUs take the armeabi-v7a package
        switch (CpuArchHelper.getCpuArch()) {
            case ARM64:
                cpuArchNameFromAssets = "arm64-v8a";
                break;
            default:
                cpuArchNameFromAssets = "armeabi-v7a";
                break;
        }

        String folderName = cpuArchNameFromAssets.equals("armeabi-v7a") ? "/armeabi-v7a" : "/arm64-v8a";
        // Only the folder for this CPU counts here, unlike the either-folder checks in mLetsGo and
        // downloadFile.
        return new File(filePath + folderName).exists();
    }



    /**
     * Called from several paths, and each call registers the same mLoadImageCallback again.
     */
    private void initialize() {
        try {
            // Hands CGENativeLibrary the loader of its images
            CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        }catch (Exception ex){
            Log.e("TAG",Log.getStackTraceString(ex));
        }

    }
    public boolean isFilePresent(String fileName) {
        // Checks only that the entry exists under the helper folder, whether it is a file or a
        // directory.
        return new File(hepler_class.getFolder(this) + "/" + fileName).exists();
    }

    /**
     * Serves the native library's image requests from the app's assets, treating each requested
     * name as an asset path.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback(){

        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("libCGE_java", "Loading file: " + name);
            AssetManager am = getAssets();
            InputStream stream;
            try {
                stream = am.open(name);
                // Returns null when the asset cannot be opened, and decodeStream can also return
                // null for data it cannot decode.
                return BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
            }
            return null;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled as soon as the native side reports it is done, so it must not
            // be used after this call.
            bmp.recycle();
        }
    };

}
