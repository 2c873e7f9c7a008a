/*
 * Lists the device's images or videos from MediaStore in a four-column grid and, on a tap, opens
 * an editing screen for the chosen item, showing a full-screen ad first when the network is
 * available. onResume picks the query from home_act's mType: 3 runs GetData for images, and any
 * other value runs GetVideoData. Each task builds a fresh list on a worker thread, then swaps it
 * into the shared img_data list on the main thread before msetAdpater attaches a new adapter.
 * onViewCreated registers a listener that keeps the static ad unit id current, and onDestroyView
 * detaches it. Taps go through onClick; video taps also pass the mp4 and duration checks in
 * mCheckVideoFormate before navigating.
 */
package com.ralrivio.object.remover.ads_set.frag_folder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.client.DataSnapshot;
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
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.adap_folder.img_adap;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.ads_set.watermark.add_video_watermark_act;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.ads_set.watermark.object_remove_img_select_act;
import com.ralrivio.object.remover.ads_set.watermark.video_remove_watermark_act;
import com.ralrivio.object.remover.basic_act.base_frag;
import com.ralrivio.object.remover.basic_act.grid_base_act;
import com.ralrivio.object.remover.model_folder.img_data;
import com.ralrivio.object.remover.object_remove_act;
import com.ralrivio.object.remover.util_folder.util;
import com.ralrivio.object.remover.view_folder.video_util.video_global;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements img_adap.Listener so the adapter can call onClick with a position, which indexes into
 * img_data.
 */
public class folder_frag extends base_frag implements img_adap.Listener {
    /**
     * Codes stored in clickFor by the tap flow that runs: 1 from the add-watermark video path, 2
     * from the remove-watermark video path, 3 from the image path.
     */
    public static final int CLICK_FOR_REMOVEWATERMARK = 2;
    public static final int CLICK_FOR_ADDWATERMAKER = 1;
    public static final int CLICK_FOR_PHOTOCUTOUT = 3;
    /**
     * Set in onViewCreated and cleared in onDestroy, so getInstance returns null before the first
     * view is created and after the fragment is destroyed.
     */
    public static folder_frag instance;
    public RecyclerView recycler_view;
    public SwipeRefreshLayout swipe_layout;
    public LinearLayout linear_lay;
    /**
     * One shared list object. The background tasks replace its contents only in onPostExecute, on
     * the main thread, and the adapter is built on this same object, so tap positions index into
     * it.
     */
    private ArrayList<img_data> img_data = new ArrayList<img_data>();
    public img_adap img_adap;

    /**
     * When true at a resume, that resume skips the reload. onResume always resets the flag to
     * false at its end, so one set skips exactly one reload.
     */
    public boolean skipReload = false;
    /**
     * mRef is the legacy client reference whose listener is kept in mListener, so onDestroyView
     * can detach the same listener.
     */
    public com.firebase.client.Firebase mRef, mRef1, mRef2;
    public ValueEventListener mListener;
    public DatabaseReference myRef;
    /**
     * Static holder for the latest loaded interstitial. Each load callback overwrites it, and a
     * failed load sets it to null.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Position of the last tapped item; the image-flow ad callbacks read this field when they
     * fire, after onClick has returned.
     */
    public int mIndex;

    /**
     * Ad unit id passed to every InterstitialAd.load here; it is filled asynchronously by the
     * value listener registered in onViewCreated.
     */
    public static String myAdmobadunitGoole = "";
    private String myAdmobadunitfb = "";
    public static String myAdmobadunitGoole1 = "";

    /**
     * Starts at -1 before any tap; each tap flow sets it to one of the CLICK_FOR codes above.
     */
    public int clickFor = -1;
    public boolean imageSelected;
    /**
     * Holds the latest dialog so its button handler can dismiss it; each new dialog replaces the
     * reference.
     */
    public AlertDialog alertDialog;
    @Override
    public int getLayoutId() {
        return R.layout.img_foldere_frag;
    }

    public boolean IsBack() {
        return true;
    }

    /**
     * Back presses are handed to the img_frag singleton rather than handled here.
     */
    public void onBackPressed() {
        img_frag.getInstance().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading needs an attached fragment, because the tasks query through getContext().
        if (getActivity() != null && getContext() != null) {
            if (!skipReload) {
                skipReload = false;
                // mType 3 selects the image query; any other value selects the video query.
                if (home_act.getInstance().mType == 3) {
                    // The thread-pool executor lets the task run in parallel with other AsyncTasks
                    // instead of queueing behind them on the default serial executor.
                    new GetData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new GetVideoData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
        // Reset after every resume, whether or not a reload ran.
        skipReload = false;
    }

    @Override
    public View onViewCreated( View main_lay) {
        // The legacy client needs its Android context set before any of its Firebase references is
        // created on the next lines.
        com.firebase.client.Firebase.setAndroidContext(getActivity());
        myRef = FirebaseDatabase.getInstance().getReference("interstial");

        mRef = new com.firebase.client.Firebase("https://app-data.example/g_full");
        // On each change of the node, its value is read as a String and stored in the static ad
        // id. A missing node yields null.
        mListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                myAdmobadunitGoole = value;
            }

            @Override
            public void onCancelled( FirebaseError firebaseError) {

            }
        });

        // The singleton is published only once the view exists, so callers of getInstance see a
        // fragment whose views have been looked up.
        instance = this;
        swipe_layout = main_lay.findViewById(R.id.swipe_layout);

        recycler_view = main_lay.findViewById(R.id.recycler_view);
        linear_lay = main_lay.findViewById(R.id.linear_lay);

        // refreshListener is a field initialised at construction, so it is already set by the time
        // the view is created.
        if (swipe_layout != null && refreshListener != null)
            swipe_layout.setOnRefreshListener(refreshListener);

        return main_lay;
    }
    // -----------SWIPE REFRESH-----------

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh does not query MediaStore again. It only redraws the current list
            // and stops the spinner at once; new media show up only on the next onResume reload.
            if (img_adap != null)
                img_adap.notifyDataSetChanged();
            swipe_layout.setRefreshing(false);
        }
    };

    /**
     * Loads images newest first, keeps the ones whose file exists and is non-empty, and removes
     * MediaStore rows for the rest.
     */
    public class GetData extends AsyncTask<Void, Void, Void> {
        // read off the main thread; the shown list takes it on the main thread
        private ArrayList<img_data> newList = new ArrayList<>();

        @Override
        public Void doInBackground(Void... voids) {
            if (getActivity() != null) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
                // Sorting by date added descending puts the most recently added image at position
                // 0.
                String orderBy = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
                Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, orderBy);
                if (cursor != null) {
                    // moveToFirst returns false on an empty result, so the loop body never runs
                    // and newList stays empty.
                    if (cursor.moveToFirst()) {
                        do {
                            // Passes id, title, file path, date added and bucket name, in that
                            // order, followed by null and false.
                            img_data mimg_data = new img_data(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE)),
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)),
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)),
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                                    null, false);

                            // keep only existing, non-empty files; drop the stale media entry otherwise
                            if (new File(mimg_data.getDataPath()).exists() && new File(mimg_data.getDataPath()).length() > 0) {
                                newList.add(mimg_data);
                            } else {
                                // Runs on the worker thread and deletes every image row whose DATA
                                // column equals this path, so the missing file is not listed
                                // again.
                                deleteImage(getContext(), mimg_data.getDataPath());
                            }


                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed once all rows are read, including when the result was
                    // empty.
                    if (!cursor.isClosed())
                        cursor.close();
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing and refilling here on the main thread means the adapter never sees a list
            // that is half built. The list is updated even if the fragment has detached meanwhile.
            img_data.clear();
            img_data.addAll(newList);
            // The fragment may have lost its activity or views while the query ran; in that case
            // only the data is updated.
            if (getActivity() != null && getContext() != null && swipe_layout != null && recycler_view != null) {
                swipe_layout.setRefreshing(false);
                // An empty result hides the grid and shows linear_lay in its place.
                if (img_data.size() == 0) {
                    swipe_layout.setRefreshing(false);
                    recycler_view.setVisibility(View.GONE);
                    linear_lay.setVisibility(View.VISIBLE);
                } else {
                    swipe_layout.setRefreshing(false);
                    recycler_view.setVisibility(View.VISIBLE);
                    linear_lay.setVisibility(View.GONE);
                    msetAdpater();
                }

            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Starts the spinner before the query; this relies on swipe_layout having been found
            // in onViewCreated.
            swipe_layout.setRefreshing(true);
        }
    }


    /**
     * Loads videos newest first with every column (null projection). Unlike GetData, it does not
     * check that the files exist.
     */
    public class GetVideoData extends AsyncTask<Void, Void, Void> {
        // read off the main thread; the shown list takes it on the main thread
        private ArrayList<img_data> newList = new ArrayList<>();

        @Override
        public Void doInBackground(Void... voids) {
            if (getActivity() != null) {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        do {
                            // A row that throws while being read is logged and skipped, so one bad
                            // row does not stop the rest of the scan.
                            try {
                                // Passes id, display name, file path, date added, size and the
                                // "resolution" column, in that order, followed by false.
                                newList.add(new img_data(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID)),
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)),
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)),
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)),
                                        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)),
                                        cursor.getString(cursor.getColumnIndex("resolution")),
                                        false));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        while (cursor.moveToNext());
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            img_data.clear();
            img_data.addAll(newList);
            if (getActivity() != null && getContext() != null && swipe_layout != null && recycler_view != null) {
                swipe_layout.setRefreshing(false);
                if (img_data.size() == 0) {
                    swipe_layout.setRefreshing(false);
                    recycler_view.setVisibility(View.GONE);
                    linear_lay.setVisibility(View.VISIBLE);
                } else {
                    swipe_layout.setRefreshing(false);
                    recycler_view.setVisibility(View.VISIBLE);
                    linear_lay.setVisibility(View.GONE);
                    msetAdpater();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            swipe_layout.setRefreshing(true);
        }
    }

    @Override
    public void onClick(int position) {
        // Stored so the ad callbacks below, which run later, can find the tapped image.
        mIndex = position;
        if (home_act.getInstance().mType == 3) {
            clickFor = CLICK_FOR_PHOTOCUTOUT;
            // With a network, navigation waits for the ad to be dismissed, or for it to fail to
            // load or show. Without a network, it happens at once in the else branch.
            if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad( LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        mInterstitialAd = null;
                        try {
                            // Builds a Uri for the tapped image file through video_global.getUri
                            // and passes it to object_remove_act under util.keyPath.
                            Uri uri = video_global.getUri(getContext(), new File(img_data.get(mIndex).getDataPath()));
                            Intent myIntent = new Intent(getActivity(), object_remove_act.class);
                            myIntent.putExtra(util.keyPath, uri);
                            startActivity(myIntent);
                            // Finishes the selection activity after starting the editor, so that
                            // screen is not left underneath it.
                            object_remove_img_select_act.getInstance().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded( InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.show(getActivity());
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                try {
                                    Uri uri = video_global.getUri(getContext(), new File(img_data.get(mIndex).getDataPath()));
                                    Intent myIntent = new Intent(getActivity(), object_remove_act.class);
                                    myIntent.putExtra(util.keyPath, uri);
                                    startActivity(myIntent);
                                    object_remove_img_select_act.getInstance().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent( AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                try {
                                    Uri uri = video_global.getUri(getContext(), new File(img_data.get(mIndex).getDataPath()));
                                    Intent myIntent = new Intent(getActivity(), object_remove_act.class);
                                    myIntent.putExtra(util.keyPath, uri);
                                    startActivity(myIntent);
                                    object_remove_img_select_act.getInstance().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // No action on show; navigation waits for dismissal.
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }
                });
            } else {
                try {
                    Uri uri = video_global.getUri(getContext(), new File(img_data.get(mIndex).getDataPath()));
                    Intent myIntent = new Intent(getActivity(), object_remove_act.class);
                    myIntent.putExtra(util.keyPath, uri);
                    startActivity(myIntent);
                    object_remove_img_select_act.getInstance().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Parsing a plain path without a scheme makes getPath return it unchanged, e.g.
                // "/storage/emulated/0/a.mp4". Text after a '#' or '?' in the path would be
                // dropped.
                Uri uri = Uri.parse(img_data.get(position).getDataPath());

                mCheckVideoFormate(uri.getPath());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks that the file exists, has an mp4 extension and plays for at least one second, then
     * opens the add- or remove-watermark screen. A path that is null or does not exist does
     * nothing.
     */
    private void mCheckVideoFormate(String path) {
        if (path != null && new File(path).exists()) {
            try {
                String ext = mGetExt(path);
                // Only "mp4", in any letter case, is accepted; mGetExt already lowercases its
                // result.
                if (ext != null && ext.equalsIgnoreCase("mp4")) {

                    // MediaPlayer.create returns null when it cannot open the file. The following
                    // getDuration call then throws, and the outer catch shows the empty-video
                    // dialog.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), Uri.parse(path));
                    // Milliseconds are turned into whole seconds by integer division, so a 900 ms
                    // clip gives 0 and is treated as empty.
                    int duration = mp.getDuration() / 1000;
                    mp.release();
                    if(duration>0) {
                        // The chosen path is kept in the static util.videoPath; the started
                        // activities get no intent extra.
                        util.videoPath = null;
                        util.videoPath = path;
                        // mType 1 on the selection activity leads to adding a watermark; any other
                        // value leads to removing one.
                        if (object_remove_img_select_act.getInstance().mType == 1) {
                            clickFor = CLICK_FOR_ADDWATERMAKER;
                            if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {

                                    @Override
                                    public void onAdFailedToLoad( LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        // The ad callback can arrive after the fragment is
                                        // detached, when startActivity would throw, so the
                                        // navigation is skipped then.
                                        if (!isAdded()) return;
                                        mInterstitialAd = null;
                                        startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                        object_remove_img_select_act.getInstance().finish();
                                    }

                                    @Override
                                    public void onAdLoaded( InterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);
                                        mInterstitialAd = interstitialAd;
                                        mInterstitialAd.show(getActivity());
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                if (!isAdded()) return;
                                                startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                                object_remove_img_select_act.getInstance().finish();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent( AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                if (!isAdded()) return;
                                                startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                                object_remove_img_select_act.getInstance().finish();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                            }
                                        });
                                    }
                                });
                            } else {
                                startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                object_remove_img_select_act.getInstance().finish();
                            }

                        } else {
                            clickFor = CLICK_FOR_REMOVEWATERMARK;
                            if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {

                                    @Override
                                    public void onAdFailedToLoad( LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        if (!isAdded()) return;
                                        mInterstitialAd = null;
                                        startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                                        object_remove_img_select_act.getInstance().finish();
                                    }

                                    @Override
                                    public void onAdLoaded( InterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);
                                        mInterstitialAd = interstitialAd;
                                        mInterstitialAd.show(getActivity());
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                if (!isAdded()) return;
                                                startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                                                object_remove_img_select_act.getInstance().finish();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent( AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                if (!isAdded()) return;
                                                startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                                                object_remove_img_select_act.getInstance().finish();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                            }
                                        });
                                    }
                                });
                            } else {
                                startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                                object_remove_img_select_act.getInstance().finish();
                            }
                        }
                    }else {
                        // The dialog cannot be cancelled, so only its button closes it.
                        alertDialog = new AlertDialog.Builder(getContext())
                                .setMessage("Sorry..Video is empty!!")
                                .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (alertDialog != null) {
                                            if (alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                } else {
                     // Shown for any extension other than mp4, including a path with no extension.
                     alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage("Select video formate..!!")
                            .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (alertDialog != null) {
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                    }
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while probing or navigating ends in this dialog, after the stack
                // trace is logged.
                alertDialog = new AlertDialog.Builder(getContext())
                        .setMessage("Sorry..Video is empty!!")
                        .setPositiveButton(android.R.string.VideoView_error_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (alertDialog != null) {
                                    if (alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * Returns the lowercased text after the last dot, e.g. "/sdcard/clip.MP4" gives "mp4". It
     * returns null when there is no dot or the only dot is at index 0. A dot in a folder name, as
     * in "/a.b/clip", gives "b/clip".
     */
    public String mGetExt(String imageurl) {
        int i = imageurl.lastIndexOf(".");
        String result = null;
        if (i > 0) {
            result = imageurl.substring(i + 1).toLowerCase();
        }
        return result;
    }

    /**
     * Builds a fresh four-column layout manager and adapter on each load. The adapter gets the
     * shared list and this fragment as its click listener.
     */
    private void msetAdpater() {
        if (img_data != null && img_data.size() > 0) {
            recycler_view.setLayoutManager(new grid_base_act(getContext(), 4));
            img_adap = new img_adap(folder_frag.this, img_data, getContext());
            recycler_view.setAdapter(img_adap);
        }
    }

    public static folder_frag getInstance() {
        return instance;
    }

    /**
     * Static helper. A null context does nothing; otherwise it deletes image rows whose DATA
     * equals the path exactly.
     */
    public static void deleteImage(Context context, String path) {
        if (context != null) {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener added in onViewCreated, so ad id updates stop once the view is
        // gone.
        mRef.removeEventListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the singleton so getInstance no longer returns a destroyed fragment.
        instance = null;
    }
}
