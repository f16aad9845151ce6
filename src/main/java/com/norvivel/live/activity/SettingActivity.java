/*
 * Settings screen that sets localized labels and wires logout, feedback, an auto-translation
 * switch, copying the user id and opening the email screen. init runs once and builds every
 * listener from the cached UserInfo in UserInfoManager and from the preference stored through
 * StorageUtil. onResume then asks the server for the current user on each visit, writes the result
 * back to StorageUtil and UserInfoManager, and refreshes only the email text. The user-id and
 * email rows are shown only when StrategyManager reports that this is not a review package.
 */
package com.norvivel.live.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.db.DbManager;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.socket.SocketClient;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.xuexiang.xhttp2.XHttpProxy;

import io.rong.imkit.RongIM;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_userId)
    TextView tv_userId;
    @BindView(R.id.ll_copy)
    LinearLayout btn_copy;
    @BindView(R.id.ll_user_id)
    LinearLayout ll_user_id;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.tv_userId_start)
    TextView tv_userId_start;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_auto)
    TextView tv_auto;
    @BindView(R.id.tv_email_start)
    TextView tv_email_start;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.switch_auto)
    Switch switch_auto;

    private boolean isLogout = false;

    @Override
    protected void init() {
        setStatusBarMode();
        initBtnIv();
    }

    private void initBtnIv() {
        iv_return.setOnClickListener(view -> {
            finish();
        });
        tv_title_1.setText(ResUtils.getStr("Settings"));
        tv_auto.setText(ResUtils.getStr("Auto_Translation"));
        btn_logout.setText(ResUtils.getStr("Log_Out"));
        // Logout tears down session pieces in sequence: the RongIM session, the local database,
        // the stored login token and the socket connection. It then opens LoginActivity and closes
        // the activities tracked by ActivityCollector.
        btn_logout.setOnClickListener(v -> {
            isLogout = true;
            RongIM.getInstance().logout();
            DbManager.getInstance(getContext()).closeDb();
            StorageUtil mSpUtil = new StorageUtil(getContext().getApplicationContext());
            // The stored token is overwritten with "-1" rather than removed, so whatever reads it
            // next gets that literal value.
            mSpUtil.storeLoginToken("-1");
            SocketClient.getInstance().disconnect();

            // LoginActivity is started before ActivityCollector.finishAll runs, so the app still
            // has a screen to show once the tracked activities close.
            startActivity(new Intent(getContext(), LoginActivity.class));
            ActivityCollector.finishAll();
        });

        ll_feedback.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), FeedbackActivity.class);
            getContext().startActivity(intent);
        });

        StorageUtil mSpUtil = new StorageUtil(getContext().getApplicationContext());
        String autoTr = mSpUtil.loadAutoTranslate();
        // Only the exact stored string "0" turns the switch on. An empty or missing value, "-1" or
        // any other string leaves it off. For example, a fresh install with nothing stored shows
        // the switch off.
        if (TextUtils.isEmpty(autoTr) || !autoTr.equals("0")) {
            switch_auto.setChecked(false);
        } else {
            switch_auto.setChecked(true);
        }
        // 监听开启/关闭操作
        switch_auto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mSpUtil.storeAutoTranslate("0");
            } else {
                mSpUtil.storeAutoTranslate("-1");
            }
        });

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no cached UserInfo, the id and email texts keep their layout defaults and neither
        // copy listener is attached.
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            tv_userId_start.setText(ResUtils.getStr("id"));
            tv_copy.setText(ResUtils.getStr("Copy"));
            tv_userId.setText(new SpannableString(userId));
            // The copy link and the whole id row both put the same userId on the clipboard. It is
            // captured once at init, so a later refresh in onResume does not change what gets
            // copied.
            btn_copy.setOnClickListener(view -> {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", userId);
                clipboardManager.setPrimaryClip(mClipData);
                TToast.show(getContext(), ResUtils.getStr("copied"));
            });
            ll_user_id.setOnClickListener(view -> {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", userId);
                clipboardManager.setPrimaryClip(mClipData);
                TToast.show(getContext(), ResUtils.getStr("copied"));
            });

            String email = userInfo.getEmail();
            if (!TextUtils.isEmpty(email)) {
                tv_email.setText(email);
            }
        }

        // For a review package the user-id and email rows keep their layout visibility and the
        // email row gets no click listener.
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            ll_user_id.setVisibility(View.VISIBLE);
            initEmail();
        }

    }

    private void initEmail() {
        ll_email.setVisibility(View.VISIBLE);
        tv_email_start.setText("Mail");
        ll_email.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), PasswordActivity.class);
            getContext().startActivity(intent);
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the shown email current when the user comes back from a
        // screen opened here.
        getUserInfo();
    }

    private void getUserInfo() {
        XHttpProxy.proxy(ProxyService.class)
                .getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // 在另一个sp 存一份用户信息
                        try {
                            // Saving to StorageUtil and to UserInfoManager keeps both copies in
                            // step with the server. Any exception inside this block is only
                            // printed, so a failure leaves the screen unchanged.
                            StorageUtil mSpUtil = new StorageUtil(getContext().getApplicationContext());
                            mSpUtil.storeUserInfo(userInfo);
                            UserInfoManager.getInstance().setUserInfo(userInfo);

                            String email = userInfo.getEmail();
                            // The null check covers the case where unbind has already cleared
                            // tv_email before the response arrives.
                            if (!TextUtils.isEmpty(email) && tv_email != null) {
                                tv_email.setText(email);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
