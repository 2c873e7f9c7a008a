/*
 * Lists the files in the app's save folder, shows them in a RecyclerView, and when one is tapped,
 * classifies it by extension and opens it in creation_full_act as an "Image" or "Video",
 * optionally after an interstitial ad. The folder's absolute paths live in the static strings
 * list, and onClick, the ad callbacks and onActivityResult all index it through selectedPosition.
 * onViewCreated registers a Firebase value listener that keeps the static ad unit id current, sets
 * instance and then loads the list. A RESULT_OK result for request code 22 tells the adapter to
 * refresh the tapped position. The listener is removed in onDestroyView and the static instances
 * are cleared in onDestroy.
 */
package com.ralrivio.object.remover.ads_set.fragg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Serves as the adapter's click listener, since getFromSdcard builds the adapter with this
 * fragment as its first argument.
 */
public class video_folder_frag extends base_frag implements obj_remove_adap.Listener {


    /**
     * These values are stored in selectedType by onClick to record which branch handled the last
     * tap.
     */
    public static final int IMAGE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    /**
     * Static, so the most recently loaded interstitial is shared by every instance; it is set to
     * null when a load fails and replaced on each successful load.
     */
    public static InterstitialAd mInterstitialAd;

    /**
     * Index into strings of the last tapped item; it stays -1 until the first tap, which
     * onActivityResult checks before refreshing the adapter.
     */
    public int selectedPosition = -1;
    public int selectedType = -1;

    public Firebase mRef,mRef1,mRef2;
    public ValueEventListener mListener;

    /**
     * Static and shared: getFromSdcard clears and refills it, so selectedPosition and the
     * adapter's positions refer to the most recent listing.
     */
    public static ArrayList<String> strings = new ArrayList<>();
    public RecyclerView recyclerView;
    public obj_remove_adap obj_remove_adap;
    /**
     * createdInstance is set in onCreate and instance in onViewCreated; both are reset to null in
     * onDestroy, so the static getters return null outside that window.
     */
    public static video_folder_frag instance, createdInstance;
    @BindView(R.id.txt_no_img)
    public TextView txt_no_img;
    public DatabaseReference myRef;





    /**
     * The ad unit passed to InterstitialAd.load; the Firebase listener overwrites it whenever the
     * remote value changes, so taps before the first delivery use the initial value.
     */
    public static String myAdmobadunitGoole = "";
    public static String myAdmobadunitGoole1 = "";
    private String myAdmobadunitfb = "";



    public File[] files;


    @Override
    public void onClick(int position) {
        selectedPosition = position;
        // An unreadable path makes the tap do nothing, with no message shown.
        if (new File(strings.get(position)).canRead()) {
            try {
                // The extension is taken from the last dot anywhere in the absolute path and
                // lower-cased, so "/x/Photo.JPG" gives ".jpg"; a path with no dot makes
                // substring(-1) throw, and the catch turns that into the "can't open" toast.
                int idx = strings.get(position).lastIndexOf(".");
                String ext = strings.get(position).substring(idx).toLowerCase();
                int resCode = -1;
                Intent intent;
                // Maps each known extension to a code, so ".jpg" and ".jpeg" both give 6 and
                // ".mp4" gives 7; an unlisted extension leaves resCode at -1.
                switch (ext) {
                    case ".3gp":
                        resCode = 13;

                        break;

                    case ".avi":
                        resCode = 9;

                        break;

                    case ".bmp":
                        resCode = 5;

                        break;
                    case ".divx":
                        resCode = 14;

                        break;
                    case ".flv":
                        resCode = 10;

                        break;

                    case ".gif":
                        resCode = 2;

                        break;

                    case ".img":
                        resCode = 3;

                        break;

                    case ".jpg":
                    case ".jpeg":
                        resCode = 6;

                        break;

                    case ".mkv":
                        resCode = 8;

                        break;

                    case ".mp4":
                        resCode = 7;

                        break;

                    case ".mov":
                        resCode = 12;

                        break;

                    case ".png":
                        resCode = 1;

                        break;

                    case ".tiff":
                        resCode = 4;

                        break;

                    case ".vcf":
                        resCode = 15;

                        break;
                    case ".wmv":
                        resCode = 11;

                        break;
                }

                // Codes 1 to 6 open the file as "Image" and codes 7 to 15 as "Video"; both
                // branches follow the same ad-then-open sequence and differ only in selectedType
                // and the TYPE extra.
                switch (resCode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 0:
                        selectedType = IMAGE_TYPE;
                        // Without a network the ad step is skipped and the viewer opens at once;
                        // with one, the viewer opens from whichever ad callback ends the sequence:
                        // load failure, dismissal or failure to show.
                        if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    // The callback can arrive after the fragment has been
                                    // detached, and starting an activity for result from a
                                    // detached fragment throws, so it returns early instead.
                                    if (!isAdded()) return;

                                    mInterstitialAd = null;
                                    Intent intent = new Intent(getContext(), creation_full_act.class);
                                    // selectedPosition is read when the callback runs, not when
                                    // the tap happened, so it indexes whatever strings holds at
                                    // that time.
                                    intent.putExtra("imagePath", strings.get(selectedPosition));
                                    intent.putExtra("TYPE", "Image");
                                    startActivityForResult(intent, 22);

                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);

                                    mInterstitialAd = interstitialAd;
                                    // The full-screen callback on the loaded ad is what continues
                                    // to the viewer after dismissal or a failed show;
                                    // onAdShowedFullScreenContent adds nothing beyond the default.
                                    mInterstitialAd.show(getActivity());
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                             super.onAdDismissedFullScreenContent();
                                             if (!isAdded()) return;
                                            Intent intent = new Intent(getContext(), creation_full_act.class);
                                            intent.putExtra("imagePath", strings.get(selectedPosition));
                                            intent.putExtra("TYPE", "Image");
                                            startActivityForResult(intent, 22);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            if (!isAdded()) return;
                                            Intent intent = new Intent(getContext(), creation_full_act.class);
                                            intent.putExtra("imagePath", strings.get(selectedPosition));
                                            intent.putExtra("TYPE", "Image");
                                            startActivityForResult(intent, 22);
                                        }
                                    });
                                }
                            });

                        }else {
                            // Uses the same extras and request code 22 as the ad callbacks, so
                            // onActivityResult handles the result the same way whichever path
                            // opened the viewer.
                            intent = new Intent(getContext(), creation_full_act.class);
                            intent.putExtra("imagePath", strings.get(selectedPosition));
                            intent.putExtra("TYPE", "Image");
                            startActivityForResult(intent, 22);
                        }
                        break;


                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        // Mirrors the image branch above, sending "Video" as the TYPE extra.
                        selectedType = VIDEO_TYPE;
                        if (BannerAndFullAD.isNetworkAvailable(getActivity())) {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            InterstitialAd.load(getActivity(), myAdmobadunitGoole, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    if (!isAdded()) return;

                                    mInterstitialAd = null;
                                    Intent intent = new Intent(getContext(), creation_full_act.class);
                                    intent.putExtra("imagePath", strings.get(selectedPosition));
                                    intent.putExtra("TYPE", "Video");
                                    startActivityForResult(intent, 22);

                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    super.onAdLoaded(interstitialAd);

                                    mInterstitialAd = interstitialAd;
                                    mInterstitialAd.show(getActivity());
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            if (!isAdded()) return;
                                            Intent intent = new Intent(getContext(), creation_full_act.class);
                                            intent.putExtra("imagePath", strings.get(selectedPosition));
                                            intent.putExtra("TYPE", "Video");
                                            startActivityForResult(intent, 22);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            if (!isAdded()) return;
                                            Intent intent = new Intent(getContext(), creation_full_act.class);
                                            intent.putExtra("imagePath", strings.get(selectedPosition));
                                            intent.putExtra("TYPE", "Video");
                                            startActivityForResult(intent, 22);
                                        }
                                    });
                                }
                            });

                        }

                        else {
                            intent = new Intent(getContext(), creation_full_act.class);
                            intent.putExtra("imagePath", strings.get(selectedPosition));
                            intent.putExtra("TYPE", "Video");
                            startActivityForResult(intent, 22);
                        }

                        break;


                    // Reached for resCode -1, that is, for any extension not listed in the first
                    // switch.
                    default: {
                        Toast.makeText(getContext(), "File can`t open..!", Toast.LENGTH_SHORT).show();

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "File can`t open..!", Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Set from onCreate, so it is non-null even before the view exists, and null after onDestroy.
     */
    public static video_folder_frag getCreatedInstance() {
        return createdInstance;
    }

    /**
     * Non-null only between onViewCreated and onDestroy.
     */
    public static video_folder_frag getInstance() {
        return instance;
    }

    /**
     * Rebuilds the listing from scratch: each entry listFiles returns, subfolders included,
     * becomes one absolute path in strings. It must run on the UI thread because it changes view
     * visibility and the adapter.
     */
    public void getFromSdcard() {
        strings.clear();
        File folder = util.getExternalFolder(getContext(), getResources().getString(R.string.save_folder));
        if (folder.isDirectory()) {
            if (folder.exists()) {
                files = folder.listFiles();
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        strings.add(files[i].getAbsolutePath());
                    }
                }
            }
        }

        // With three files in the folder, strings has size 3, so the list is shown and the empty
        // text hidden; with none, the reverse.
        if (strings.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txt_no_img.setVisibility(View.GONE);

            // A fresh layout manager, constructed with 4, and a fresh adapter are installed on
            // every reload instead of updating the existing adapter.
            recyclerView.setLayoutManager(new grid_base_act(getContext(), 4));
            // Set adapter to RecyclerView
            obj_remove_adap = new obj_remove_adap(this, strings, getContext(), instance);
            recyclerView.setAdapter(obj_remove_adap);


        } else {
            recyclerView.setVisibility(View.GONE);
            txt_no_img.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.video_folder_frag;
    }

    /**
     * Shows the empty message and hides the list without touching strings or the adapter.
     */
    public void mSetVisibility() {
        txt_no_img.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22 is handled, and only when the viewer reports RESULT_OK; other
        // results leave the list unchanged.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // obj_remove_adap is only assigned when the listing is non-empty, hence the null
            // check.
            if (selectedPosition != -1 && obj_remove_adap != null)
                obj_remove_adap.setChanges(selectedPosition);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the view exists, so getCreatedInstance works from creation onward.
        createdInstance = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener registered in onViewCreated, so ad unit updates stop once the view
        // is gone; a new view registers a fresh one.
        mRef.removeEventListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics stops them from holding this fragment after it is destroyed.
        instance = null;
        createdInstance = null;
    }

    @Override
    public View onViewCreated(View view) {




        // The legacy Firebase client needs its Android context set before the Firebase reference
        // below is created.
        Firebase.setAndroidContext(getActivity());
        myRef=FirebaseDatabase.getInstance().getReference("interstial");
        mRef=new Firebase("https://sample-project.example/g_full");

        // addValueEventListener returns the listener it was given, which is kept so onDestroyView
        // can remove it.
        mListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each delivered value replaces the static ad unit shared by all instances, so
                // later taps load that unit; onCancelled leaves the last value in place.
                myAdmobadunitGoole=dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        // Must be set before getFromSdcard runs, because that method hands instance to the
        // adapter.
        instance = this;
        recyclerView = view.findViewById(R.id.recycler_view);


        // runOnUiThread runs the load immediately when already on the UI thread and otherwise
        // posts it there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFromSdcard();
            }
        });

        return view;
    }

}
