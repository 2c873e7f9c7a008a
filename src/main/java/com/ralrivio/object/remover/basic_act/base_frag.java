package com.ralrivio.object.remover.basic_act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** Base of the app's fragments: inflates the layout the subclass names and binds its views. */
public abstract class base_frag extends Fragment {

    public abstract int getLayoutId();

    public abstract View onViewCreated(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return onViewCreated(view);
    }
}
