/*
 * Base class for the app's screens. onCreate sets the layout from setLayoutId, binds ButterKnife,
 * adds the activity to ActivityCollector and only then calls init, so init can use views and bound
 * fields. While resumed, each activity listens for the OFFLINE broadcast, and the helper methods
 * set full-screen and status-bar modes.
 */
package com.norvivel.live.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.live.activity.LoginActivity;
import com.norvivel.live.config.Action;
import com.norvivel.live.util.StorageUtil;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    // token expired (NoTipRequestSubscriber): clear the login and go back to LoginActivity
    private final BroadcastReceiver offlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SplashActivity treats "-1" as logged out, so a later launch also goes to login.
            new StorageUtil(getApplicationContext()).storeLoginToken("-1");
            startActivity(new Intent(getContext(), LoginActivity.class));
            // startActivity only queues the launch, so LoginActivity is not yet in
            // ActivityCollector and finishAll leaves it open.
            ActivityCollector.finishAll();
        }
    };

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        ActivityCollector.add(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so only the foreground activity
        // reacts, and each register has a matching unregister.
        registerReceiver(offlineReceiver, new IntentFilter(Action.OFFLINE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(offlineReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.remove(this);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    // no status bar
    protected void setFullScreen() {
        // Subclasses call it from init, after setContentView has run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // white status bar with dark icons
    protected void setStatusBarMode() {
        getWindow().setStatusBarColor(Color.WHITE);
        // This call replaces all system UI flags with the light-status-bar flag alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // as setStatusBarMode, and the content shrinks above the soft keyboard
    protected void setStatusBarModeKeyBoard() {
        setStatusBarMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // content drawn under a transparent status bar
    protected void setFullScreenBarMode() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
