/*
 * Full-screen activity that shows two tabs, the watermark page (video_folder_frag) and the
 * object-removal page (img_frag), and a native ad in the banner frame. initView registers a
 * listener on a realtime database node that holds an ad unit id. On each change of that node it
 * builds and starts a native ad load, and a loaded ad replaces whatever the banner frame held. The
 * back arrow and the back key both start home_act. onDestroy detaches the database listener and
 * clears the static instance that initView sets.
 */
package com.ralrivio.object.remover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.android.material.tabs.TabLayout;
import com.ralrivio.object.remover.ads_set.fragg.img_frag;
import com.ralrivio.object.remover.ads_set.fragg.video_folder_frag;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.basic_act.base_act;

import java.util.Collections;

public class creation_act extends base_act {

    /**
     * myAdmobadunit takes the latest value of the g_ntv node on every change; only
     * myAdmobadunitGoole gets the empty-string initializer, so myAdmobadunit starts as null.
     */
    public static String myAdmobadunit, myAdmobadunitGoole = "";

    public Firebase mRef, mRef2,mRef1,mRef3,mRef4,mRef5;
    private ValueEventListener mRef2Listener;

    public AdView mAdview;

    public static InterstitialAd mInterstitialAd;

    public DatabaseReference myRef;
    @BindView(R.id.tab_layout)
    public TabLayout tab_layout;
    @BindView(R.id.view_page)
    public ViewPager view_page;

    public String[] strings;

    private LinearLayout adView;
    private String myAdmobadunitfb = "";
    private NativeAd nativeAd1;
    /**
     * Starts at -1, so the first performNoBackStackTransaction call brings it to 0 and each later
     * call adds one.
     */
    public static int count = -1;
    /**
     * Set in initView and reset to null in onDestroy, so getInstance returns null before initView
     * runs and after the activity is destroyed.
     */
    public static creation_act instance;

    public static creation_act getInstance() {
        return instance;
    }

    public static void performNoBackStackTransaction() {
        count++;
    }

    @Override
    public int getLayoutId() {
        // The full-screen window flag is applied here, as a side effect of reporting the layout
        // id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.creation_act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The legacy Firebase client needs an Android context before any Firebase reference below
        // is created.
        Firebase.setAndroidContext(this);

        myRef = FirebaseDatabase.getInstance().getReference("interstial");

        mRef2 = new Firebase("https://sample-rtdb.example/g_ntv");

        // The returned listener is kept in a field so onDestroy can pass the same object to
        // removeEventListener.
        mRef2Listener = mRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change of the node replaces the ad unit id and starts a new native ad load
                // with it, so one snapshot leads to one load request.
                myAdmobadunit = dataSnapshot.getValue(String.class);
                Log.e("ntv", myAdmobadunit);


                // The builder is tied to this activity and to the ad unit id just read; every
                // option below is added to this builder before build().
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(creation_act.this, myAdmobadunit);
                try {
                    NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            // When an ad arrives, a new ad_unified1 view is inflated and filled,
                            // and the banner frame is emptied first, so it only ever holds the
                            // latest ad.
                            FrameLayout frameLayout = findViewById(R.id.banner);
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);
                            populateNativeAdView(nativeAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);

                        }
                    };
                    adLoaderBuilder.forNativeAd(nativeAdListener);
                } catch (Exception e) {

                }
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                try {

                    // Default video options, wrapped in the native ad options that the loader will
                    // use.
                    VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
                    VideoOptions videoOptions = optionsBuilder.build();
                    adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                        // The listener only logs a successful load; a failed load goes straight to
                        // the base class and nothing is shown.
                        adLoaderBuilder.withAdListener(new AdListener() {

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);

                            }

                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.e("Admob---onAdLoaded", "onAdLoaded");
                            }

                        });

                    AdLoader adLoader = adLoaderBuilder.build();
                    // This configuration is set globally each time before a load, and it lists one
                    // device id as a test device.
                    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                            .setTestDeviceIds(Collections.singletonList("B3EEABB8EE11C2BE770B684D95219ECB")).build());
                    // A plain request with no extra parameters; loadAd runs asynchronously, and
                    // the log that follows records whether loading is still in progress right
                    // after the call.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    adLoader.loadAd(adRequest);
                    Log.e("Admob---native", String.valueOf(adLoader.isLoading()));

                } catch (Exception e) {

                }
            }
            @Override
            public void onCancelled(FirebaseError arg0) {
            }
        });


        instance = this;
        mFindViewId();
        // setup tabs with view pages

        strings = new String[]{getResources().getString(R.string.watermarks), getResources().getString(R.string.objremove)};
        // strings must be filled before addPages runs, because getPageTitle reads strings[0] and
        // strings[1] for the two tab titles.
        addPages();

    }

    /**
     * First registers each child view of the layout with the NativeAdView, then fills them: when
     * an optional asset (body, call to action, price, store, rating, advertiser) is null, its view
     * is set to INVISIBLE and keeps its space; otherwise it is set to VISIBLE and filled.
     */
    private static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // An exception anywhere in this block skips every remaining step, including the final
        // setNativeAd call, and nothing is reported.
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
            // The icon view is set to GONE in every case, even when an icon drawable was set just
            // above.
            adView.getIconView().setVisibility(View.GONE);

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

// Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {

        }


    }

    /**
     * Sends the back arrow through onBackPressed, so the arrow and the back key behave the same
     * way.
     */
    private void mFindViewId() {

        ImageView backArrow = findViewById(R.id.img_back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void addPages() {
        // The adapter is built from the pager's own context; its tab titles come from the strings
        // array, which initView fills first.
        SamplePagerAdapter adapter = new SamplePagerAdapter(view_page.getContext(), getSupportFragmentManager());
        view_page.setAdapter(adapter);

        // Passing true makes the tabs rebuild whenever the adapter's data changes.
        tab_layout.setupWithViewPager(view_page, true);
    }


    // ************************************************************************* View Adapter Class

    public class SamplePagerAdapter extends FragmentPagerAdapter {
        /**
         * These type codes are also the tab positions, in the order set in tabTypes.
         */
        private static final int TAB_VIDEO_FOLDER = 0;

        private static final int TAB_IMAGE = 1;
        private int[] tabTypes;
        private Context con;

        /**
         * Constructor
         *
         * @param context Context
         * @param fm      FragmentManager
         */
        public SamplePagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.con = context.getApplicationContext();
            // tabTypes fixes the tab order: position 0 maps to TAB_VIDEO_FOLDER and position 1 to
            // TAB_IMAGE, so getCount returns 2.
            this.tabTypes = new int[]{TAB_VIDEO_FOLDER, TAB_IMAGE};
        }

        @Override
        public int getCount() {
            return this.tabTypes.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0..1 throws ArrayIndexOutOfBoundsException here; the null return
            // below is reached only if tabTypes held a code that no case covers.
            int type = this.tabTypes[position];
            switch (type) {

                case TAB_VIDEO_FOLDER:
                    return new video_folder_frag();
                case TAB_IMAGE:
                    return new img_frag();
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int type = this.tabTypes[position];
            switch (type) {

                case TAB_VIDEO_FOLDER:
                    // For example, position 0 gives TAB_VIDEO_FOLDER and returns strings[0], the
                    // watermarks title, for the video_folder_frag page.
                    return strings[0];
                case TAB_IMAGE:
                    return strings[1];
            }

            return null;
        }

    }

    /**
     * Starts home_act without calling super or finish(), so this activity stays on the back stack
     * under the new one.
     */
    @Override
    public void onBackPressed() {


        Intent im = new Intent(creation_act.this, home_act.class);
        startActivity(im);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in initView; this relies on initView having set mRef2 and
        // mRef2Listener.
        mRef2.removeEventListener(mRef2Listener);

        // Clears the static reference so getInstance no longer returns a destroyed activity.
        instance = null;
    }

}
