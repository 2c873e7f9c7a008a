package com.ralrivio.object.remover.basic_act;

import android.content.Intent;
import android.os.Bundle;

import com.ralrivio.object.remover.permission.per_help_act;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: shows the layout the subclass names, binds its views, then lets it
 * set itself up.
 */
public abstract class base_act extends per_help_act {

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    // Opens the screen on top of a cleared back stack
    public void openTopActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
