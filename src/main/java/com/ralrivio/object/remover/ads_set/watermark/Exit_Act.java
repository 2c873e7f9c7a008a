/*
 * Confirmation screen shown on leaving; base_act inflates exit_act and then initView wires its two
 * buttons.
 */
package com.ralrivio.object.remover.ads_set.watermark;

import android.os.Bundle;
import android.view.View;

import com.ralrivio.object.remover.R;
import com.ralrivio.object.remover.basic_act.base_act;

/** Asks before leaving: one button closes the app, the other goes back home. */
public class Exit_Act extends base_act {

    @Override
    public int getLayoutId() {
        return R.layout.exit_act;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the same
                // task, so the app closes rather than going back to an earlier screen.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openTopActivity clears the task and finishes this screen, so home_act becomes
                // the only screen and back cannot return here.
                openTopActivity(home_act.class);
            }
        });
    }
}
