/*
 * Lists media folders on the device and then the files inside a chosen folder, in image mode when
 * home_act's mType is 3 and in video mode for any other value. onViewCreated subscribes to a
 * Firebase value that supplies the interstitial ad unit id, then starts an AsyncTask that queries
 * MediaStore, reduces each file path to its parent folder and builds one img_data per distinct
 * folder. Tapping a folder stores its path in currentPath and runs a second task that lists the
 * matching files in that directory. Tapping a file loads an interstitial when the network is up;
 * the ad's dismissal, its failure to show, its failure to load, or an offline check then opens the
 * image editor or one of two watermark screens and finishes the selection activity. All four tasks
 * publish into the shared img_data list on the main thread, and backEnabled records whether folder
 * contents are on screen so that back returns to the folder list.
 */
package com.ralrivio.object.remover.ads_set.frag_folder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.adap_folder.folder_adap;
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
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("deprecation")
public class img_frag extends base_frag implements folder_adap.OnSelectFile {
    public RecyclerView recycler_view;
    /**
     * Backing list handed to every adapter built here. Each task's onPostExecute clears and
     * refills it, so at any moment it holds either the folder entries or the files of one folder,
     * never both.
     */
    private ArrayList<img_data> img_data = new ArrayList<>();
    public int mPos = 0;
    public folder_adap folder_adap;
    /**
     * True while the folder list is shown. onClick sets it false, and onBackPressed reloads the
     * folder list and sets it true again.
     */
    private boolean backEnabled = true;
    public SwipeRefreshLayout swipe_layout;
    public AlertDialog dialog;
    public boolean done = false;
    public LinearLayout linear_lay;
    /**
     * Path of the last tapped entry. The two folder-content tasks list this directory, so it must
     * be assigned before either of them starts.
     */
    private String currentPath = "";
    /**
     * Set in onViewCreated and cleared in onDestroy, so getInstance returns null before the first
     * view and after destruction.
     */
    public static img_frag instance;
    /**
     * Which screen follows the ad for the latest tap, one of the three constants below; -1 means
     * no tap has chosen one yet. manageNextScreen dispatches on it.
     */
    public int clickFor = -1;
    public static final int CLICK_FOR_ADDWATERMAKER = 1;
    public static final int CLICK_FOR_REMOVEWATERMARK = 2;
    public static final int CLICK_FOR_PHOTOCUTOUT = 3;
    private String myAdmobadunitfb = "";
    public Firebase mRef, mRef1, mRef2;
    public ValueEventListener mListener;
    /**
     * Interstitial ad unit id, overwritten by the Firebase listener on every data change. It is
     * static, so all instances share the latest value, and it keeps its old value after the
     * listener is removed.
     */
    public static String myAdmobadunitGoole = "";
    public static String myAdmobadunitGoole1 = "";
    /**
     * Latest loaded interstitial, shared statically; it is nulled when a load fails.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Index of the tapped image, copied here before the asynchronous ad load because the ad
     * callbacks run later and read this field instead of the method parameter.
     */
    public int mIndex;
    public DatabaseReference myRef;
    @Override
    public int getLayoutId() {
        return R.layout.img_foldere_frag;
    }

    @Override
    public View onViewCreated(View view) {
        // The legacy Firebase client needs an Android context before a Firebase reference is
        // built, so this call has to come before the line that creates mRef.
        Firebase.setAndroidContext(getActivity());

        myRef = FirebaseDatabase.getInstance().getReference("interstial");
        mRef = new Firebase("https://app-data.example/g_full");
        // The returned listener is kept in mListener so onDestroyView can detach it. A cancelled
        // read is ignored, which leaves the previous ad unit id in place.
        mListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myAdmobadunitGoole = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Published before loading starts so getInstance works for as long as this view exists.
        instance = this;
        swipe_layout = view.findViewById(R.id.swipe_layout);
        recycler_view = view.findViewById(R.id.recycler_view);
        linear_lay = view.findViewById(R.id.linear_lay);
        // refreshListener is a field initializer and has already run when this method is called,
        // so the only thing this check can skip is a layout without the swipe view.
        if (swipe_layout != null && refreshListener != null) {
            swipe_layout.setOnRefreshListener(refreshListener);
        }
        // Loading needs an attached activity and context; mType 3 selects the image folder scan
        // and every other value selects the video scan.
        if (getActivity() != null && getContext() != null) {
            if (home_act.getInstance().mType == 3) {
                new GetImageData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new GetVideoData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        return view;
    }

    public static img_frag getInstance() {
        return instance;
    }

    /**
     * Four-column grid used for the files inside one folder. A new adapter is built over the same
     * img_data list each time, with true as the layout flag.
     */
    private void msetFolderImageAdapter() {
        recycler_view.setLayoutManager(new grid_base_act(getContext(), 4));
        folder_adap = new folder_adap(getContext(), img_data, this, true);
        folder_adap.msetLayout(true);
        recycler_view.setAdapter(folder_adap);
    }

    /**
     * Single-column list used for the folder entries, with false as the adapter's layout flag.
     */
    private void msetFolderWiseAdapter() {
        recycler_view.setLayoutManager(new grid_base_act(getContext(), 1));
        folder_adap = new folder_adap(getContext(), img_data, this, false);
        folder_adap.msetLayout(false);
        recycler_view.setAdapter(folder_adap);
    }

    //we`ll manage this on onBackPressd
    public boolean IsBack() {
        return this.backEnabled;
    }

    /**
     * At folder level this does nothing. Inside a folder it sets backEnabled back to true and
     * rescans MediaStore for the folder list; it does not restore an earlier copy.
     */
    public void onBackPressed() {
        if (!backEnabled) {
            //user pressed  back
            backEnabled = true;
            if (home_act.getInstance().mType == 3) {
                new img_frag.GetImageData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new img_frag.GetVideoData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops Firebase snapshots from writing the ad unit id after the view is
        // gone.
        mRef.removeEventListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so getInstance does not hand out a destroyed fragment.
        instance = null;
    }

    @Override
    public void onClick(int index) {
        // Set before dispatching because any tap leaves folder level. A file tap sets it too, so a
        // later back press reloads the folder list.
        backEnabled = false;
        mOnFileClickAction(index);
    }

    /**
     * The decision between file and folder is made by checking the path on disk, not by the flags
     * stored in img_data. A folder runs the matching listing task; a file is dispatched by its
     * extension. The image branch covers mType 3 and the video branch covers every other value.
     */
    public void mOnFileClickAction(int mIndex) {

        if (home_act.getInstance().mType == 3) {
            // Stored in the field because a folder tap leads to GetFolderImageData, which lists
            // currentPath.
            currentPath = img_data.get(mIndex).getFilepath();
            File file = new File(currentPath);
            if (file.isFile()) {
                // An unreadable file is ignored without any message.
                if (!file.canRead()) {
                    return;
                }
                // Image files set folder_frag's imageSelected to true; the video branch below sets
                // it to false.
                if (folder_frag.getInstance() != null) {
                    folder_frag.getInstance().imageSelected = true;
                }
                try {
                    String ext = img_data.get(mIndex).getFilepath();
                    // Takes the extension from the last dot and lowercases it, so
                    // "/sdcard/DCIM/Photo.JPG" gives ".jpg". A path with no dot makes lastIndexOf
                    // return -1, substring throws, and the outer catch shows the toast.
                    ext = ext.substring(ext.lastIndexOf(".")).toLowerCase();
                    // Extensions that are not listed match no case, so the tap does nothing.
                    switch (ext) {
                        case ".jpg":
                        case ".png":
                        case ".jpeg":
                        case ".bmp":
                        case ".img":
                        case ".tiff":
                        case ".gif":
                        case ".webp":
                            this.mIndex = mIndex;
                            clickFor = CLICK_FOR_PHOTOCUTOUT;
                            // With a network, the editor opens from whichever ad callback ends the
                            // ad: dismissal, failure to show, or failure to load. Without a
                            // network it opens at once from the else branch.
                            if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);
                                        // The ad is shown as soon as it loads, and the callback
                                        // that continues the flow is attached to the same object.
                                        mInterstitialAd = interstitialAd;
                                        mInterstitialAd.show(getActivity());
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                // The fragment may have detached while the ad was
                                                // full screen, and startActivity on a detached
                                                // fragment throws, so the flow stops here in that
                                                // case.
                                                if (!isAdded()) return;
                                                try {
                                                    // The progress indicator is shown before the editor
                                                    // starts; if opening fails, the catch dismisses it
                                                    // and shows a toast.
                                                    util.displayProgress(getActivity());
                                                    // The file named by getfirstimgFile is turned into a
                                                    // Uri by video_global.getUri and passed to the
                                                    // editor under util.keyPath. It reads the field
                                                    // mIndex set before the ad load.
                                                    Uri path_uri = video_global.getUri(getContext(), new File(img_data.get(img_frag.this.mIndex).getfirstimgFile()));
                                                    Intent intent = new Intent(getActivity(), object_remove_act.class);
                                                    intent.putExtra(util.keyPath, path_uri);
                                                    startActivity(intent);
                                                    // The selection activity is finished after the
                                                    // editor is started.
                                                    object_remove_img_select_act.getInstance().finish();
                                                } catch (Exception e) {
                                                    util.dismissProgress();
                                                    e.printStackTrace();
                                                    Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                // Same detachment guard as after dismissal, because
                                                // this callback can also arrive after the fragment
                                                // is gone.
                                                if (!isAdded()) return;
                                                try {
                                                    util.displayProgress(getActivity());
                                                    Uri path_uri = video_global.getUri(getContext(), new File(img_data.get(img_frag.this.mIndex).getfirstimgFile()));
                                                    Intent intent = new Intent(getActivity(), object_remove_act.class);
                                                    intent.putExtra(util.keyPath, path_uri);
                                                    startActivity(intent);
                                                    object_remove_img_select_act.getInstance().finish();
                                                } catch (Exception e) {
                                                    util.dismissProgress();
                                                    e.printStackTrace();
                                                    Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                super.onAdShowedFullScreenContent();
                                            }
                                        });


                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        if (!isAdded()) return;
                                        // Drops any earlier ad before continuing straight to the
                                        // editor.
                                        mInterstitialAd = null;
                                        try {
                                            util.displayProgress(getActivity());
                                            Uri path_uri = video_global.getUri(getContext(), new File(img_data.get(img_frag.this.mIndex).getfirstimgFile()));
                                            Intent intent = new Intent(getActivity(), object_remove_act.class);
                                            intent.putExtra(util.keyPath, path_uri);
                                            startActivity(intent);
                                            object_remove_img_select_act.getInstance().finish();
                                        } catch (Exception e) {
                                            util.dismissProgress();
                                            e.printStackTrace();
                                            Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });


                            } else {
                                // The offline path runs synchronously, so it uses the parameter,
                                // which equals the field set just above.
                                try {
                                    util.displayProgress(getActivity());
                                    Uri path_uri = video_global.getUri(getContext(), new File(img_data.get(mIndex).getfirstimgFile()));
                                    Intent intent = new Intent(getActivity(), object_remove_act.class);
                                    intent.putExtra(util.keyPath, path_uri);
                                    startActivity(intent);
                                    object_remove_img_select_act.getInstance().finish();
                                } catch (Exception e) {
                                    util.dismissProgress();
                                    e.printStackTrace();
                                    Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
                                }

                            }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Folder tapped: currentPath already holds its path, and the task lists that
                // directory in the background.
                new GetFolderImageData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                object_remove_img_select_act.performNoBackStackTransaction();
            }
        } else {
            currentPath = img_data.get(mIndex).getFilepath();
            File file = new File(currentPath);
            if (file.isFile()) {
                if (!file.canRead()) {
                    return;
                }
                // Video branch: mirrors the image branch but clears folder_frag's imageSelected
                // flag.
                if (folder_frag.getInstance() != null) {
                    folder_frag.getInstance().imageSelected = false;
                }
                try {
                    String ext = img_data.get(mIndex).getFilepath();
                    ext = ext.substring(ext.lastIndexOf(".")).toLowerCase();
                    // Every label, including default, leads into the same body, so every extension
                    // reaches mCheckVideoFormate, which applies its own mp4 check.
                    switch (ext) {
                        case ".mkv":
                        case ".avi":
                        case ".mp4":
                        case ".flv":
                        case ".wmv":
                        case ".vcf":
                        case ".mov":
                        case ".divx":
                        case ".3gp":
                        default:
                            try {
                                // getfirstimgFile is parsed as a Uri and its path is taken. For a
                                // plain absolute path such as "/sdcard/Movies/a.mp4", getPath
                                // returns the same string.
                                mCheckVideoFormate(Uri.parse(img_data.get(mIndex).getfirstimgFile()).getPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Video can`t play..!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Video folder tapped: lists the supported videos directly inside currentPath.
                new GetFolderVideoData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                object_remove_img_select_act.performNoBackStackTransaction();
            }
        }
    }


    /**
     * Builds the image folder list. It reads the DATA column of every MediaStore image sorted by
     * path, cuts each path to its parent directory and removes duplicates, then lists each
     * directory with an image-name filter. Only directories with at least one match are kept; the
     * first match becomes the thumbnail and the number of matches is stored as the entry's length.
     */
    public class GetImageData extends AsyncTask<Void, Void, Void> {
        // read off the main thread; the shown list takes it on the main thread
        private ArrayList<img_data> img_datas = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work, so the spinner
            // shows during the scan.
            swipe_layout.setRefreshing(true);
        }


        @Override
        public Void doInBackground(Void... voids) {
            // A detached fragment skips the scan, which leaves img_datas empty, so onPostExecute
            // clears the shown list.
            if (getActivity() != null) {
                if (folder_frag.getInstance() != null) {
                    folder_frag.getInstance().imageSelected = false;
                }
                Cursor cursor = getContext().getContentResolver().query(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null,
                        null, MediaStore.Images.Media.DATA);
                if (cursor != null) {
                    boolean hasRows = cursor.moveToFirst();
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    ArrayList<String> listOfAllImages = new ArrayList<>();
                    // an empty result has no first row to read
                    if (hasRows) {
                        do {
                            String data = cursor.getString(dataColumnIndex);
                            // Keeps the parent directory of each row:
                            // "/storage/emulated/0/DCIM/a.jpg" becomes "/storage/emulated/0/DCIM".
                            listOfAllImages.add(data.substring(0, data.lastIndexOf("/")));
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed before the slow directory listing begins.
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }

                    ArrayList<String> listofFolderName = new ArrayList<>();
                    // Keeps the first occurrence of each folder. Because rows come sorted by path,
                    // the folders come out in path order before the final name sort.
                    for (int i = 0; i < listOfAllImages.size(); i++) {
                        if (!listofFolderName.contains(listOfAllImages.get(i))) {
                            listofFolderName.add(listOfAllImages.get(i));
                        }
                    }
                    String thumb = "";

                    img_data img_data_data;

                    for (String file : listofFolderName) {
                        File data = new File(file);
                        // Folder display name is the last path segment, so
                        // "/storage/emulated/0/DCIM" gives "DCIM".
                        String folderName = file.substring(file.lastIndexOf("/") + 1);
                        File[] imageFiles = data.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File file) {

                                String name = file.getName().toLowerCase();
                                // The lowercased name passes if it contains any of these
                                // extensions anywhere in it, so "A.JPG" matches.
                                if ((name.contains(".") && name.contains(".bmp")) || name.contains(".gif") || name.contains(".jpg") || name.contains(".png") || name.contains(".webp") || name.contains(".jpeg")) {
                                    return true;
                                } else {
                                    return false;
                                }


                            }
                        });
                        // Folders whose listing returns null, such as unreadable ones, or that
                        // have no matching files are left out of the list.
                        if (imageFiles != null && imageFiles.length > 0) {
                            if (imageFiles.length > 0) {
                                thumb = imageFiles[0].getAbsolutePath();
                            } else {

                                thumb = "";
                            }
                            boolean isFile = new File(file).isFile();
                            boolean isDirectories = new File(file).isDirectory();
                            // The path, the display name, the first match as thumbnail, on-disk
                            // file and directory flags, and the count of matching files as the
                            // long argument.
                            img_data_data = new img_data(file, folderName, thumb, null, isFile, isDirectories, false, (long) imageFiles.length, null);
                            img_datas.add(img_data_data);
                        }

                    }


                }
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The shared list is replaced before the attachment check, so its contents change even
            // if the views are not updated.
            img_data.clear();
            img_data.addAll(img_datas);
            if (getActivity() != null && getContext() != null) {
                if (swipe_layout != null && recycler_view != null) {
                    swipe_layout.setRefreshing(false);
                    if (img_data != null && img_data.size() != 0) {
                        // Folders are sorted by display name ignoring case, so "camera" comes
                        // before "DCIM".
                        Collections.sort(img_data, new Comparator<img_data>() {
                            @Override
                            public int compare(img_data o1, img_data o2) {
                                return o1.getDataName().compareToIgnoreCase(o2.getDataName());
                            }
                        });
                        recycler_view.setVisibility(View.VISIBLE);
                        swipe_layout.setRefreshing(false);
                        linear_lay.setVisibility(View.GONE);
                        msetFolderWiseAdapter();
                    } else {
                        swipe_layout.setRefreshing(false);
                        recycler_view.setVisibility(View.GONE);
                        linear_lay.setVisibility(View.VISIBLE);

                    }
                }
            }

        }
    }

    /**
     * Builds the video folder list the same way as GetImageData, with three differences. A null
     * cursor ends the task early, a folder is kept even when none of its files pass the filter
     * (its thumbnail path is then empty and its count 0), and the result is not sorted afterwards,
     * so MediaStore's path order stands.
     */
    public class GetVideoData extends AsyncTask<Void, Void, Void> {
        // read off the main thread; the shown list takes it on the main thread
        private ArrayList<img_data> img_datas = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            swipe_layout.setRefreshing(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (getActivity() != null) {
                Cursor cursor = getContext().getContentResolver()
                        .query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Video.Media.DATA}, null, null,
                                MediaStore.Video.Media.DATA);
                // Returning here leaves img_datas empty, so onPostExecute clears the shown list
                // and shows the empty view.
                if (cursor == null) {
                    return null;
                }
                ArrayList<String> listOfAllVideos = new ArrayList<>();
                boolean hasRows = cursor.moveToFirst();
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                // an empty result has no first row to read
                if (hasRows) {
                    do {
                        String data = cursor.getString(dataColumnIndex);
                        listOfAllVideos.add(data.substring(0, data.lastIndexOf("/")));
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                ArrayList<String> listofFolderName = new ArrayList<>();
                for (int i = 0; i < listOfAllVideos.size(); i++) {
                    if (!listofFolderName.contains(listOfAllVideos.get(i))) {
                        listofFolderName.add(listOfAllVideos.get(i));
                    }
                }

                String str_dataPath = "";


                for (String file : listofFolderName) {
                    File data = new File(file);
                    // Only directories that still exist are listed; a MediaStore row for a deleted
                    // folder is skipped.
                    if (data.exists()) {
                        boolean isDirectories = data.isDirectory();
                        boolean isFile = data.isFile();
                        File[] files = data.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                if (!file.getName().contains(".")) {
                                    return false;
                                }
                                String filename = file.getName();
                                // The suffix keeps its letter case, so "clip.MP4" gives ".MP4",
                                // which isSupportVideo rejects.
                                String suffix = filename.substring(filename.lastIndexOf("."));

                                return isSupportVideo(suffix);
                            }
                        });
                        long length = files.length;
                        if (files.length > 0) {
                            // The first supported file becomes the folder's thumbnail path.
                            str_dataPath = files[0].getAbsolutePath();
                        } else {
                            str_dataPath = "";
                        }
                        // The folder name is cut from the path as in the image task, and the
                        // number of supported files is passed as the long argument.
                        img_datas.add(new img_data(file, file.substring(file.lastIndexOf("/") + 1), str_dataPath, null, isFile, isDirectories, false, length, null));
                    }
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }

            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces the shown list with the folders in the order the scan found them.
            img_data.clear();
            img_data.addAll(img_datas);
            if (getActivity() != null && getContext() != null) {
                if (swipe_layout != null && recycler_view != null) {
                    swipe_layout.setRefreshing(false);
                    if (img_data != null && img_data.size() != 0) {

                        linear_lay.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        swipe_layout.setRefreshing(false);
                        msetFolderWiseAdapter();
                    } else {
                        swipe_layout.setRefreshing(false);
                        linear_lay.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Lists the supported videos directly inside currentPath, without looking in subfolders. Each
     * file's absolute path serves as both its path and its thumbnail, and its byte size is stored
     * as the length. The result is sorted by path and shown in the four-column grid.
     */
    public class GetFolderVideoData extends AsyncTask<Void, Void, Void> {
        // read off the main thread; the shown list takes it on the main thread
        private ArrayList<img_data> img_datas = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            swipe_layout.setRefreshing(true);
        }

        @Override
        public Void doInBackground(Void... voids) {

            // currentPath was set by mOnFileClickAction before this task started.
            File root = new File(currentPath);

            if (root.exists()) {
                File[] dirs = root.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        String str_feature = file.getName();
                        if (str_feature.contains(".")) {
                            // The suffix is lowercased here, so "clip.MP4" passes, unlike in
                            // GetVideoData.
                            return isSupportVideo(str_feature.substring(str_feature.lastIndexOf(".")).toLowerCase());
                        } else {
                            return false;

                        }

                    }
                });
                ArrayList<img_data> img_data_data = new ArrayList<>();
                for (File file : dirs) {
                    boolean isFile = file.isFile();
                    boolean isDirectories = file.isDirectory();
                    img_data_data.add(new img_data(file.getAbsolutePath(), file.getName(), file.getAbsolutePath(), null, isFile, isDirectories, false, file.length(), null));
                }
                img_datas.addAll(img_data_data);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            img_data.clear();
            img_data.addAll(img_datas);
            swipe_layout.setRefreshing(false);

            if (img_data == null || img_data.size() == 0) {
                swipe_layout.setRefreshing(false);
                recycler_view.setVisibility(View.GONE);
                linear_lay.setVisibility(View.VISIBLE);


            } else {
                // Files are sorted by full path ignoring case; within one folder this is the same
                // as sorting by file name.
                Collections.sort(img_data, new Comparator<img_data>() {
                    @Override
                    public int compare(img_data o1, img_data o2) {
                        return o1.getDataPath().compareToIgnoreCase(o2.getDataPath());
                    }
                });
                recycler_view.setVisibility(View.VISIBLE);
                linear_lay.setVisibility(View.GONE);
                swipe_layout.setRefreshing(false);
                msetFolderImageAdapter();
            }
        }
    }

    /**
     * Exact, case-sensitive match on the suffix including its dot: ".mp4" returns true, while
     * ".MP4" and "mp4" return false. Callers decide whether to lowercase it first.
     */
    public static boolean isSupportVideo(String videoUrl) {
        return ".3gp".equals(videoUrl) || ".mp4".equals(videoUrl) || ".webm".equals(videoUrl) || ".mkv".equals(videoUrl);
    }

    /**
     * Lists the image files directly inside currentPath with the same name filter as GetImageData,
     * sorts them by path and shows them in the four-column grid.
     */
    public class GetFolderImageData extends AsyncTask<Void, Void, Void> {
        // read off the main thread; the shown list takes it on the main thread
        private ArrayList<img_data> img_datas = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            swipe_layout.setRefreshing(true);
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Cleared here on the background thread; the tap handler sets the flag to true again
            // when an image file is opened.
            if (folder_frag.getInstance() != null) {
                folder_frag.getInstance().imageSelected = false;
            }


            File root = new File(currentPath);

            if (root.exists()) {
                File[] dirs = root.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        String name = file.getName().toLowerCase();
                        return (name.contains(".") && name.contains(".bmp")) || name.contains(".gif") || name.contains(".jpg") || name.contains(".png") || name.contains(".webp") || name.contains(".jpeg");
                    }
                });

                for (File file : dirs) {

                    boolean isFile = file.isFile();
                    boolean isDirectories = file.isDirectory();

                    // Files with length 0, that is empty files or ones that vanished after the
                    // listing, are left out.
                    if (file.length() > 0) {
                        img_datas.add(new img_data(file.getAbsolutePath(), file.getName(), file.getAbsolutePath(), null, isFile, isDirectories, false, file.length(), null));
                    }

                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            img_data.clear();
            img_data.addAll(img_datas);

            swipe_layout.setRefreshing(false);

            if (img_data == null || img_data.size() == 0) {
                swipe_layout.setRefreshing(false);
                recycler_view.setVisibility(View.GONE);
                linear_lay.setVisibility(View.VISIBLE);


            } else {
                Collections.sort(img_data, new Comparator<img_data>() {
                    @Override
                    public int compare(img_data o1, img_data o2) {
                        return o1.getDataPath().compareToIgnoreCase(o2.getDataPath());
                    }
                });
                recycler_view.setVisibility(View.VISIBLE);
                linear_lay.setVisibility(View.GONE);
                swipe_layout.setRefreshing(false);
                msetFolderImageAdapter();
            }
        }
    }

    /**
     * Returns the text after the last dot in lower case, or null when there is no dot or the only
     * dot is the first character: "/sdcard/a.MP4" gives "mp4", and ".nomedia" gives null.
     */
    public String mGetExt(String fileName) {
        int index = fileName.lastIndexOf(".");
        return index > 0 ? fileName.substring(index + 1).toLowerCase() : null;
    }

    /**
     * Only mp4 files go on. MediaPlayer.create opens the file to read its duration, and integer
     * division turns milliseconds into whole seconds, so a 900 ms clip counts as 0 and gets the
     * "empty" dialog. A positive duration stores the path and picks the add or remove watermark
     * screen. Any exception, such as create returning null for an unplayable file, ends in the
     * same "empty" dialog.
     */
    private void mCheckVideoFormate(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    String selectedFileExt = mGetExt(filePath);
                    if (selectedFileExt != null && selectedFileExt.equalsIgnoreCase("mp4")) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(filePath));
                        int duration = mediaPlayer.getDuration() / 1000;
                        // The player is used only to read the duration and is released right away.
                        mediaPlayer.release();
                        if (duration > 0) {
                            util.videoPath = null;
                            // The intents below carry no extras; the chosen path is passed on only
                            // through util.videoPath.
                            util.videoPath = filePath;
                            // The selection activity's selectedPosition 1 leads to adding a
                            // watermark; any other value leads to removing one.
                            if (object_remove_img_select_act.getInstance().selectedPosition == 1) {
                                clickFor = CLICK_FOR_ADDWATERMAKER;

                                // Same ad flow as for images: the screen opens after dismissal,
                                // failure to show, failure to load, or at once when offline.
                                if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            super.onAdLoaded(interstitialAd);
                                            mInterstitialAd = interstitialAd;
                                            mInterstitialAd.show(getActivity());
                                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    super.onAdDismissedFullScreenContent();
                                                    // Stops if the fragment detached while the ad was
                                                    // up, because startActivity on it would throw.
                                                    if (!isAdded()) return;
                                                    startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                                    object_remove_img_select_act.getInstance().finish();
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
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

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            if (!isAdded()) return;
                                            mInterstitialAd = null;
                                            startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                            object_remove_img_select_act.getInstance().finish();
                                        }
                                    });


                                } else {
                                    startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                                    object_remove_img_select_act.getInstance().finish();
                                }
                            } else {
                                clickFor = CLICK_FOR_REMOVEWATERMARK;
                                // Removal path, with the same four ways of reaching the next
                                // screen as the add path above.
                                if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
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
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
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

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            if (!isAdded()) return;
                                            mInterstitialAd = null;
                                            startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                                            object_remove_img_select_act.getInstance().finish();
                                        }
                                    });


                                } else {

                                    startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                                    object_remove_img_select_act.getInstance().finish();
                                }
                            }
                        } else {
                            // The dialog is kept in a field so the button handler can dismiss it.
                            // It is not cancelable, so it closes only through its button.
                            dialog = new AlertDialog.Builder(getContext())
                                    .setMessage("Sorry..Video is empty!!").setPositiveButton(android.R.string.VideoView_error_button,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int whichButton) {
                                                    if (dialog != null && dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }).setCancelable(false).show();
                        }
                    } else {
                        // Reached for any file that is not mp4, including a path with no
                        // extension, for which mGetExt returns null.
                        dialog = new AlertDialog.Builder(getContext())
                                .setMessage("Select video formate..!!").setPositiveButton(android.R.string.VideoView_error_button,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int whichButton) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }).setCancelable(false).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers failures while probing the file, for example a null player from
                    // MediaPlayer.create.
                    dialog = new AlertDialog.Builder(getContext())
                            .setMessage("Sorry..Video is empty!!").setPositiveButton(android.R.string.VideoView_error_button,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setCancelable(false).show();
                }
            }
        }
    }

    /**
     * Pull to refresh only redraws the current adapter from the list it already has and stops the
     * spinner; it does not scan MediaStore or the folder again.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (folder_adap != null) {
                folder_adap.notifyDataSetChanged();
            }
            swipe_layout.setRefreshing(false);

        }
    };

    /**
     * Opens the screen recorded in clickFor, with the same targets as the ad callbacks; the photo
     * cutout case reads the field mIndex. The default -1 matches no case, so nothing opens.
     */
    private void manageNextScreen() {
        switch (clickFor) {
            case CLICK_FOR_ADDWATERMAKER:
                startActivity(new Intent(getActivity(), add_video_watermark_act.class));
                object_remove_img_select_act.getInstance().finish();
                break;
            case CLICK_FOR_REMOVEWATERMARK:
                startActivity(new Intent(getActivity(), video_remove_watermark_act.class));
                object_remove_img_select_act.getInstance().finish();
            case CLICK_FOR_PHOTOCUTOUT:
                try {
                    util.displayProgress(getActivity());
                    Uri path_uri = video_global.getUri(getContext(), new File(img_data.get(mIndex).getfirstimgFile()));
                    Intent intent = new Intent(getActivity(), object_remove_act.class);
                    intent.putExtra(util.keyPath, path_uri);
                    startActivity(intent);
                    object_remove_img_select_act.getInstance().finish();
                } catch (Exception e) {
                    util.dismissProgress();
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Image can`t open..!", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
