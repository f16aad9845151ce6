/*
 * Shows the activity_mylevel layout and only sets the status bar mode.
 */
package com.norvivel.live.activity;

import android.annotation.SuppressLint;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;

public class MyLevelActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mylevel;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        setStatusBarMode();
    }

}
