/*
 * Screen that picks the media to edit. initView copies the add/remove choice from home_act, which
 * must still exist, and builds a two-page ViewPager with matching tabs. The fragments reach this
 * screen through the static instance, which onDestroy clears. Back goes through img_frag before
 * the screen closes.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.ads_set.frag_folder.folder_frag;
import com.ralrivio.object.remover.ads_set.frag_folder.img_frag;
import com.ralrivio.object.remover.basic_act.base_act;

/** Picks the photo or video to edit: all media in one tab, by folder in the other. */
public class object_remove_img_select_act extends base_act {

    /**
     * Set in initView and cleared in onDestroy; it is null while no such screen exists, so
     * getInstance callers must check it.
     */
    public static object_remove_img_select_act instance;
    /**
     * Starts at -1, so the first performNoBackStackTransaction call brings it to 0.
     */
    public static int count = -1;
    // the add (1) / remove (2) watermark choice, as the two tabs read it
    public int mType;
    public int selectedPosition;
    public TabLayout tab_layout;
    public ViewPager view_page;

    public static object_remove_img_select_act getInstance() {
        return instance;
    }

    public static void performNoBackStackTransaction() {
        count++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.object_remove_img_select_act;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        instance = this;
        // home_act.getInstance() must not be null here, or this throws a NullPointerException;
        // selectedPosition starts from the same value.
        mType = home_act.getInstance().mType;
        selectedPosition = home_act.getInstance().mType;
        tab_layout = findViewById(R.id.tab_layout);
        view_page = findViewById(R.id.view_page);
        findViewById(R.id.img_back_arrow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // FragmentPagerAdapter calls getItem only for a page that has no fragment yet; after that
        // the fragment manager keeps the fragment, so swiping does not rebuild it.
        view_page.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new folder_frag() : new img_frag();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.picker_all : R.string.picker_folders);
            }
        });
        // setupWithViewPager makes one tab per page titled by getPageTitle, and keeps tab
        // selection and page swipes in step.
        tab_layout.setupWithViewPager(view_page);
    }

    @Override
    public void onBackPressed() {
        // an open folder goes back to the folder list first
        if (img_frag.getInstance() != null && !img_frag.getInstance().IsBack()) {
            img_frag.getInstance().onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that getInstance does not hand the fragments a destroyed screen.
        instance = null;
    }
}
