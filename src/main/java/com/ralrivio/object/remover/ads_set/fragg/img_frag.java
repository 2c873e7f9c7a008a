/*
 * Lists the files in the app's output folder as a four-column grid and opens a tapped image or
 * video in creation_full_act, usually after an interstitial ad. onViewCreated subscribes a
 * Firebase listener whose value becomes the static ad unit id, stores the static instance, finds
 * the grid and fills it through getFromSdcard. onClick sorts the path by its extension. When the
 * network is up it loads an ad whose callbacks start the viewer once the ad is dismissed, fails to
 * show or fails to load; offline, the viewer starts at once. Every viewer launch uses request code
 * 22, and onActivityResult passes a successful result for the last tapped index to the adapter.
 */
package com.ralrivio.object.remover.ads_set.fragg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.ralrivio.object.remover.adap.obj_remove_adap;
import com.ralrivio.object.remover.ads.BannerAndFullAD;
import com.ralrivio.object.remover.basic_act.base_frag;
import com.ralrivio.object.remover.basic_act.grid_base_act;
import com.ralrivio.object.remover.creation_full_act;
import com.ralrivio.object.remover.util_folder.util;

import java.io.File;
import java.util.ArrayList;

public class img_frag extends base_frag implements obj_remove_adap.Listener {
    /**
     * These values go into mediaType to record what kind of file was opened last; mediaType stays
     * -1 until the first image or video tap.
     */
    public static final int VIDEO_TYPE = 2;
    public static final int IMAGE_TYPE = 1;

    @BindView(R.id.txt_no_img)
    public TextView txt_no_img;
    /**
     * Not set by the generated binding; onViewCreated looks it up by id before getFromSdcard needs
     * it.
     */
    public RecyclerView recycler_view;
    public obj_remove_adap obj_remove_adap;
    /**
     * Static list of absolute paths, read by the adapter and by every click and ad callback;
     * getFromSdcard clears and refills it.
     */
    public static ArrayList<String> strings = new ArrayList<>();
    public File[] files;
    /**
     * Set in onViewCreated and cleared in onDestroy, so getInstance returns null outside that
     * span.
     */
    public static img_frag instance;
    public boolean mImg = false;
    /**
     * Index of the last tapped item; the ad callbacks and onActivityResult read it when they run,
     * not at the moment of the tap.
     */
    public int selectedIndex = -1;
    public int mediaType = -1;
    public static InterstitialAd mInterstitialAd;
    /**
     * Ad unit id filled asynchronously by the Firebase listener; until the first value arrives it
     * keeps its initial value.
     */
    public static String myAdmobadunitGoole = "";
    public static String myAdmobadunitGoole1 = "";
    public DatabaseReference myRef;

    public static img_frag getInstance() {
        return instance;
    }

    public Firebase mRef;
    public Firebase mRef1;
    public Firebase mRef2;
    public ValueEventListener mListener;
    private String myAdmobadunitfb = "";


    public void getFromSdcard() {
        // Clearing first keeps paths from an earlier call out of the new list.
        strings.clear();
        File externalFolder = util.getExternalFolder(getContext(), getResources().getString(R.string.remove_folder));
        if (externalFolder.isDirectory()) {
            if (externalFolder.exists()) {
                files = externalFolder.listFiles();
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        // Absolute paths let the viewer intent and the File checks in onClick work
                        // without knowing the folder.
                        strings.add(files[i].getAbsolutePath());
                    }
                }
            }
        }
        // With at least one path, the grid is shown and a new adapter is built; otherwise the
        // empty-state text takes its place.
        if (strings.size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            txt_no_img.setVisibility(View.GONE);
            // grid_base_act serves as the layout manager with a span of four columns.
            recycler_view.setLayoutManager(new grid_base_act(getContext(), 4));
            obj_remove_adap = new obj_remove_adap(this, strings, getContext(), instance);
            recycler_view.setAdapter(obj_remove_adap);

        } else {
            recycler_view.setVisibility(View.GONE);
            txt_no_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_folder_frag;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the viewer started with code 22 reaches the adapter, and only
        // after an item has been tapped and the adapter exists.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            if (selectedIndex != -1) {
                if (obj_remove_adap != null) {
                    obj_remove_adap.setChanges(selectedIndex);

                }
            }
        }

    }

    @Override
    public View onViewCreated(View convertView) {
        // The Android context is set before the Firebase reference below is created.
        Firebase.setAndroidContext(getActivity());
        myRef = FirebaseDatabase.getInstance().getReference("interstial");


        mRef = new Firebase("https://app-data.example/g_full");
        // The returned listener is kept so onDestroyView can remove it; each data change
        // overwrites the static ad unit id.
        mListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myAdmobadunitGoole = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // instance has to be set before getFromSdcard runs, because that method hands it to the
        // adapter.
        instance = this;
        recycler_view = convertView.findViewById(R.id.recycler_view);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFromSdcard();

            }
        });


        return convertView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(int position) {
        selectedIndex = position;
        // An unreadable file is ignored without a toast or a launch, although selectedIndex has
        // already changed.
        File file = new File(strings.get(position));
        boolean canRead = file.canRead();
        if (canRead) {
            try {
                String path = strings.get(position);
                // Takes everything from the last dot and lowercases it; for example "/dir/pic.JPG"
                // gives ".jpg" and goes to the image branch. A path with no dot makes lastIndexOf
                // return -1, substring throws, and the catch shows the toast.
                String extension = path.substring(path.lastIndexOf(".")).toLowerCase();
                Intent intent;
                switch (extension) {
                    case ".jpeg":
                    case ".png":
                    case ".gif":
                    case ".img":
                    case ".tiff":
                    case ".bmp":
                    case ".jpg":

                        mediaType = IMAGE_TYPE;
                        // Offline, no ad is requested and the viewer opens directly with the
                        // tapped position.
                        if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // Load an interstitial; the file opens once the ad is closed or fails
                            InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);
                                    mInterstitialAd = interstitialAd;
                                    // The static field holds the latest loaded ad and is replaced
                                    // on every load.
                                    interstitialAd.show(getActivity());

                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // Callbacks can arrive after the fragment is detached;
                                            // this check keeps getContext and
                                            // startActivityForResult from running without a host.
                                            if (!isAdded()) return;
                                            Intent intent = new Intent(getContext(), creation_full_act.class);
                                            // The path comes from selectedIndex as it is when the
                                            // callback runs, so a later tap before the ad closes
                                            // changes which file opens.
                                            intent.putExtra("imagePath", strings.get(selectedIndex));
                                            intent.putExtra("TYPE", "Image");
                                            startActivityForResult(intent, 22);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            if (!isAdded()) return;
                                            Intent intent = new Intent(getContext(), creation_full_act.class);
                                            intent.putExtra("imagePath", strings.get(selectedIndex));
                                            intent.putExtra("TYPE", "Image");
                                            startActivityForResult(intent, 22);
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    if (!isAdded()) return;
                                    // The stored ad is cleared and the viewer opens without an ad.
                                    mInterstitialAd = null;
                                    Intent intent = new Intent(getContext(), creation_full_act.class);
                                    intent.putExtra("imagePath", strings.get(selectedIndex));
                                    intent.putExtra("TYPE", "Image");
                                    startActivityForResult(intent, 22);
                                }
                            });
                        } else {

                            intent = new Intent(getContext(), creation_full_act.class);
                            intent.putExtra("imagePath", strings.get(position));
                            intent.putExtra("TYPE", "Image");
                            startActivityForResult(intent, 22);
                        }

                        break;
                    case ".mp4":
                    case ".mkv":
                    case ".avi":
                    case ".flv":
                    case ".wmv":
                    case ".mov":
                    case ".3gp":
                    case ".divx":
                    case ".vcf":
                        // Follows the image branch step by step but sends "Video" as TYPE.
                        mediaType = VIDEO_TYPE;
                        if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest,  new InterstitialAdLoadCallback() {
                                 @Override
                                 public void onAdLoaded(InterstitialAd interstitialAd) {
                                     super.onAdLoaded(interstitialAd);
                                     mInterstitialAd = interstitialAd;
                                     interstitialAd.show(getActivity());
                                     mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                         @Override
                                         public void onAdFailedToShowFullScreenContent(AdError adError) {
                                             super.onAdFailedToShowFullScreenContent(adError);
                                             if (!isAdded()) return;
                                             Intent intent = new Intent(getContext(), creation_full_act.class);
                                             intent.putExtra("imagePath", strings.get(selectedIndex));
                                             intent.putExtra("TYPE", "Video");
                                             startActivityForResult(intent, 22);
                                         }

                                         @Override
                                         public void onAdShowedFullScreenContent() {
                                             super.onAdShowedFullScreenContent();
                                         }

                                         @Override
                                         public void onAdDismissedFullScreenContent() {
                                             super.onAdDismissedFullScreenContent();
                                             if (!isAdded()) return;
                                             Intent intent = new Intent(getContext(), creation_full_act.class);
                                             intent.putExtra("imagePath", strings.get(selectedIndex));
                                             intent.putExtra("TYPE", "Video");
                                             startActivityForResult(intent, 22);
                                         }
                                     });
                                 }

                                 @Override
                                 public void onAdFailedToLoad(LoadAdError loadAdError) {
                                     super.onAdFailedToLoad(loadAdError);
                                     if (!isAdded()) return;
                                     mInterstitialAd = null;
                                     Intent intent = new Intent(getContext(), creation_full_act.class);
                                     intent.putExtra("imagePath", strings.get(selectedIndex));
                                     intent.putExtra("TYPE", "Video");
                                     startActivityForResult(intent, 22);
                                 }
                             }
                            );
                        } else {

                            intent = new Intent(getContext(), creation_full_act.class);
                            intent.putExtra("imagePath", strings.get(position));
                            intent.putExtra("TYPE", "Video");
                            startActivityForResult(intent, 22);
                        }
                        break;
                    default:
                        // Any other extension only shows the toast.
                        Toast.makeText(getContext(), "File can`t open..!", Toast.LENGTH_SHORT).show();
                        break;
                }

            } catch (Exception e) {
                // Any exception in the switch, including the failed extension lookup, is printed
                // and reported with the same toast.
                e.printStackTrace();
                Toast.makeText(getContext(), "File can`t open..!", Toast.LENGTH_SHORT).show();
            }
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onViewCreated, so the ad id stops updating once the view
        // is gone.
        mRef.removeEventListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so getInstance no longer returns this destroyed fragment.
        instance = null;
    }

    /**
     * Shows the empty-state text and hides the grid without touching the path list or the adapter.
     */
    public void mSetVisibility() {
        txt_no_img.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);
    }


}
