/*
 * Runs the one-tap login screen. A tap on the fast-login row sends the device id to the login
 * service, then chains the strategy request, an app-config request and the user-info request, each
 * started from the previous one's success callback. Results are saved through StorageUtil and the
 * manager singletons. A first registration outside a review package goes to RegistrationActivity;
 * otherwise an upgrade dialog may stop the chain, or the chain ends by opening MainActivity.
 * loadingPopup and isSuccess are shared by every step, so any failure closes the spinner and,
 * unless a page or dialog was already shown, shows one connection-failed dialog.
 */
package com.norvivel.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.BuildConfig;
import com.norvivel.live.R;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.RespBody;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ImSessionManager;
import com.norvivel.live.manager.NewVersionManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.manager.TranslateManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.PackageUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import java.util.List;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.ll_fast_login)
    LinearLayout btn_fastLogin;
    @BindView(R.id.tv_policy)
    TextView tv_policy;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Spinner opened by each tap in init and dismissed on every exit path of the login chain; it
     * is null until the first tap.
     */
    private LoadingPopupView loadingPopup;

    /**
     * Set true just before a new page or upgrade dialog is shown; netWorkError reads it so the
     * connection-failed dialog is not stacked on top of that.
     */
    private boolean isSuccess = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        setFullScreen();

        tv_login.setText(ResUtils.getStr("Fast_Login"));

        // Each accepted tap opens the loading popup and starts the chain; the tap is ignored when
        // Check.isFastClick() returns false.
        btn_fastLogin.setOnClickListener(view -> {
            if (!Check.isFastClick()) {
                return;
            }
            loadingPopup = DialogUtil.showLoading(getContext(), "Loading...");
            //快捷登录
            fastLogin();
        });

        //隐私政策
        SpannableStringBuilder spannableStringBuilder = new
                SpannableStringBuilder().append(getPrivacyLink());
        // The policy text carries two ClickableSpans, which only receive taps because
        // LinkMovementMethod is set below.
        tv_policy.setText(spannableStringBuilder);
        //去除文字设置成超链接后的背景色
        tv_policy.setHighlightColor(Color.TRANSPARENT);
        //设置text view的Movement Method
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // 快捷登陆
    private void fastLogin() {
        // Sends the login request with the device id, runs it on the IO scheduler and delivers the
        // result on the main thread; a non-zero code ends the chain with the server's message, and
        // a transport failure goes to netWorkError.
        XHttp.custom(ApiService.LoginService.class)
                .fastLogin("4", DeviceInfo.getDeviceId())
                .compose(RxSchedulers._io_main())
                .subscribeWith(new NoTipRequestSubscriber<ApiResult<RespBody>>() {

                    @Override
                    protected void onSuccess(ApiResult<RespBody> result) {

                        if (result.getCode() == 0) {
                            RespBody respBody = result.getData();
                            //本地保存token和标志
                            StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
                            // Token and first-register flag are stored before getStrategy runs,
                            // because getStrategy and getUserInfo read the flag back from storage.
                            storageUtil.storeLoginToken(respBody.getToken());
                            storageUtil.storeIsFirstRegister(respBody.getIsFirstRegister());

                            // userId is passed on only for the creation report made in
                            // getStrategy.
                            getStrategy(respBody.getUserInfo().getUserId());

                        } else {
                            // No null check is needed here because the tap handler set
                            // loadingPopup before this request started.
                            loadingPopup.dismiss();
                            TToast.show(getContext(), result.getMsg());
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);

                        // netWorkError
                        netWorkError();
                    }
                });
    }


    // 获取策略配置
    private void getStrategy(String userId) {
        // Fetches the strategy and stores it both locally and in the in-memory managers before
        // deciding where the user goes next.
        XHttpProxy.proxy(ProxyService.class)
                .getStrategy()
                .subscribeWith(new NoTipRequestSubscriber<Strategy>() {
                    @Override
                    protected void onSuccess(Strategy strategy) {

                        //获取主播墙标签，保存到本地
                        List<String> wallTags = strategy.getBroadcasterWallTags();
                        StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
                        storageUtil.storeWallTags(wallTags);

                        //保存strategy到本地
                        storageUtil.storeStrategy(strategy);

                        //保存im免费时长，及免费时长对应主播数据示例
                        ImSessionManager.getInstance().setImSession(strategy.getImSessionBalance(),
                                strategy.getImSessionBroadcasterIds());
                        // StrategyManager holds the in-memory copy; storeStrategy above keeps the
                        // saved copy.
                        StrategyManager.getInstance().setStrategy(strategy);

                        //是首次注册才需要执行create动作
                        if (storageUtil.loadIsFirstRegister()) {
                            // The creation report is started and not awaited; its listener ignores
                            // result and failure, and this try only catches an exception thrown
                            // while starting it.
                            try {
                                userCreate(userId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 首次注册，并且不是审核包
                        if (storageUtil.loadIsFirstRegister() &&
                                !strategy.getIsReviewPkg()) {

                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            isSuccess = true;

                            // Started before ActivityCollector.finishAll() so the registration
                            // page is already requested when the tracked activities are closed.
                            startActivity(new Intent(getContext(), RegistrationActivity.class));
                            ActivityCollector.finishAll();
                        } else {
                            // The config response is handled through runOnUIThread so the dialogs
                            // and page changes below happen on the UI thread.
                            LoginCode.getInstance().getAppConfig(new LoginCode.CodeListener() {
                                @Override
                                public void onGetResponse(JSONObject response) {
                                    ThreadManager.getInstance().runOnUIThread(() -> {
                                    try {
                                        // A non-zero code goes to netWorkError; an exception
                                        // anywhere in this block is only printed, which ends the
                                        // chain without a dialog.
                                        if (response.getInteger("code") == 0) {

                                            // 默认不弹出版本提示
                                            boolean showDialog = false;

                                            // showDialog stays true only when an upgrade dialog
                                            // was shown, and it decides whether getUserInfo runs
                                            // below; a parsing exception in this try is printed
                                            // and leaves showDialog as last set.
                                            try {

                                                JSONObject dataObj = response.getJSONObject("data");

                                                if (dataObj != null) {

                                                    JSONArray items = dataObj.getJSONArray("items");

                                                    // Every item is checked against both names, so one
                                                    // list can carry the upgrade entry and the
                                                    // translation key.
                                                    for (int i = 0; i < items.size(); i++) {
                                                        JSONObject item = items.getJSONObject(i);
                                                        if ("upgrade".equals(item.getString("name"))) {
                                                            JSONObject upgradeDataObj = item.getJSONObject("data");

                                                            // Only when PackageUtil.isNewVersion reports the
                                                            // server's "ver" as newer than VERSION_NAME can a
                                                            // dialog follow.
                                                            if (PackageUtil.isNewVersion(BuildConfig.VERSION_NAME, upgradeDataObj.getString("ver"))) {
                                                                showDialog = true;

                                                                // The upgrade data is stored before the dialog is
                                                                // shown in each branch below.
                                                                NewVersionManager.getInstance().setUpgradeInfo(upgradeDataObj);

                                                                // Three cases: "force" shows the dialog with true,
                                                                // "always_show" shows it with false every time, and
                                                                // otherwise it shows only if StorageUtil says it was
                                                                // not shown before; flags count only when equal to
                                                                // the text "true", so a missing key counts as false.
                                                                if ("true".equals(upgradeDataObj.getString("force"))) {
                                                                    if (loadingPopup != null) {
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                    isSuccess = true;

                                                                    DialogUtil.showNewVersionCenter(getActivity(), true);
                                                                } else if ("true".equals(upgradeDataObj.getString("always_show"))) {
                                                                    if (loadingPopup != null) {
                                                                        loadingPopup.dismiss();
                                                                    }
                                                                    isSuccess = true;

                                                                    DialogUtil.showNewVersionCenter(getActivity(), false);
                                                                } else {
                                                                    // 没显示过的情况下才需要显示
                                                                    StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
                                                                    boolean isShowed = storageUtil.loadIsNewShowed();
                                                                    if (!isShowed) {
                                                                        if (loadingPopup != null) {
                                                                            loadingPopup.dismiss();
                                                                        }
                                                                        isSuccess = true;

                                                                        DialogUtil.showNewVersionCenter(getActivity(), false);
                                                                    } else {
                                                                        // Already shown before, so showDialog goes back to
                                                                        // false and the chain continues to user info.
                                                                        showDialog = false;
                                                                    }
                                                                }
                                                            } else {
                                                                showDialog = false;
                                                            }
                                                        }
                                                        // Independent of the upgrade check: this item's data
                                                        // string becomes the key held by TranslateManager.
                                                        if (Const.APP_CONFIG_MTK.equals(item.getString("name"))) {
                                                            String value = item.getString("data");

                                                            TranslateManager.getInstance().setMicroTransKey(value);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            //未弹出版本提示时继续请求用户信息
                                            if (!showDialog) {
                                                // Reached when no upgrade dialog was shown,
                                                // including when parsing failed before one could be.
                                                getUserInfo();
                                            }
                                        } else {
                                            netWorkError();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    });
                                }

                                @Override
                                public void onGetFailure(int code) {
                                    // Failure of the config request ends in the same handler as
                                    // the HTTP failures.
                                    netWorkError();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);

                        // netWorkError
                        netWorkError();
                    }
                });
    }

    //获取用户信息
    private void getUserInfo() {
        // Last request of the chain; success stores the user on disk and in UserInfoManager, then
        // replaces this screen with MainActivity.
        XHttpProxy.proxy(ProxyService.class)
                .getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {

                        //保存用户信息到本地
                        StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
                        storageUtil.storeUserInfo(userInfo);
                        UserInfoManager.getInstance().setUserInfo(userInfo);

                        //第一次登陆时进行update
                        if (storageUtil.loadIsFirstRegister()) {
                            try {
                                userUpdate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 页面弹出得关闭
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // Set before navigation so a netWorkError arriving afterwards shows no
                        // dialog.
                        isSuccess = true;
                        //启动MainActivity页面
                        startActivity(new Intent(getContext(), MainActivity.class));
                        // Closes only this activity, unlike the registration path, which calls
                        // ActivityCollector.finishAll().
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        netWorkError();
                    }
                });
    }

    /**
     * Shared failure handler for every request: on the UI thread it closes the spinner and shows
     * the connection-failed dialog only while isSuccess is false.
     */
    private void netWorkError() {

        ThreadManager.getInstance().runOnUIThread(() -> {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }

            if (!isSuccess) {
                DialogUtil.showDialogSingle(getContext(), "Connection failed", "Please ensure you have a connection to the Internet.", ResUtils.getStr("OK"), "Cancel", null, null);
            }
        });

    }

    //用户注册动作上报
    private void userCreate(String userId) {
        // Both listener methods are empty, so the outcome of this report never affects login.
        LoginCode.getInstance().userCreate(userId, new LoginCode.CodeListener() {
            @Override
            public void onGetResponse(JSONObject response) {
            }

            @Override
            public void onGetFailure(int code) {
            }
        });
    }

    //用户登陆动作上报
    private void userUpdate() {
        // Like userCreate, the result and failure are ignored.
        LoginCode.getInstance().userUpdate("", new LoginCode.CodeListener() {
            @Override
            public void onGetResponse(JSONObject response) {
            }

            @Override
            public void onGetFailure(int code) {
            }
        });
    }


    //隐私政策文案点击
    private SpannableString getPrivacyLink() {

        // Span offsets index into this exact text: "By using our App you agree with our" fills 0
        // to 34 and the newline is 35, so "Terms & Conditions" covers 36 up to 54 and "Privacy
        // Policy" covers 59 up to 73; any change of wording means recomputing both ranges.
        SpannableString str = new SpannableString(
                "By using our App you agree with our\nTerms & Conditions and Privacy Policy.");

        //用户条款点击
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens WebActivity with a localized title and the terms page under
                // Const.APP_SERVICE_API.
                Intent intent = new Intent();
                intent.putExtra(Const.TB_TITLE, ResUtils.getStr("Terms_Conditions"));
                intent.putExtra(Const.LOAD_URL, Const.APP_SERVICE_API + "/app/terms-of-use.html");
                intent.setClass(getContext(), WebActivity.class);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link style so both spans draw in the same fixed colour with
                // an underline.
                ds.setColor(Color.parseColor("#FF4081"));
                ds.setUnderlineText(true);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either edge.
        str.setSpan(clickPrivacy, 36, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens WebActivity with the privacy page under Const.APP_SERVICE_API.
                Intent intent = new Intent();
                intent.putExtra(Const.TB_TITLE, ResUtils.getStr("Privacy_Policy"));
                intent.putExtra(Const.LOAD_URL, Const.APP_SERVICE_API + "/app/privacy.html");
                intent.setClass(getContext(), WebActivity.class);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF4081"));
                ds.setUnderlineText(true);
            }
        };
        str.setSpan(clickProtocol, 59, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mExitTime starts at 0, so the first back press always shows the hint; presses at t and
        // t+1500 ms exit through System.exit(0), while presses at t and t+2500 ms show the hint
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                TToast.show(getContext(), "Press one more time to exit.");
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint.
     */
    private long mExitTime;
}
