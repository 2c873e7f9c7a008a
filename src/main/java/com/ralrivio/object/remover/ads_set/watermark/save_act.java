/*
 * Shows the result saved by an earlier step, either a still image or a video, and lets the user
 * share it or return to the home screen, with a banner ad and an interstitial ad along the way.
 * initView reads the static paths in util: a null util.videoPath selects image mode, and anything
 * else selects video mode. In video mode the SurfaceView is sized from the video's metadata, and
 * the MediaPlayer is attached and prepared only once the surface exists, in surfaceCreated. The
 * play, pause and release helpers all guard on a null player, because surfaceDestroyed and
 * onDestroy set it to null. Two Firebase listeners keep the ad unit IDs current: the banner ID
 * rebuilds the banner each time it changes, and the interstitial ID is read when the home button
 * is pressed.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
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
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads.BannerAdListner;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.ads.CC;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.util_folder.util_file;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.io.File;
import java.io.IOException;

public class save_act extends base_act implements SurfaceHolder.Callback {
    public AdView adView;
    /**
     * Banner ad unit ID, replaced by every snapshot that reaches the banner listener in initView
     * before the AdView is rebuilt with it.
     */
    public static String myAdmobadunit;
    public static String myAdmobadunit1;
    /**
     * Interstitial ad unit ID, kept current by the listener on mRef and read only when the home
     * button is tapped.
     */
    public static String myAdmobadunitGoole = "";
    public Handler bannerHandler;
    /**
     * Static, so the last loaded interstitial is shared with every instance of this activity; it
     * is set to null when a load fails.
     */
    public static InterstitialAd mInterstitialAd;
    private String myAdmobadunitfb = "";
    public Firebase mRef, mRef2, mRef3, mRef1, mRef8, mRef9, mRef4, mRef5, mRef6, mRef7;
    public DatabaseReference myRef;
    public int screenWidth;
    public int videoWidth;
    public int videoHeight;
    public int rotation;
    @BindView(R.id.image_view2)
    public ImageView image_view2;
    @BindView(R.id.surface_view)
    public SurfaceView surface_view;
    @BindView(R.id.img_fb)
    public ImageView img_fb;
    @BindView(R.id.img_wa)
    public ImageView img_wa;
    @BindView(R.id.img_instra)
    public ImageView img_instra;
    @BindView(R.id.img_more)
    public ImageView img_more;
    @BindView(R.id.img_home)
    public ImageView img_home;
    @BindView(R.id.video_play)
    public ImageView video_play;
    /**
     * Created in initView for video mode, released and nulled when the surface is destroyed, and
     * recreated in surfaceCreated if it is still null then.
     */
    public MediaPlayer player;
    public String videoPath, imagePath;
    public AdView mAdview;
    public AdView mAdview1;
    /**
     * True when there is no video path, so each share action sends imagePath instead of videoPath.
     */
    private boolean showImage;
    private SurfaceHolder surfaceHolder;
    /**
     * Kept so onDestroy can detach exactly these two listeners from their Firebase references.
     */
    private ValueEventListener bannerListener, fullListener;

    /**
     * Toggles playback, and the icon then shows the action the next tap will take: the play icon
     * while paused, the pause icon while playing. It does nothing while player is null, for
     * example after the surface was destroyed.
     */
    private void mSetPausePlay() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
            } else {
                player.start();
                video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    /**
     * Each share button pauses the video first, so it does not keep playing behind the share
     * sheet; the play button only toggles playback.
     */
    @OnClick({R.id.img_fb, R.id.img_wa, R.id.video_play, R.id.img_instra, R.id.img_more, R.id.img_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_fb:
                stop();
                mFbShareVideo();
                break;
            case R.id.img_wa:
                stop();
                mWupShareVideo();
                break;
            case R.id.video_play:
                mSetPausePlay();
                break;
            case R.id.img_instra:
                stop();
                mInstaShareVideo();
                break;
            case R.id.img_more:
                stop();
                mShareVideo();
                break;
            case R.id.img_home:
                // When a network is available, an interstitial is loaded with the ID taken from
                // Firebase, and navigation waits for the ad. When offline, the user goes home at
                // once.
                if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);

                            // If the load fails, the stale ad is dropped and the user is sent home
                            // with no ad, so the button still works.
                            mInterstitialAd = null;
                            startActivity(new Intent(save_act.this, home_act.class));
                            finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.show(save_act.this);
                            // Dismissing the ad or failing to show it both open home_act and
                            // finish this activity; onAdShowedFullScreenContent does nothing,
                            // because leaving waits for dismissal.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    startActivity(new Intent(save_act.this, home_act.class));
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    super.onAdFailedToShowFullScreenContent(adError);
                                    startActivity(new Intent(save_act.this, home_act.class));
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
                    startActivity(new Intent(this,home_act.class));
                    finish();
                }
                break;
        }

    }

    /**
     * Resumes playback and shows the pause icon; it does nothing when there is no player.
     */
    public void start() {
        if (player != null) {
            player.start();
            video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));

        }
    }

    /**
     * Pauses rather than stops, so the player stays prepared and a later start() resumes from the
     * same position.
     */
    public void stop() {
        if (player != null) {
            player.pause();
            video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));

        }

    }

    /**
     * Image mode hides the video surface and its play button, and Glide loads the file path into
     * the image view.
     */
    private void initImage() {
        imagePath = util.imagePath;
        image_view2.setVisibility(View.VISIBLE);
        surface_view.setVisibility(View.GONE);
        video_play.setVisibility(View.GONE);
        Glide.with(this).load(imagePath).into(image_view2);
    }

    /**
     * Sends the video through ACTION_SEND, limited to the package set below and wrapped in a
     * chooser. Any exception, such as getUriForFile rejecting a path outside the provider's
     * configured roots, only shows the toast. Image mode goes to FbShareImage instead.
     */
    private void mFbShareVideo() {
        if (showImage) {
            FbShareImage(imagePath);
        } else {
            try {
                if (videoPath != null) {
                    // The authority must match a FileProvider declared for this package; the
                    // content URI it yields is what the receiving app reads.
                    final String authority = getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(this, authority, new File(videoPath));

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                }
            } catch (Exception e) {
                Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Returns to home_act through base_act's openTopActivity, then ends this screen.
     */
    private void mGoPreviosAct() {
        openTopActivity(home_act.class);
        finish();
    }

    /**
     * Same flow as mFbShareVideo, with a different target package and toast text; nothing happens
     * when videoPath is null.
     */
    private void mInstaShareVideo() {
        if (showImage) {
            InstaShareImage(imagePath);
        } else {
            try {
                if (videoPath != null) {
                    final String authority = getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(this, authority, new File(videoPath));
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                }
            } catch (Exception e) {
                Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Stops and frees the native player. Setting the field to null makes start, stop and
     * mSetPausePlay no-ops, and lets surfaceCreated build a fresh player.
     */
    private void mRelease() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private void mShareVideo() {
        if (showImage) {
            ShareImage(imagePath);
        } else {
            try {
                if (videoPath != null) {
                    final String authority = getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(this, authority, new File(videoPath));
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share Video"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as mFbShareVideo, aimed at a third package; image mode is delegated to
     * WupShareImage.
     */
    private void mWupShareVideo() {
        if (showImage) {
            WupShareImage(imagePath);
        } else {
            try {
                if (videoPath != null) {
                    final String authority = getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(this, authority, new File(videoPath));

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share to"));
                }
            } catch (Exception e) {
                Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only registers this activity as the surface callback. The player is attached and prepared in
     * surfaceCreated, once the surface really exists, and a tap on the video toggles playback.
     */
    private void playVideo() {
        surfaceHolder = surface_view.getHolder();
        surfaceHolder.addCallback(this);
        surface_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetPausePlay();
            }
        });
    }

    /**
     * Sizes the SurfaceView from the video's width, height and rotation metadata against the
     * screen width. Any failure along the way, such as a missing metadata value, a bad path or
     * layout params that are not RelativeLayout ones, finishes the activity.
     */
    private void setLayoutParams() {
        MediaMetadataRetriever metaRetriever = null;
        try {
            // With no video to measure, the screen closes rather than showing an empty surface.
            if (videoPath == null) {
                finish();
                return;
            }
            screenWidth = util_file.getScreenWidth();
            metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoPath);
            // extractMetadata returns a string. If a key is missing, Integer.valueOf throws, and
            // the catch below finishes the activity.
            videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surface_view.getLayoutParams();
            //判断旋转的角度如果来判断宽高对调
            if (rotation == 90 || rotation == 270) {
                if (videoWidth < videoHeight) {

                    if (videoHeight >= screenWidth) {
                        params.width = screenWidth;
                        params.height = (int) (screenWidth / ((float) videoHeight / (float) videoWidth));
                    } else {
                        params.width = (int) (((float) screenWidth / (float) videoHeight) * videoWidth);
                        params.height = screenWidth;
                    }
                } else if (videoWidth >= screenWidth) {
                    params.height = screenWidth;
                    params.width = (int) (screenWidth / ((float) videoWidth / (float) videoHeight));
                } else {
                    params.width = screenWidth;
                    params.height = (int) (((float) screenWidth / (float) videoWidth) * videoHeight);
                }
            } else {
                // Example with rotation 0, a 1920x1080 video and screen width 1080: width = 1080
                // and height = (int)(1080 / 1.777f) = 607. A smaller 640x360 video also gives
                // width 1080, with height = (int)(1080/640f * 360) = 607.
                if (videoWidth < videoHeight) {
                    // Example with a portrait 720x1280 video and screen width 1080: 1280 >= 1080,
                    // so width = (int)(1080 / (1280/720f)) = 607 and height = 1080.
                    if (videoHeight >= screenWidth) {
                        params.width = (int) (screenWidth / ((float) videoHeight / (float) videoWidth));
                        params.height = screenWidth;
                    } else {
                        params.width = (int) (((float) screenWidth / (float) videoHeight) * videoWidth);
                        params.height = screenWidth;
                    }
                } else if (videoWidth >= screenWidth) {
                    params.width = screenWidth;
                    params.height = (int) (screenWidth / ((float) videoWidth / (float) videoHeight));
                } else {
                    params.width = screenWidth;
                    params.height = (int) (((float) screenWidth / (float) videoWidth) * videoHeight);
                }
            }
            // The new size takes effect on the next layout pass, before the surface callback
            // attaches the player.
            surface_view.setLayoutParams(params);
        } catch (Exception ex) {
            finish();
        } finally {
            // The retriever is released on every path, including early finish and exceptions; an
            // error while releasing is only logged.
            if (metaRetriever != null) {
                try {
                    metaRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void FbShareImage(String url) {
        try {
            final String authority = getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(this, authority, new File(url));
            Intent shareIntent = new Intent();
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            // The parsed Uri is turned back into text by string concatenation, so the extra is a
            // plain String.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike FbShareImage, this grants read permission on the content URI to the receiving app.
     */
    public void InstaShareImage(String url) {
        try {
            final String authority = getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(this, authority, new File(url));
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.instagram.android");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The only image share that uses a chooser. On failure it logs the error and shows a generic
     * toast.
     */
    public void ShareImage(String url) {
        try {
            final String authority = getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(this, authority, new File(url));
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as InstaShareImage, but aimed at another package and with its own toast.
     */
    public void WupShareImage(String url) {
        try {
            final String authority = getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(this, authority, new File(url));
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets the window to fullscreen as a side effect before handing base_act the layout to
     * inflate.
     */
    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.save_act;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The legacy Firebase client needs its Android context set before the Firebase references
        // below are created.
        Firebase.setAndroidContext(this);
        FrameLayout adBar = findViewById(R.id.adBar);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        myRef = database.getReference("banner");
        // The banner reference is stored in the static CC.bannerRef, which onDestroy uses to
        // detach the listener.
        CC.bannerRef = new Firebase("https://sample-project.example/g_bnr");
        bannerListener = CC.bannerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every change to the stored value rebuilds the banner with the new ID.
                // removeAllViews keeps only one AdView in adBar, and any exception during the
                // rebuild is swallowed, leaving adBar as the failing step left it.
                myAdmobadunit = dataSnapshot.getValue(String.class);
                try {
                    // adBar becomes visible only when a message with what equal to
                    // BannerAdListner.AD_LOADED reaches this handler; both listeners below are
                    // given this handler.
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
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                    adBar.removeAllViews();
                    adBar.addView(adView, params);
                    // setAdListener replaces the listener set a few lines earlier, so only this
                    // subclass receives events; its onAdLoaded still calls the BannerAdListner
                    // implementation.
                    adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler) {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e("Admob---banner", "onAdFailedToLoad");
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.e("Admob---banner", "onAdLoaded" + adBar.getHeight());
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });
                    adView.loadAd(new AdRequest.Builder().build());
                    Log.e("Admob--banner", String.valueOf(adView.isLoading()));
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        mRef = new Firebase("https://sample-project.example/g_full");
        // Keeps the interstitial ID current. Until the first snapshot arrives, the home button
        // uses whatever value the field held before.
        fullListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myAdmobadunitGoole = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }

        });
        video_global.mClearsystem();


        // A null video path selects image mode. Otherwise the view sizes and the player are set
        // up, and playback starts once the surface callback fires.
        if (util.videoPath == null) {
            showImage = true;
            initImage();
        } else {
            showImage = false;
            image_view2.setVisibility(View.GONE);
            surface_view.setVisibility(View.VISIBLE);
            video_play.setVisibility(View.VISIBLE);
            videoPath = util.videoPath;
            // The player is created before the surface exists, and surfaceCreated reuses it rather
            // than making another.
            player = new MediaPlayer();
            setLayoutParams();
            playVideo();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // After the default back handling, the user lands on home_act instead of the previous
        // screen.
        mGoPreviosAct();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both Firebase listeners are removed so that later snapshots cannot rebuild ads or write
        // IDs for this destroyed activity.
        CC.bannerRef.removeEventListener(bannerListener);
        mRef.removeEventListener(fullListener);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setDisplay(surfaceHolder);
        try {
            player.setDataSource(this, Uri.parse(videoPath));
            // prepare() is synchronous and blocks until the file is ready or throws, and each
            // exception it throws is only logged below.
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
                    player.start();

                }
            });
            // On completion the last frame stays visible and the icon switches to play; a later
            // start() replays the video from the beginning.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (player != null) {
                        player.pause();
                    }

                    video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size changes need no handling here, because the view's size is fixed by setLayoutParams.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    /**
     * When the surface goes away, for example when the screen is left, the player is freed;
     * surfaceCreated builds a new one when the surface returns.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mRelease();
    }
}
