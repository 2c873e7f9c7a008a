/*
 * Shows a chosen video with a crop overlay and a scrolling timeline, then re-encodes it through
 * the bundled ffmpeg loader with a delogo filter over the box the user drew. initView reads the
 * path from util.videoPath and sizes the overlay and SurfaceView. It then creates the MediaPlayer,
 * which is prepared once the surface exists, and fixes the output path, frame rate and ffmpeg
 * working directory. Saving runs setRealPosition, then CompressTask to turn the crop into a delogo
 * box, then mSaveVideo, which builds the command and starts a transcoding thread beside a
 * log-polling progress thread. The worker's final status goes through handler either to close the
 * screen or to finish: the file is scanned, an interstitial may show, and save_act opens. The
 * static flags playbackReleased and timelineRunning are shared with the timeline task and the
 * frame extractor.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.add_video_watermark_crop.add_video_watermark_crop_act;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.basic_act.base_act;
import com.ralrivio.object.remover.model_folder.video_player;
import com.ralrivio.object.remover.sdk.sdk_box.video_frame;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.util_folder.util_file;
import com.ralrivio.object.remover.view_folder.video_time_line.scroll_view;
import com.ralrivio.object.remover.view_folder.video_time_line.video_frame_view;
import com.ralrivio.object.remover.view_folder.view_banner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements SurfaceHolder.Callback so the player is only given a display and prepared once the
 * SurfaceView's surface exists.
 */
public
class video_remove_watermark_act extends base_act implements SurfaceHolder.Callback
{
    /**
     * Holds the interstitial that mFinishProgress loads after a successful save; set to null again
     * when loading fails.
     */
    public static   InterstitialAd mInterstitialAd                = null;
    public static   int            unusedCounter                  = 0;
    /**
     * Ad unit id passed to the interstitial load, replaced by the realtime database listener in
     * initView each time the stored value changes; being static it outlives a single activity
     * instance.
     */
    public static   String         myAdmobadunitGoole             = "";
    public static   String         myAdmobadunitGoole1            = "";
    /**
     * Set true by mRelease and onDestroy and false by onResume; the timeline frame listener checks
     * it and stops frame extraction once playback has been torn down.
     */
    public static   boolean        playbackReleased;
    /**
     * Loop condition of LoadVideoTimeLine: while true the task keeps polling the player, and
     * clearing it lets the task return. Being static, any instance's release ends the loop.
     */
    public static   boolean timelineRunning = true;
    /**
     * Rotation in degrees from the video metadata; 90 and 270 swap the roles of width and height
     * in layout sizing and in the crop mapping.
     */
    public          int     rotation;
    /**
     * Encoded frame size from MediaMetadataRetriever, read before rotation is taken into account.
     */
    public          int     videoWidth;
    public          int     videoHeight;
    private         int     frameWidth;
    private         int     frameHeight;
    public          int     windowWidth;
    public          int     screenWidth;
    /**
     * Delogo box in video pixels, written by CompressTask and read by removecreateCommand when the
     * ffmpeg arguments are built.
     */
    public          int     watermarkX;
    public          int     watermarkY;
    public          int     watermarkWidth;
    public          int     watermarkHeight;
    /**
     * Crop rectangle converted from overlay view pixels to video pixels by setRealPosition, which
     * must run before CompressTask reads it.
     */
    public          int     cropLeft;
    public          int cropRight;
    public          int cropTop;
    public          int cropBottom;
    public          int delogoLeft;
    public          int delogoRight;
    public          int delogoTop;
    public          int delogoBottom;
    public          int rotatedLeft;
    public          int rotatedBottom;
    /**
     * Both are 0 if the duration player fails; durationSeconds drives the ffmpeg progress
     * estimate, durationMillis the timeline and timer.
     */
    private         int     durationSeconds; //  DURATION OF ORIGINAL VIDEO FILE
    private         int     durationMillis;  //  DURATION OF ORIGINAL VIDEO FILE
    /**
     * A new loader is made for each run; the handler's cancel path calls fExit on this same
     * instance.
     */
    public          LoadJNI loadJNI;
  
    public Firebase mRef;
    public Firebase mRef1;
    public Firebase mRef2;
    /**
     * Kept so onDestroy can detach the database listener registered in initView.
     */
    private ValueEventListener fullListener;
  
    public DatabaseReference myRef;
  
    /**
     * Save dialog built by showProgressDialog; progressBar and textView point into it and are
     * updated by the polling thread and the handler.
     */
    private  AlertDialog            alertDialog;
    public   TextView               textView;
    public   ProgressBar            progressBar;
    public   String                 videoPath;
    /**
     * Carries the input file name, set in mFindViews and read back by CompressTask.
     */
    public   video_player           video_player     = new video_player();
    public   FrameLayout.LayoutParams params;
    /**
     * Created in initVideoView, attached to the surface in surfaceCreated, and cleared only by
     * mRelease and onDestroy; the code that uses it checks for null first or creates it.
     */
    public   MediaPlayer               player;
    private  Bitmap                 frameBitmap;
    
    @BindView(R.id.frame_view)          public FrameLayout frame_view;
    @BindView(R.id.banner_view)         public view_banner banner_view;
    @BindView(R.id.imag_video_play)     public ImageView   imag_video_play;
    @BindView(R.id.video_crop_view)     public add_video_watermark_crop_act video_crop_view;
    @BindView(R.id.sv_video_view)       public SurfaceView                   sv_video_view;
    @BindView(R.id.scroll_view)         public scroll_view                   scroll_view;
    @BindView(R.id.txt_size)            public TextView                      txt_size;
    @BindView(R.id.txt_timer)           public TextView                      txt_timer;
    @BindView(R.id.video_frame_view)    public video_frame_view             video_frame_view;
    @BindView(R.id.view)    public View view;
    @BindView(R.id.view1)    public View view1;
    public                LoadVideoTimeLine line;
    private               StateObserver stateObserver = new StateObserver();
    /**
     * The two codes handler acts on: MESSAGE_DONE completes the save, MESSAGE_CANCEL aborts it and
     * closes the activity.
     */
    public final static           int     MESSAGE_DONE    = 0;
    public final static           int     MESSAGE_CANCEL  = -1;
    /**
     * Set only when the loader rejects the command, in which case the log file is not consulted
     * for a status.
     */
    private boolean commandFailed = false;
    /**
     * Fallback used by the progress calculation when getFrameRate finds no frame-rate key on any
     * video track.
     */
    public  int      frameRate = 24;
    /**
     * ffmpeg destination, chosen once in initVideoView with a millisecond timestamp in its name,
     * so each opening of the screen targets a new file.
     */
    private String outputPath = null;
    public  String logFileName = null;
    /**
     * Decides whether the command also maps the input's audio streams.
     */
    private boolean hasAudioTrack;
    /**
     * App files directory with a trailing slash, set by testFFMPEG; it holds the loader license
     * and the log. StartExecution derives logFileName from it, so it must be set before any save.
     */
    public  String   workingDirectory = null;
    /**
     * Guards the save button so another tap during a save does not start a second task; reset in
     * initView and onBackPressed.
     */
    private boolean isSaving = false;
    public Boolean unusedFlag = false;
    private String myAdmobadunitfb = "";
    
    private static final float BITMAP_SCALE = (float) 0.4;
    private static final float BLUR_RADIUS  = (float) 7.5;
    private SurfaceHolder surfaceHolder;
    
  
    /**
     * Besides returning the layout, switches the window to fullscreen, so the flag is applied
     * whenever the layout id is requested.
     */
    @Override
    public
    int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return  R.layout.video_remove_watermark_act;
    }
    
    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler against the decor view, after
        // super.onCreate has had the chance to inflate the layout.
        ButterKnife.bind(this, this.getWindow().getDecorView());
    }
    
    
    @Override
    public
    void initView(Bundle savedInstanceState) {
        // The previous screen must have set util.videoPath; initVideoView skips its whole setup
        // when this is null.
        videoPath = util.videoPath;
  
        Firebase.setAndroidContext(getApplicationContext());
  
        FirebaseDatabase database =  FirebaseDatabase.getInstance();
        myRef = database.getReference("interstial");
        
        mRef = new Firebase("https://realtime-db.example/g_full");
        // Each change of the database value replaces the static ad unit id; errors are ignored,
        // leaving the previous id in place.
        fullListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                myAdmobadunitGoole = value;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    
        // mFindViews runs initVideoView, which also sets outputPath, frameRate and
        // workingDirectory that the save path needs later.
        mFindViews();  // INIT VIEWS
      
        isSaving = false;
        // Checked once here; the command built at save time uses this cached answer.
        hasAudioTrack = isVideoHaveAudioTrack();
    }
    
    @Override
    public
    void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished here; the player is
        // released and home_act is launched on top.
        isSaving = false;
        mRelease();
        Intent intent = new Intent(this, home_act.class);
        startActivity(intent);
    }
    
    @Override
    public
    void onDestroy() {
        super.onDestroy();
        // Detaches the database listener, then performs the same player teardown as mRelease.
        mRef.removeEventListener(fullListener);
        if (player != null) {
            playbackReleased = true;
            timelineRunning = false;
            player.stop();
            player.release();
            player = null;
        }
    }
    
  
    @OnClick({R.id.imag_video_play, R.id.img_back_arrow, R.id.txt_save})
    public
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back_arrow:
                onBackPressed();
                break;
            case R.id.imag_video_play:
                mSetPausePlay();
                break;
            case R.id.txt_save:
                // Save order: map the overlay to video pixels, stop playback, block the play
                // button, then CompressTask fills the delogo box and hands over to mSaveVideo on
                // the UI thread.
                if (!isSaving) {
                    isSaving = true;
                    setRealPosition();
                    stop();
                    imag_video_play.setClickable(false);
                    new CompressTask().execute();
                }
                break;
        }
    }
    
  
    /**
     * Receives the worker's status messages; the handler binds to the looper of the thread that
     * builds the activity, so its actions touch views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
      public
      void handleMessage(Message msg)
      {
          Log.i("ffmpeg4android", "Handler got message");
          // Cancel: tell the loader to exit, close the save dialog if it is showing, and close
          // this screen without opening save_act.
          if ( msg.what == MESSAGE_CANCEL )
          {
              Log.i("ffmpeg4android", "Got cancel message, calling fexit");
              loadJNI.fExit( getApplicationContext() );
              try
              {
                  if ( alertDialog != null && alertDialog.isShowing() )
                  {
                      alertDialog.dismiss();
                  }
              }
              catch(Exception e)
              {
                  e.printStackTrace();
              }
              
              finish();
          }
          // Done: force the dialog to 100% even if the polling thread's last reading was lower,
          // then finalize the save.
          if ( msg.what == MESSAGE_DONE )
          {
              try
              {
                  progressBar.setProgress( 100 );
                  textView.setText("100%");
                  mFinishProgress();
              }
              catch (Exception e)
              {
                  e.printStackTrace();
              }
          }
      }
    };
    
  
    /**
     * Starts two threads that share only logFileName: the first runs ffmpeg, which writes that
     * log, and the second parses it for progress.
     */
    private
    void
    StartExecution(final String[] commands)
    {
        // Assigned before either thread is created, because the progress thread's
        // ProgressCalculator takes the path when the thread object is constructed.
        logFileName = workingDirectory + "vk.log";
        new Thread()
        {
          public
          void run()
          {
              Log.e("ffmpeg4android", "Worker started");
              try
              {
                  // Blocks this thread until ffmpeg ends; the status is reported from inside the
                  // call.
                  runTranscodingUsingLoader(commands);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
          }
        }.start();
        
        new Thread()
        {
            @SuppressLint("LongLogTag")
            public ProgressCalculator progressTracker = new ProgressCalculator( logFileName );
            public int progress = -1;
            public void run()
            {
                Log.e("ffmpeg4android", "Progress update started");
                try
                {
                    // Polls every 200 ms: a reading of 0 is ignored, 1 to 99 updates the dialog,
                    // and exactly 100 updates it and ends the loop. Otherwise the loop only ends
                    // when an exception escapes.
                    while( true )
                    {
                        Thread.sleep( 200 );
                        progress = (int) progressTracker.calcProgress( durationSeconds, frameRate );
                        Log.e("Tag:Progress", String.valueOf(progress));
                        if ( progress != 0 && progress < 100 )
                        {
                            // progress is a field read later on the UI thread, so the value shown
                            // may be a newer reading than the one tested here; the inner check
                            // skips a 0 that arrived in between.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progress != 0) {
                                        progressBar.setProgress(progress);
                                        textView.setText(progress + "%");
                                    }
                                }
                            });
                        }
                        else if( progress == 100 )
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                    textView.setText(progress + "%");
                                }
                            });
                            Log.i("ffmpeg4android", "initCalcParamsForNextInter");
                            break;
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    
    /**
     * Constructor shows util's progress indicator on the creating thread, doInBackground only does
     * arithmetic on fields, and onPostExecute dismisses the indicator and starts the real save.
     */
    @SuppressLint("StaticFieldLeak")
    public
    class CompressTask
            extends AsyncTask<Void, Void, Void> {
        private String     outputformat;
        public  String     inputFileName;
        private int orientation;
        
        public
        CompressTask()
        {
            util.displayProgress( video_remove_watermark_act.this );
        }
        
        
        @Override
        public
        Void doInBackground(Void... params) {
            // For 90 the last four assignments decide the box removecreateCommand reads:
            // x=cropLeft, y=cropTop, w=cropRight-cropLeft, h=cropBottom-cropTop. The delogo and
            // rotated fields keep the swapped values set above.
            if (rotation == 90) {
                watermarkX = cropTop;
                delogoTop = cropTop;
                delogoLeft = cropRight;
                rotatedBottom = cropBottom;
                rotatedLeft = cropLeft;
                delogoBottom = cropBottom;
                delogoRight = cropRight;
                watermarkWidth = cropBottom - cropTop;
                watermarkHeight = cropRight - cropLeft;
                Log.v("wat90", cropBottom - cropTop + "");
                Log.v("hat90", cropRight - cropLeft + "");
                watermarkY = videoHeight - (watermarkHeight + cropLeft);
                
                
                watermarkX = cropLeft;
                watermarkY = cropTop;
                watermarkWidth = cropRight - cropLeft;
                watermarkHeight = cropBottom - cropTop;
            }
            else if (rotation == 270) {
                delogoTop = cropTop;
                delogoLeft = cropRight;
                rotatedBottom = cropBottom;
                rotatedLeft = cropLeft;
                delogoBottom = cropBottom;
                delogoRight = cropRight;
                watermarkWidth = cropBottom - cropTop;
                watermarkHeight = cropRight - cropLeft;
                Log.v("wat270", cropBottom - cropTop + "");
                Log.v("hat270", cropRight - cropLeft + "");
                // ffmpeg turns the frame upright before delogo: the box stays in display coordinates, as for 90
                watermarkX = cropLeft;
                watermarkY = cropTop;
                watermarkWidth = cropRight - cropLeft;
                watermarkHeight = cropBottom - cropTop;
            }
            else {
                watermarkX = cropLeft;
                watermarkY = cropTop;
                delogoTop = cropRight;
                delogoLeft = cropTop;
                rotatedBottom = cropLeft;
                rotatedLeft = cropBottom;
                delogoBottom = cropRight;
                delogoRight = cropBottom;
                
                watermarkWidth = cropRight - cropLeft;
                watermarkHeight = cropBottom - cropTop;
                
            }
            
            
            String str = video_player.getStart() / 1000 + "";
            str = video_player.getDuration() / 1000 + "";
            // Comes from video_player, which mFindViews filled with util.videoPath.
            inputFileName = video_player.getFilename();
            
            
            return null;
        }
        
        
        @Override
        public
        void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground has written the watermark fields that
            // mSaveVideo's command reads.
            util.dismissProgress();
            mSaveVideo();
        }
    

    }
    
    /**
     * Runs the command on the calling worker thread, derives a status string, and hands it to the
     * UI thread, where it becomes a handler message.
     */
    @SuppressLint("LongLogTag")
    private
    void runTranscodingUsingLoader(final String[] commands)
    {
        loadJNI = new LoadJNI();

        try {
            loadJNI.run( commands, workingDirectory, getApplicationContext() );
            commandFailed = false;
        }
        catch (CommandValidationException ex) {
            ex.printStackTrace();
            commandFailed = true;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        String status;

        if( commandFailed )
        {
            status = "Command Validation Failed";
        }
        else
        {
            // the loader writes its status into the log file
            status = GeneralUtils.getReturnCodeFromLog( logFileName );
        }
        Log.e("tag", status);

        // rendering UI stuff on the UI thread, as this is a worker non-ui thread
        runOnUiThread(new Runnable()
        {
            public
            void run()
            {
                // Only three exact strings are acted on: Failed and Stopped lead to
                // MESSAGE_CANCEL, Finished OK to MESSAGE_DONE. Any other text sends nothing, and
                // the dialog stays open.
                if (status.equals("Transcoding Status: Failed" )) {
                    try
                    {
                        handler.sendEmptyMessage(MESSAGE_CANCEL);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    
                }
                if (status.equals("Transcoding Status: Stopped" )) {
                    try
                    {
                        handler.sendEmptyMessage(MESSAGE_CANCEL);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                if (status.equals("Transcoding Status: Finished OK" )) {
                    try
                    {
                        handler.sendEmptyMessage(MESSAGE_DONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    
    /**
     * Builds the save dialog and points progressBar and textView at its views, starting at 3%
     * before the first log reading.
     */
    private
    void showProgressDialog(video_remove_watermark_act activity)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.video_save_waiting_dialog, null);
            progressBar = dialogView.findViewById(R.id.mCustomPb);
            textView = dialogView.findViewById(R.id.mTVPercentage);
            progressBar.setProgress(3);
            textView.setText("3%");
            builder.setView(dialogView);
            alertDialog = builder.create();
            // A transparent window background leaves only the inflated layout visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With cancel disabled, the dialog closes only through the handler's done or cancel
            // paths.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }
    
    private
    void mSaveVideo() {
        showProgressDialog( this );
        try {
            // A failure here is logged and the save continues.
            util.getExternalPath(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    
    
        // The empty array only supplies the element type; toArray then allocates a String array of
        // the list's size.
        final String[] complexCommand = new String[0];
        try {
            ArrayList<String> commandList = removecreateCommand();
            final String[] commands = commandList.toArray(complexCommand);
            // The first token is "ffmpeg" whenever the list was built; an empty list would throw
            // here, and the outer catch would then skip execution.
            Log.d("TAG", "saveVideo: " + commands[0]);
        
        
            try {
                StartExecution(commands);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Closes the dialogs, releases the player, points util at the new file, asks the media scanner
     * to index it, then opens save_act either directly or after an interstitial.
     */
    private
    void
    mFinishProgress()
    {
        try
        {
            if ( alertDialog != null && alertDialog.isShowing() )
            {
                alertDialog.dismiss();
            }
            util.dismissProgress();
            
            mRelease();
            
            try {
                // Publishing outputPath as util.videoPath and clearing util.imagePath hands the
                // saved video to the following screens.
                if (outputPath != null)
                {
                    util.videoPath =  outputPath;
                    util.imagePath =  null;
                }
                    MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, null);
    
                    Toast.makeText(this, "Video saved into \"Video Remove WaterMark\" folder..", Toast.LENGTH_SHORT).show();
                
                
                // Load failure, dismissal and show failure each open save_act and finish this
                // screen; with no network save_act opens at once.
                if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this,
                            myAdmobadunitGoole,
                            adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    mInterstitialAd = null;
                                    
                                    Intent intent = new Intent(video_remove_watermark_act.this, save_act.class);
                                    startActivity(intent);
                                    finish();
                                }
                                
                                
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    mInterstitialAd = interstitialAd;
                                    mInterstitialAd.show(video_remove_watermark_act.this);
                                    // The callback is attached right after show(), and dismissal
                                    // or a failure to show then routes to save_act.
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                          
                                            Intent intent = new Intent(video_remove_watermark_act.this, save_act.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                        
                                        
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            
                                            
                                            Intent intent = new Intent(video_remove_watermark_act.this, save_act.class);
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
                    
                    Intent intent = new Intent(this, save_act.class);
                    startActivity(intent);
                    finish();
                    
                }
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Stops and releases the player and clears the flags that end the timeline task and frame
     * extraction; a second call does nothing because player is then null.
     */
    private
    void mRelease()
    {
        if ( player != null )
        {
            playbackReleased = true;
            timelineRunning = false;
            player.stop();
            player.release();
            player = null;
        }
    }
    
    /**
     * Produces: ffmpeg -i <input> -filter_complex delogo=x:y:w:h -map 0:v [-map 0:a] -pix_fmt
     * yuv420p -strict experimental -preset ultrafast -shortest <output>. Example: the box
     * 200,50,300,80 becomes delogo=x=200:y=50:w=300:h=80.
     */
    private
    ArrayList<String> removecreateCommand()
    {
        ArrayList<String> commandList = new ArrayList<>();
        try {
        
            commandList.add("ffmpeg");
        
            commandList.add( "-i" );
        
        
            commandList.add(videoPath);    //Filename
        
        
            commandList.add("-filter_complex");
        
            commandList.add("delogo=" +
                    "x=" + watermarkX +
                    ":y=" + watermarkY +
                    ":w=" + watermarkWidth +
                    ":h=" + watermarkHeight);
        
            commandList.add("-map");
        
            commandList.add( "0:v" );
        
            // ffmpeg rejects a -map 0:a that matches no stream, so the audio map is added only
            // when the metadata reported audio.
            if ( hasAudioTrack )
            {
                
                commandList.add( "-map" );
            
                commandList.add( "0:a" );
            }
            commandList.add( "-pix_fmt" );
        
            commandList.add( "yuv420p");
        
            commandList.add( "-strict" );
        
            commandList.add( "experimental" );
        
            commandList.add("-preset");
        
            commandList.add("ultrafast");
        
            // -shortest ends the output when the shortest mapped stream ends, keeping video and
            // audio the same length.
            commandList.add("-shortest");
        
            commandList.add(outputPath);   //Filename

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG", "createCommand: " + commandList);
        return commandList;


    }

    
    
    
    /**
     * Scales the crop overlay's static left, right, top and bottom from view pixels to video
     * pixels, each axis separately.
     */
    public
    void setRealPosition()
    {
        // For a rotated video the displayed width is the encoded height. Example: 1920x1080 at 90
        // degrees, view 540x960, overlay left 100 gives cropLeft = 1080*100/540 = 200.
        if (rotation == 90 || rotation == 270)
        {
            float width = videoHeight;
            float height = videoWidth;
            
            float viewWidth = video_crop_view.getWidth();
            float viewHeight = video_crop_view.getHeight();
            Log.e("video===width", "" + width);
            Log.e("video==height=", "" + height);
            Log.e("video===viewwidth", "" + viewWidth);
            Log.e("video===viewheight", "" + viewHeight);
            Log.e("video===Crop.left", "" + add_video_watermark_crop_act.left);
            cropLeft = (int) (width * add_video_watermark_crop_act.left / viewWidth);
            cropRight = (int) (width * add_video_watermark_crop_act.right / viewWidth);
            cropTop = (int) (height * add_video_watermark_crop_act.top / viewHeight);
            cropBottom = (int) (height * add_video_watermark_crop_act.bottom / viewHeight);
            Log.e("video===Crop.left", "" + add_video_watermark_crop_act.left);
        }
        else
        {
            // Example: 1920x1080 in a 960x540 view with overlay left 100 gives cropLeft =
            // 1920*100/960 = 200; results are truncated toward zero by the int cast.
            float width = videoWidth;
            float height = videoHeight;
            float viewWidth = video_crop_view.getWidth();
            float viewHeight = video_crop_view.getHeight();
            cropLeft = (int) (width * add_video_watermark_crop_act.left / viewWidth);
            cropRight = (int) (width * add_video_watermark_crop_act.right / viewWidth);
            cropTop = (int) (height * add_video_watermark_crop_act.top / viewHeight);
            cropBottom = (int) (height * add_video_watermark_crop_act.bottom / viewHeight);
        }
    }
    
    /**
     * Toggles playback and keeps the button icon matched to the new state.
     */
    private
    void mSetPausePlay()
    {
        if ( player != null )
        {
            if ( player.isPlaying() )
            {
                player.pause();
                imag_video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
            }
            else
            {
                player.start();
                imag_video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
            }
        }
    }
    
  
    
    public
    void start()
    {
        if ( player != null )
        {
            player.start();
        }
    }
    
    /**
     * After MediaPlayer.stop the player must be prepared again before start works.
     */
    public
    void stop()
    {
        if ( player != null )
        {
            player.stop();
        }
    }
    
    
    /**
     * Pauses only if playing and shows the play icon so the button matches.
     */
    @Override
    public
    void onPause()
    {
        super.onPause();
        if ( player != null )
        {
            if ( player.isPlaying() )
            {
                player.pause();
                imag_video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_play_1114622));
            }
        }
    }
    
    @Override
    public
    void onResume(){
        super.onResume();
        // Re-enables the timeline flag and frame extraction; a LoadVideoTimeLine that already
        // returned is not restarted here.
        playbackReleased = false;
        timelineRunning = true;
    }
    
    
    /**
     * Reads size, rotation and duration, sizes the overlay and SurfaceView to the screen width,
     * wires timeline and seeking, creates the player, then picks the output path, frame rate and
     * ffmpeg directory. A null videoPath skips all of it, and any exception stops the remaining
     * steps.
     */
    private
    void initVideoView()
    {
        MediaMetadataRetriever retriever = null;
        try
        {
            
            if ( videoPath != null )
            {
                screenWidth = util_file.getScreenWidth();
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource( videoPath );
                videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // Only the frame's size is kept from this bitmap.
                Bitmap bitmap = retriever.getFrameAtTime();
                frameWidth = bitmap.getWidth();
                frameHeight = bitmap.getHeight();
            
                try
                {
                    // A separate short-lived player is used only to read the duration; if it
                    // fails, both duration fields stay 0.
                    MediaPlayer lengthPlayer =
                            MediaPlayer.create(video_remove_watermark_act.this,
                                    Uri.parse(videoPath));
                    durationSeconds = lengthPlayer.getDuration() / 1000;
                    durationMillis = lengthPlayer.getDuration();
                    lengthPlayer.release();

                }
                catch (Exception e) { e.printStackTrace(); }

                params = (FrameLayout.LayoutParams) video_crop_view.getLayoutParams();
                
                
                // Rotated sizing. Example: 1920x1080 at 90 degrees on a screen 1080 wide: width is
                // not below height and reaches the screen, so height=1080 and
                // width=1080/(1920/1080)=607, a portrait box.
                if ( rotation == 90 || rotation == 270 )
                {
                    if (videoWidth < videoHeight) {
                        if (videoHeight >= screenWidth) {
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / ((float) videoHeight / videoWidth));
                        } else {
                            params.width = (int) ((float) screenWidth / videoHeight * videoWidth);
                            params.height = screenWidth;
                        }
                    } else {
                        if (videoWidth >= screenWidth) {
                            params.height = screenWidth;
                            params.width = (int) ((float) screenWidth /
                                    ((float) videoWidth / videoHeight));
                        } else {
                            params.width = screenWidth;
                            params.height = (int) ((float) screenWidth /
                                    videoWidth * videoHeight);
                        }
                    }
                }
                else
                {
                    // Unrotated sizing. Example on a screen 1080 wide: 1920x1080 gives width 1080
                    // and height 607; 1080x1920 gives width 607 and height 1080, since portrait
                    // sources always take the screen width as height.
                    if (videoWidth < videoHeight) {
                        if (videoHeight >= screenWidth) {
                            params.width = (int) (screenWidth / ((float) videoHeight / videoWidth));
                        } else {
                            params.width = (int) ((float) screenWidth / videoHeight * videoWidth);
                        }
                        params.height = screenWidth;
                    } else {
                        if (videoWidth >= screenWidth) {
                            params.width = screenWidth;
                            params.height = (int) ((float) screenWidth /
                                    ((float) videoWidth / videoHeight));
                        } else {
                            params.width = screenWidth;
                            params.height = (int) ((float) screenWidth /
                                    videoWidth * videoHeight);
                        }
                    }
                }
                
                video_crop_view.setLayoutParams(params);
                // A transparent bitmap of the view's size gives the crop overlay a drawing surface
                // that matches its layout.
                video_crop_view.setImageBitmap(Bitmap.createBitmap(params.width,
                        params.height, Bitmap.Config.ARGB_8888));
                 // The SurfaceView gets the same params, so the picture and the overlay cover the
                 // same area and overlay coordinates map onto the video.
                 sv_video_view.setLayoutParams(params);
                
                
                LinearLayout.LayoutParams linearLayoutParams  = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Each spacer is set to half the window width minus a padding of 15.
                linearLayoutParams.width = util.mgetWindowWidth(this)/2 - util.mpadding(this, 15);
                
                view.setLayoutParams(linearLayoutParams);
                
                
                LinearLayout.LayoutParams linearLayoutParams1  = (LinearLayout.LayoutParams) view1.getLayoutParams();
                linearLayoutParams1.width = util.mgetWindowWidth(this)/2 - util.mpadding(this, 15);
                
                
                video_crop_view.setImageBitmap(Bitmap.createBitmap(params.width,
                        params.height, Bitmap.Config.ARGB_8888));
                
                
              // Any exception from the media store lookup is swallowed so the setup continues.
              try{
                  Context context = getApplicationContext();
                  SearchVideo(context, videoPath, params.width, params.height);
                  
              }catch (Exception ed){}
                // seek the player while the user drags the timeline
                scroll_view.setOnScrollListener((scrollView, scrollPosition, totalTime, diffWidth, totalWidth) -> {
                    if (player != null && scrollView.touching) {
                        // Example: scrollX 260 over a usable width of 1000 gives 26, then
                        // seekTo(duration*26/100); the integer math truncates to a whole percent.
                        int duration = (int) ((scrollView.getScrollX() * 100 / (windowWidth - util.mpadding(this, 34))));/*percentage*/
                        player.seekTo(((player.getDuration() * duration) / 100));
                        setDuration(player.getCurrentPosition(), player.getDuration());
                    }
                });
                
                // Frames are extracted across the full duration read above.
                video_frame_view.mSetVideoTimeline(videoPath, durationMillis);
                setDuration(0, durationMillis);
                video_frame_view.setOnGetSomeFramesProgressListener(new video_frame_view.OnExtractVideoFrame() {
                    @Override
                    public void OnExtract(int index, video_frame frame) {
                        if (video_remove_watermark_act.playbackReleased) {
                            // stop
                            frame.stop();
                        }
                    }
                });
                
                // The player is only created here; its data source and prepare wait for
                // surfaceCreated, which needs the holder.
                player = new MediaPlayer();
                surfaceHolder = sv_video_view.getHolder();
                surfaceHolder.addCallback(this);

                // The banner is hidden when the IsShow preference is true.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IsShow", false)) {
                    banner_view.setVisibility(View.GONE);
    
                }
                banner_view.setLeftButtonAction(banner_view, this);
                
                // The output goes into the remove folder as Video<millis>_video.mp4.
                outputPath = new File(util.getExternalFolder(this, getResources().getString(R.string.remove_folder)), "Video" + System.currentTimeMillis() + "_video" + ".mp4").getPath();
                getFrameRate();
                // Must run before any save, because StartExecution builds the log path from the
                // workingDirectory set here.
                testFFMPEG();
                
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // The retriever is released on every path; an IOException on release is only logged.
            if (retriever != null)
                try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
            
        }
    }
    
    
    
    /**
     * Queries MediaStore for videos whose DATA path contains the given path, newest _ID first, and
     * reads the first match's _ID; managedQuery ties the cursor to this activity's lifecycle.
     */
    public
    void SearchVideo(Context context, String path, int widthsearch, int heightsearch) {
        String[] projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
    
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "  like ?",
                new String[]{'%' + path + '%'},
                " " + MediaStore.Video.Media._ID + " DESC");
    
    
        int count = cursor.getCount();
        Log.e("", "count" + count);
        if (count > 0) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            cursor.getLong(columnIndex);
            cursor.moveToNext();
        }
    }
    
    /**
     * Scales bm to fit, centered, inside (dstWidth-shadowX) x (dstHeight-shadowY) on a new
     * dstWidth x dstHeight canvas, leaving the rest transparent. Example: 200x100 into 300x300
     * with 20,20 scales by 1.4 and draws 280x140 at y=70. Height comes before width in the
     * parameters.
     */
    public static Bitmap addShadow(final Bitmap bm, final int dstHeight, final int dstWidth, float shadowX, float shadowY) {
        final Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0, dstWidth - shadowX, dstHeight - shadowY), Matrix.ScaleToFit.CENTER);
        final Bitmap mutableBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        final Canvas lCanvas = new Canvas(mutableBitmap);
        lCanvas.drawBitmap(bm, matrix, null);
        return mutableBitmap;
    }
    
    /**
     * Binds the player to the surface, loads and prepares it synchronously, then registers its
     * listeners; a new player is made if mRelease had cleared it.
     */
    @Override
    public
    void surfaceCreated(SurfaceHolder holder)
    {
        if ( player == null )
        {
            player = new MediaPlayer();
        }
        player.setDisplay( surfaceHolder );
        try
        {
            player.setDataSource(video_remove_watermark_act.this,
                    Uri.parse(videoPath));
            // Prepares synchronously on the UI thread; the exceptions caught below are only
            // logged, leaving the player unprepared.
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public
                void onPrepared(MediaPlayer mp)
                {
                    // Timeline polling runs on the shared thread pool with a 100 ms interval, so
                    // it does not queue behind other AsyncTasks.
                    line = new LoadVideoTimeLine();
                    line.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 100);
                    imag_video_play.setImageDrawable(getDrawable(R.drawable.ic_noun_pause_3049999));
                    if ( player != null )
                    {
                        player.start();
                    }
                    txt_size.setText("" + util.mGetTime(mp.getDuration()));
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public
                void onCompletion(MediaPlayer mp)
                {
                    // At the end of playback the player is paused and the icon reset to play.
                    if ( player != null )
                    {
                        player.pause();
                    }
                    imag_video_play.setImageResource(R.drawable.ic_noun_play_1114622);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public
                boolean onError(MediaPlayer mp, int what, int extra)
                {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, which resets the icon.
                    return false;
                }
            });
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public
    void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    
    }
    
    @Override
    public
    void surfaceDestroyed(SurfaceHolder holder)
    {
    
    }
    
    
    /**
     * Formats milliseconds as h:m:ss. Example: 3725000 ms gives totalSec 3725, hour 1, min 62, sec
     * 5, which is "01:02:05" with needDay and "1:2:05" without. Minutes are shown mod 60.
     */
    public static
    String getTimeForTrackFormat(int totalMs, boolean needDay)
    {
        int totalSec = totalMs / 1000;
        
        int hour = totalSec / 3600;
        int min = totalSec / 60;
        int sec = (totalMs - min * 60 * 1000) / 1000;
        String strTime = "";
        strTime += needDay && hour < 10 ? "0" : "";
        strTime += hour + ":";
        strTime += needDay && min % 60 < 10 ? "0" : "";
        strTime += min % 60 + ":";
        strTime += sec < 10 ? "0" + sec : sec + "";
        return strTime;
    }
    
    /**
     * Only the exact value "yes" counts as audio; any other value, a missing key or an exception
     * gives false.
     */
    private
    boolean isVideoHaveAudioTrack()
    {
        boolean result = false;
        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String hasAudio = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            retriever.release();
            
            if ( hasAudio != null && hasAudio.equals("yes") )
            {
                result = true;
                
            }
            else
            {
                result = false;
            }
            
        }
        catch (IllegalArgumentException | IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Records the window width used by the timeline math, stores the input name in video_player,
     * then runs the full video setup.
     */
    private
    void mFindViews()
    {
        windowWidth = util.mgetWindowWidth( this );
        video_player.setFilename(util.videoPath);
        initVideoView();
     
    }
    
    /**
     * Background loop that publishes the player position; each update moves the scroll view and
     * the timer on the UI thread.
     */
    @SuppressLint("WrongThread")
    public
    class LoadVideoTimeLine extends AsyncTask<Integer, Integer, String>
    {
        private
        LoadVideoTimeLine()
        {
        }
        
        @Override
        @SuppressLint("WrongThread")
        public
        String doInBackground(Integer... params)
        {
            while ( true )
            {
                try
                {
                    if ( timelineRunning )
                    {
                        // params[0] is the interval in milliseconds (100 from onPrepared).
                        // Exceptions, including those from a player in the wrong state, are logged
                        // and the loop goes on.
                        Thread.sleep(params[0]);
                        if (player != null)
                        {
                            publishProgress(player.getCurrentPosition());
                            
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            return null;
        }
        
        @Override
        public
        void onProgressUpdate(Integer... values)
        {
           if (player != null && !scroll_view.touching)
            {
                // Example: 5000 ms of 20000 is 0.25, scrolled to 0.25 x (windowWidth -
                // util.mpadding(15)); updates are skipped while the user touches the timeline so
                // they don't fight the drag.
                float timePercentage = (float) values[0] / (float) player.getDuration();
                scroll_view.scrollTo((int) (timePercentage * (windowWidth - util.mpadding(video_remove_watermark_act.this, 15))), 0);
            }
            if (player!= null &&player.isPlaying())
            {
                setDuration(player.getCurrentPosition(), player.getDuration());
            }
        
        }
        
        @Override
        public
        void onPostExecute(String result)
        {
        }
    }
    
    /**
     * Shows only the current position; nothing is written when the timer view is not bound.
     */
    private void setDuration(long currentPos, long totalPos) {
        if (txt_timer != null) {
            String curntTime = util.mGetTime(currentPos);
            txt_timer.setText(curntTime);
        }
    }
    /**
     * Moves watermarkX left by 2 when ||x-videoWidth|-|videoWidth-params.width|| equals
     * |params.width-x|. Example: videoWidth 1000, params.width 500, x 200 gives |800-500| = 300
     * and |500-200| = 300, so x becomes 198. An x of 0 or 2 is left alone.
     */
    private void mCheckXPosition() {
        Log.e("video===leftTopX", "" + watermarkX);
        Log.e("video===oVWidth", "" + videoWidth);
        Log.e("video===lp.width", "" + params.width);
        
        if (watermarkX != 0) {
            float finalWidthPerw = (watermarkX > videoWidth ?
                    (watermarkX - videoWidth) :
                    (videoWidth - watermarkX));
            float finalWidthPerp = (videoWidth > params.width ?
                    (videoWidth - params.width) :
                    (params.width - videoWidth));
            float sizeChangePer = (finalWidthPerw > finalWidthPerp ?
                    finalWidthPerw - finalWidthPerp :
                    finalWidthPerp - finalWidthPerw);
            float sizeChangeAct = (params.width > watermarkX ?
                    (params.width - watermarkX) :
                    (watermarkX - params.width));
            if (sizeChangePer == sizeChangeAct) {
                if (watermarkX != 2) {
                    watermarkX = watermarkX - 2;
                }
            }
        }
    }
    
    /**
     * Same test on Y with videoHeight and params.height. Example: 1000 and 500 with y 100 gives
     * |900-500| = 400 and |500-100| = 400, so y becomes 98.
     */
    private void mCheckYPosition() {
        Log.e("video===leftTopY", "" + watermarkY);
        Log.e("video===oVHeight", "" + videoHeight);
        Log.e("video===lp.height", "" + params.height);
        if (watermarkY != 0) {
            float sizeChangePerh = (watermarkY > videoHeight ?
                    (watermarkY - videoHeight) :
                    (videoHeight - watermarkY));
            float finalHightPerp = (videoHeight > params.height ?
                    (videoHeight - params.height) :
                    (params.height - videoHeight));
            float sizeChangePer = (sizeChangePerh > finalHightPerp ?
                    sizeChangePerh - finalHightPerp :
                    finalHightPerp - sizeChangePerh);
            float sizeChangeAct = (params.height > watermarkY ?
                    (params.height - watermarkY) :
                    (watermarkY - params.height));
            if (sizeChangePer == sizeChangeAct) {
                if (watermarkY != 2) {
                    watermarkY = watermarkY - 2;
                }
            }
        }
    }
    
    
    /**
     * Once it receives a message, handleMessage clears the flag and schedules observerWork after
     * 50 ms, which sends the next message, so the cycle repeats about every 50 ms; alreadyStarted
     * blocks duplicate sends between messages.
     */
    public
    class StateObserver extends Handler
    {
       
        private boolean alreadyStarted = false;
        
        private
        StateObserver()
        {
        }
        
        @Override
        public
        void handleMessage(Message msg)
        {
            alreadyStarted = false;
            postDelayed(observerWork, 50);
        }
        
        private Runnable observerWork =
                new Runnable()
                {
                    public
                    void run()
                    {
                        startVideoProgressObserving();
                    }
                };
        
        public
        void startVideoProgressObserving()
        {
            if ( !alreadyStarted )
            {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }
    }
    
    /**
     * Sets workingDirectory to the app files directory with a trailing slash, copies the loader
     * license there if needed, and logs the license check result.
     */
    private
    void testFFMPEG()
    {
        String appName = getString( R.string.app_name );
        Log.e( "ffmpeg4android", appName + " version: 41.07.00_LM41_00" );
        
        workingDirectory = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        GeneralUtils.copyLicenseFromAssetsToSDIfNeeded( this, workingDirectory );
        
        Log.e("ffmpeg4android", "License check RC: " + GeneralUtils.isLicenseValid( getApplicationContext(), workingDirectory ) );
    }
    
    
    
    /**
     * Scans every track; each video track that carries KEY_FRAME_RATE overwrites frameRate, so the
     * last such track wins. When none has the key, or reading fails, the default of 24 stays.
     */
    private
    void getFrameRate()
    {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(String.valueOf(new File(videoPath)));
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME) ;
                if(mime.startsWith("video/")){
                    if(format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            extractor.release();
        }
    }
    
}
