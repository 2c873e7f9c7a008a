package com.ralrivio.object.remover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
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
import androidx.viewpager.widget.ViewPager;

import b.m.b.g0;
import b.m.b.z;

import butterknife.BindView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.ralrivio.object.remover.ads_set.fragg.img_frag;
import com.ralrivio.object.remover.ads_set.fragg.video_folder_frag;
import com.ralrivio.object.remover.ads_set.watermark.home_act;
import com.ralrivio.object.remover.basic_act.base_act;

import d.g.b.b.a.c0.b_2;
import d.g.b.b.a.i;
import d.g.b.b.a.m;
import d.g.b.b.a.s;
import d.g.b.b.a.v.g_2;
import d.g.b.b.c.k;
import d.g.b.b.f.a.aq;
import d.g.b.b.f.a.ar;
import d.g.b.b.f.a.au;
import d.g.b.b.f.a.bu;
import d.g.b.b.f.a.cr;
import d.g.b.b.f.a.mx;
import d.g.b.b.f.a.nt;
import d.g.b.b.f.a.ot;
import d.g.b.b.f.a.ou;
import d.g.b.b.f.a.q50;
import d.g.b.b.f.a.rp;
import d.g.b.b.f.a.tr;
import d.g.b.b.f.a.uq;
import d.g.b.b.f.a.w80;
import d.g.b.b.f.a.x80;
import d.g.d.o.f_2;

import java.util.Objects;

public class creation_act extends base_act {

    public static String myAdmobadunit, myAdmobadunitGoole = "";

    public Firebase mRef, mRef2,mRef1,mRef3,mRef4,mRef5;

    public i mAdview;

    public static d.g.b.b.a.a0.a_2 mInterstitialAd;

    public d.g.d.o.e_2 myRef;
    @BindView(R.id.tab_layout)
    public TabLayout tab_layout;
    @BindView(R.id.view_page)
    public ViewPager view_page;

    public String[] strings;

    private LinearLayout adView;
    private String myAdmobadunitfb = "";
    private g_2 nativeAd1;
    public static int count = -1;
    public static creation_act instance;

    public static creation_act getInstance() {
        return instance;
    }

    public static void performNoBackStackTransaction() {
        count++;
    }

    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.creation_act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Firebase.setAndroidContext(this);

        myRef = f_2.a().b("interstial");

        mRef2 = new Firebase("https://sample-rtdb.example/g_ntv");

        mRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myAdmobadunit = dataSnapshot.getValue(String.class);
                Log.e("ntv", myAdmobadunit);

                creation_act creation_act = creation_act.this;

                String myAdmobadunit1 = myAdmobadunit;


                k.i(creation_act, "context cannot be null");
                ar clientApi = cr.a.c;
                q50 adapterCreator = new q50();
                Objects.requireNonNull(clientApi);
                tr adLoaderBuilder = (tr) new uq(clientApi, creation_act, myAdmobadunit1, adapterCreator).d(creation_act, false);
                try {
                    b_2.c_2 nativeAdListener = new b_2.c_2() {
                        @Override
                        public void onNativeAdLoaded(b_2 nativeAd1) {

                            FrameLayout frameLayout = findViewById(R.id.banner);
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);
                            populateNativeAdView(nativeAd1, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);

                        }
                    };
                    try {
                        adLoaderBuilder.N3(new x80(nativeAdListener));
                    } catch (RemoteException e) {
                        k.H2("Failed to add google native ad listener", e);
                    }
                } catch (Exception e) {

                }
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                try {

                    s.a_2 optionsBuilder = new s.a_2();
                    s nativeAdOptions = new s(optionsBuilder);
                    try {
                        adLoaderBuilder.c1(new mx(4, false, -1, false, 1, new ou(nativeAdOptions), false, 0));
                    } catch (RemoteException e) {
                        k.H2("Failed to specify native ad options", e);
                    }
                    try {
                        adLoaderBuilder.b1(new rp(new d.g.b.b.a.c_2() {

                            @Override
                            public void onAdFailedToLoad(m adError) {
                                super.onAdFailedToLoad(adError);

                            }

                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.e("Admob---onAdLoaded", "onAdLoaded");
                            }

                        }));
                    } catch (RemoteException e) {
                        k.H2("Failed to set AdListener.", e);
                    }

                    d.g.b.b.a.e_2 adLoader;
                    try {
                        adLoader = new d.g.b.b.a.e_2(creation_act, adLoaderBuilder.b(), aq.a);
                    } catch (RemoteException e) {
                        k.D2("Failed to build AdLoader.", e);
                        bu fallbackLoader = new bu();
                        adLoader = new d.g.b.b.a.e_2(creation_act, new au(fallbackLoader), aq.a);
                    }
                    nt builder = new nt();
                    builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    ot build = new ot(builder);

                    try {
                        adLoader.c.b0(adLoader.a.a(adLoader.b, build));
                    } catch (RemoteException e) {
                        k.D2("Failed to load ad.", e);
                    }
                    Log.e("Admob---native", String.valueOf(adLoader.a()));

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
        addPages();

    }

    private static void populateNativeAdView(b_2 nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
            if (nativeAd.b() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.b());
            }

            if (nativeAd.c() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.c());
            }
            if (((w80) nativeAd).c != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(((w80) nativeAd).c.b);
            }
            adView.getIconView().setVisibility(View.GONE);

            if (nativeAd.f() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.f());
            }

            if (nativeAd.h() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.h());
            }

            if (nativeAd.g() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.g().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.a() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

// Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {

        }


    }

    private void mFindViewId() {

        ImageView it = (ImageView) findViewById(R.id.img_back_arrow);
        it.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void addPages() {
        SamplePagerAdapter adapter = new SamplePagerAdapter(view_page.getContext(), getSupportFragmentManager());
        view_page.setAdapter(adapter);

        tab_layout.m(view_page, true, false);
    }


    // ************************************************************************* View Adapter Class

    public class SamplePagerAdapter extends g0 {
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
        public SamplePagerAdapter(Context context, z fm) {
            super(fm);
            this.con = context.getApplicationContext();
            this.tabTypes = new int[]{TAB_VIDEO_FOLDER, TAB_IMAGE};
        }

        @Override
        public int getCount() {
            return this.tabTypes.length;
        }

        @Override
        public Fragment getItem(int position) {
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
                    return strings[0];
                case TAB_IMAGE:
                    return strings[1];
            }

            return null;
        }

    }

    @Override
    public void onBackPressed() {


        Intent im = new Intent(creation_act.this, home_act.class);
        startActivity(im);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        instance = null;
    }

}
