/*
 * Picks the first screen after launch. init asks DeviceInfo for the device id and passes openNext
 * as the callback. openNext reads the stored first-launch flag, token, strategy and user info,
 * starts one of LauncherActivity, MainActivity or LoginActivity, and then finishes itself.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.TokenManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.StorageUtil;

/**
 * 启动页：生成设备id，首次启动进入引导页，已登录直接进入主页，否则进入登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        setFullScreen();
        DeviceInfo.getDeviceId(getContext().getApplicationContext(), this::openNext);
    }

    private void openNext() {
        StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
        if (storageUtil.loadIsFirstLauncher()) {
            startActivity(new Intent(getContext(), LauncherActivity.class));
        } else {
            // A token of "-1" counts as logged out; it is the value BaseActivity's offline
            // receiver stores. All four checks must pass, so a token without a saved strategy or
            // user info still leads to LoginActivity.
            String token = TokenManager.getInstance().getToken(getContext().getApplicationContext());
            Strategy strategy = storageUtil.loadStrategy();
            UserInfo userInfo = storageUtil.loadUserInfo();
            //已登录：恢复登录时保存的策略和用户信息
            if (!TextUtils.isEmpty(token) && !"-1".equals(token) && strategy != null && userInfo != null) {
                StrategyManager.getInstance().setStrategy(strategy);
                UserInfoManager.getInstance().setUserInfo(userInfo);
                startActivity(new Intent(getContext(), MainActivity.class));
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }
        // Finishing in every branch keeps the splash screen out of the back stack.
        finish();
    }
}
