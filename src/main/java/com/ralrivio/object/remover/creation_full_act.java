/*
 * Shows one saved creation full screen as either an image or a video, and lets the user share or
 * delete it. initView reads the file path and the TYPE extra from the launching intent. TYPE
 * Image, in any case, loads the file through Glide. Any other value sizes the SurfaceView from the
 * video's metadata and waits for surface callbacks. The MediaPlayer gets its display and data
 * source only in surfaceCreated and is released in surfaceDestroyed and onDestroy, so every play,
 * pause and icon change first checks for a null player. Delete removes the file and starts a media
 * scan; if the file was really removed, the scan callback also cleans up the media store and
 * closes the screen with RESULT_OK.
 */
package com.ralrivio.object.remover;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.util_folder.util_file;

import java.io.File;
import java.io.IOException;

/**
 * Implements SurfaceHolder.Callback so that playback is set up only once the surface exists and is
 * torn down when the surface goes away.
 */
public class creation_full_act extends base_act implements SurfaceHolder.Callback {
    // ================== Bind Views ================== //
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.image_view)
    public ImageView image_view;
    @BindView(R.id.surface_view)
    public SurfaceView surface_view;
    @BindView(R.id.video_play)
    public ImageView video_play;

    // ================== Variables Declaration ================== //
    public Intent intent;
    /**
     * Raw TYPE extra; only a case-insensitive match with Image selects image mode.
     */
    public String mediaType = null;
    /**
     * Path from the imagePath extra, used for videos as well as images; it feeds Glide, the
     * metadata retriever, the player, sharing and deletion.
     */
    public String mediaPath = null;
    /**
     * Set once in initView; it picks the share route and decides whether share and delete pause a
     * video first.
     */
    private boolean isImage;
    /**
     * Created in initView for videos only, so it stays null in image mode. surfaceCreated rebuilds
     * it if it is null, and mRelease sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    //Video Dimension
    public int videoWidth, videoHeight, videoRotation, screenWidth;

    // ================== Android ================== //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the decor view, so the generated binding searches the whole window for the
        // annotated views and click targets.
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }

    //Set Pause and Play controller
    private void mSetPausePlay() {
        // Chooses by the player's current state, and the icon shows the action the next tap will
        // take: while playing, the pause icon shows. It does nothing when no player exists, as in
        // image mode or after release.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
            } else {
                mediaPlayer.start();
                video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
            }
        }
    }

    //Start Player
    public void start() {
        // Resumes playback and shows the pause icon; like stop, it is a no-op without a player.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
        }
    }

    //Pause Player
    public void stop() {
        // Uses pause rather than MediaPlayer.stop, so the player stays prepared and a later start
        // resumes from the same position.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
        }
    }

    //Init Image View for the selected image
    private void initImage() {
        // Image mode hides the surface and the play button; Glide loads the file path straight
        // into the ImageView.
        image_view.setVisibility(View.VISIBLE);
        surface_view.setVisibility(View.GONE);
        video_play.setVisibility(View.GONE);
        Glide.with(this).load(mediaPath).into(image_view);
    }

    // Delete Image
    private void mDeleteImage() {
        // The scan runs whether or not the delete worked. Only a successful delete makes the scan
        // callback remove the media-store entry and close the screen; otherwise the screen stays
        // open with nothing reported. Videos are deleted through this same method.
        boolean isDelete = false;
        File file = new File(mediaPath);
        if (file.delete()) {
            isDelete = true;
        }
        scanFile(mediaPath, isDelete);
    }

    //Release MediaPLayer
    private void mRelease() {
        // Setting the field to null after release makes later play and pause calls no-ops, and
        // lets surfaceCreated build a fresh player if the surface returns.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void ShareImage(String strImgPath) {
        try {
            // The authority is the package name plus .provider. getUriForFile throws for a file
            // outside the provider's configured paths, and the catch below turns that into a
            // toast.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(strImgPath));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // A wildcard type, because the intent carries both the file stream and a text body.
            shareIntent.setType("*/*");
            // The body is the share_url string followed directly by the package name, then a
            // newline and the share_desc string.
            String shareBody = Uri.parse(getString(R.string.share_url) + getPackageName()) + "\n" + getString(R.string.share_desc);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    //Share Video
    private void mShareVideo() {
        if (isImage) {
            ShareImage(mediaPath);
        } else {
            try {
                if (mediaPath != null) {
                    Uri uri = FileProvider.getUriForFile(creation_full_act.this, getPackageName() + ".provider", new File(mediaPath));

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Video"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Init Play Selected Video
    private void playVideo() {
        // Does not play anything itself. Registering the callback makes surfaceCreated set up the
        // player once the surface is ready, and a tap on the surface then toggles play and pause.
        surfaceHolder = surface_view.getHolder();
        surfaceHolder.addCallback(this);
        surface_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetPausePlay();
            }
        });
    }

    //Scan the file; when it was deleted, also remove it from the media store
    private void scanFile(String path, final boolean isDelete) {
        try {
            // Passing null MIME types lets the scanner infer the type from the file.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // The scan callback acts only after a successful delete. A non-null uri means
                    // the media store still lists the path, so that row is removed before
                    // RESULT_OK is returned to the caller.
                    if (isDelete) {
                        if (uri != null) {
                            getContentResolver().delete(uri, null, null);
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Set Layout Dimension
    private void setLayoutParams() {
        MediaMetadataRetriever retriever = null;
        try {
            // Without a path there is nothing to measure or play, so the screen closes.
            if (mediaPath == null) {
                finish();
            } else {
                screenWidth = util_file.getScreenWidth();
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mediaPath);
                // Missing metadata makes Integer.valueOf throw, and the catch below then closes
                // the screen.
                videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoRotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) surface_view.getLayoutParams();
                // At rotation 90 or 270 the stored frame is shown sideways, so the axes swap.
                // Example: screenWidth 1080 and a stored 1080x1920 frame give width 1080 and
                // height 1080/(1920/1080) = 607. Each pair of inner branches computes the same
                // value, screenWidth times the shorter side over the longer.
                if (videoRotation == 90 || videoRotation == 270) {
                    if (videoWidth < videoHeight) {
                        if (videoHeight >= screenWidth) {
                            param.width = screenWidth;
                            param.height = (int) (((float) screenWidth) / (((float) videoHeight) / ((float) videoWidth)));
                        } else {
                            param.width = screenWidth;
                            param.height = (int) (((float) screenWidth) / ((float) videoHeight) * ((float) videoWidth));
                        }
                    } else {
                        if (videoWidth >= screenWidth) {
                            param.height = screenWidth;
                            param.width = (int) (((float) screenWidth) / (((float) videoWidth) / ((float) videoHeight)));
                        } else {
                            param.height = screenWidth;
                            param.width = (int) ((((float) screenWidth) / ((float) videoWidth)) * ((float) videoHeight));
                        }
                    }
                } else {
                    // Unrotated, the longer video side gets screenWidth. Example: 1080x1920 gives
                    // width 607 and height 1080, while 1920x1080 gives width 1080 and height 607.
                    if (videoWidth < videoHeight) {
                        if (videoHeight >= screenWidth) {
                            param.width = (int) (((float) screenWidth) / (((float) videoHeight) / ((float) videoWidth)));
                            param.height = screenWidth;
                        } else {
                            param.width = (int) (((float) screenWidth) / ((float) videoHeight) * ((float) videoWidth));
                            param.height = screenWidth;
                        }
                    } else {
                        if (videoWidth >= screenWidth) {
                            param.height = (int) (((float) screenWidth) / (((float) videoWidth) / ((float) videoHeight)));
                            param.width = screenWidth;
                        } else {
                            param.width = screenWidth;
                            param.height = (int) ((((float) screenWidth) / ((float) videoWidth)) * ((float) videoHeight));
                        }
                    }
                }
                surface_view.setLayoutParams(param);
            }
        } catch (Exception e) {
            finish();
        } finally {
            // Releasing in finally frees the retriever even when reading metadata failed.
            if (retriever != null) try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    @Override
    public int getLayoutId() {
        // Supplying the layout also sets the fullscreen window flag as a side effect.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.creation_full_act;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intent = getIntent();
        mediaPath = intent.getStringExtra("imagePath");
        mediaType = intent.getStringExtra("TYPE");
        // Any TYPE other than Image, ignoring case, is treated as a video.
        if (mediaType.equalsIgnoreCase("Image")) {
            isImage = true;
            initImage();
        } else {
            isImage = false;
            image_view.setVisibility(View.GONE);
            surface_view.setVisibility(View.VISIBLE);
            video_play.setVisibility(View.VISIBLE);
            // The player is created here, but its display and data source are set only in
            // surfaceCreated, after playVideo registers the callback.
            mediaPlayer = new MediaPlayer();
            setLayoutParams();
            playVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller sees RESULT_CANCELED unless a delete
        // already set RESULT_OK.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the work of mRelease; the null check skips a player that surfaceDestroyed has
        // already released.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @OnClick({R.id.img_back, R.id.txt_share, R.id.txt_del, R.id.video_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_share:
                // Share and delete pause a playing video first; in image mode there is no player
                // to pause.
                if (!isImage) {
                    stop();
                }
                mShareVideo();
                break;
            case R.id.txt_del:
                if (!isImage) {
                    stop();
                }
                mDeleteImage();
                break;
            case R.id.video_play:
                mSetPausePlay();
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player released by surfaceDestroyed is null here, so a surface that comes back gets a
        // new player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The display must be attached before prepare so that video frames reach this surface.
        mediaPlayer.setDisplay(holder);
        try {
            mediaPlayer.setDataSource(this, Uri.parse(mediaPath));
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
                    mediaPlayer.start();
                }
            });
            // Pausing after completion keeps the player usable, and a later start from the
            // completed state replays from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
                }
            });

            // Returning false makes MediaPlayer go on to call the completion listener, which
            // resets the icon to play.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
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

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is tied to the surface's life, so it is released whenever the surface is
        // destroyed.
        mRelease();
    }
}
