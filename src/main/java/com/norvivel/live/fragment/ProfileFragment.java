/*
 * Shows the signed-in user's profile screen and keeps it current. init wires the click handlers,
 * fills the views from the user cached in UserInfoManager, and registers coin, subscription and,
 * outside review packages, recharge listeners; onDestroy removes those listeners. onResume, a
 * subscription, or a finished avatar upload each refetch the user from the server, store it, and
 * redraw through initUserInfo. The daily bonus task list is fetched one second after init, on a
 * bonus tap, and after a recharge by a user not yet flagged as recharged. A picked avatar returns
 * through onActivityResult and is uploaded in three chained requests before the profile is
 * reloaded.
 */
package com.norvivel.live.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.activity.AboutActivity;
import com.norvivel.live.activity.BlockListActivity;
import com.norvivel.live.activity.ProfileEditorActivity;
import com.norvivel.live.activity.SettingActivity;
import com.norvivel.live.activity.VipActivity;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.AvatarResp;
import com.norvivel.live.entity.PolicyResp;
import com.norvivel.live.entity.TaskItems;
import com.norvivel.live.entity.TaskList;
import com.norvivel.live.entity.TaskListResp;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.SubsManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.norvivel.live.util.ViewUtils;
import com.norvivel.live.view.selector.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

public class ProfileFragment extends BaseFragment {
    /**
     * Log tag used only when handling the avatar picker result fails.
     */
    private static final String TAG = "ProfileFragment1";
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.ll_user_id)
    LinearLayout ll_user_id;
    @BindView(R.id.tv_userId)
    TextView tv_userId;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.iv_editor)
    ImageView iv_editor;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.iv_test)
    ImageView iv_test;
    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.ll_block)
    LinearLayout ll_block;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.tv_coins)
    TextView tv_coins;
    @BindView(R.id.iv_bonus)
    ImageView iv_bonus;
    @BindView(R.id.v_point)
    TextView v_point;
    @BindView(R.id.rl_bonus)
    RelativeLayout rl_bonus;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_my_coins)
    TextView tv_my_coins;
    @BindView(R.id.tv_block_list)
    TextView tv_block_list;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.ll_customer_service)
    LinearLayout ll_customer_service;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    @BindView(R.id.tv_settings)
    TextView tv_settings;
    private String title;
    /**
     * Created only outside review packages, so it can still be null when onDestroy runs.
     */
    private RechargeManager.RechargeListener rechargeListener;
    /**
     * Decides how getTask treats its response: true after a bonus tap opens the popup every time,
     * false opens it only when a new sign-in day is reported.
     */
    private boolean isClickBonus = false;
    /**
     * Tap counter for the nickname; it is a field, so it keeps counting when initUserInfo installs
     * a new listener.
     */
    private int numClick = 0;
    /**
     * Passed to the picker by selectAvatar and matched in onActivityResult (0x17 is 23).
     */
    public static final int REQUEST_CODE_PICTURE_SELECTOR = 0x17;
    /**
     * Holds the most recently shown loading popup, which the upload callbacks dismiss.
     */
    private LoadingPopupView loadingPopup;

    /**
     * Builds the fragment and stores the title through the chained setter.
     */
    public static ProfileFragment newInstance(String title) {
        return new ProfileFragment().setTitle(title);
    }

    /**
     * Returns this so the call can be chained from newInstance.
     */
    public ProfileFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void init() {
        // initInfo runs first, so the labels, listeners and cached user data are in place before
        // the bonus fetch is scheduled.
        initInfo();
        initRv();
        initCall();
        initIv();
    }

    private void initCall() {
        iv_test.setVisibility(View.GONE);
        iv_test.setOnClickListener(view -> {
        });
    }

    private void initRv() {
        ll_coin.setOnClickListener(view -> {
            // When Check.isFastClick returns false the tap is dropped, which debounces repeated
            // taps.
            if (!Check.isFastClick())
                return;
            // Opens the coin dialog for Entry.SOURCE_2; the result callback does nothing here.
            DialogUtil.showGoodMsg(getContext(), mActivity, Entry.SOURCE_2, i -> {
            });
        });
        ll_about.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), AboutActivity.class);
            getContext().startActivity(intent);
        });
        ll_setting.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), SettingActivity.class);
            getContext().startActivity(intent);
        });
        ll_block.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), BlockListActivity.class);
            getContext().startActivity(intent);
        });
        ll_vip.setVisibility(View.VISIBLE);
        ll_vip.setOnClickListener(view -> {
            // Sets the SubsManager position to 0 before VipActivity starts.
            SubsManager.getInstance().setPosition(0);
            Intent intent = new Intent();
            intent.setClass(getContext(), VipActivity.class);
            getContext().startActivity(intent);
        });
        // Review packages hide the customer service row and never set its click handler.
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            ll_customer_service.setVisibility(View.GONE);
        } else {
            ll_customer_service.setVisibility(View.VISIBLE);
            tv_customer.setText(ResUtils.getStr("Customer_Service"));
            ll_customer_service.setOnClickListener(view -> {
                if (!Check.isFastClick())
                    return;
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                // Opens a private conversation with a fixed target id and title.
                RongIM.getInstance().startConversation(getContext(), conversationType, "1295279702818291712", "\ud83c\udf39 VIP SERVICE", null);
            });
        }
    }

    private void initInfo() {
        // Labels are looked up by key through ResUtils instead of set from the layout.
        tv_my_coins.setText(ResUtils.getStr("My_Coins"));
        tv_block_list.setText(ResUtils.getStr("Block_List"));
        tv_about.setText(ResUtils.getStr("About"));
        tv_settings.setText(ResUtils.getStr("Settings"));

        iv_editor.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(mContext, ProfileEditorActivity.class);
            getContext().startActivity(intent);
        });
        avatar.setOnClickListener(view -> {
            selectAvatar();
        });

        // coinListener is assigned by its field initializer, so it exists before init runs;
        // onDestroy removes it.
        CoinManager.getInstance().addCoinListener(coinListener);
        initUserInfo();
        // A subscription purchase triggers a profile refetch through subsListener.
        RechargeManager.getInstance().addSubsListener(subsListener);
    }

    private void initIv() {
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            rl_bonus.setVisibility(View.GONE);
        } else {
            rl_bonus.setVisibility(View.GONE);
            // A tap sets isClickBonus before fetching, so the popup opens whatever the stored
            // sign-in day is.
            iv_bonus.setOnClickListener(view -> {
                if (!Check.isFastClick())
                    return;
                isClickBonus = true;
                getTask();
            });
            // Automatic fetch after 1000 ms; isClickBonus is false, so the popup opens only on a
            // new sign-in day.
            ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
                isClickBonus = false;
                getTask();
            }, 1000);
            // After a purchase, tasks are refetched only while the cached user is not flagged as
            // recharged.
            rechargeListener = purchase -> {
                if (!UserInfoManager.getInstance().getUserInfo().getIsRecharge()) {
                    isClickBonus = false;
                    getTask();
                }
            };
            RechargeManager.getInstance().addRechargeListener(rechargeListener);
        }
    }

    private void getTask() {
        // Fetches the task list, decides whether the bonus entry and its red point show, and opens
        // the daily bonus popup.
        XHttpProxy.proxy(ProxyService.class)
                .getTaskList()
                .subscribeWith(new NoTipRequestSubscriber<TaskListResp>() {
                    @Override
                    protected void onSuccess(TaskListResp body) {
                        // With no unclaimed items the bonus entry is hidden and nothing else runs,
                        // so no popup opens.
                        if (!isHasNotClaimed(body)) {
                            // Null checks cover a response that arrives after unbind has set the
                            // views to null.
                            if (rl_bonus != null)
                                rl_bonus.setVisibility(View.GONE);
                            return;
                        } else {
                            if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                                rl_bonus.setVisibility(View.GONE);
                            } else {
                                if (rl_bonus != null)
                                    rl_bonus.setVisibility(View.VISIBLE);
                            }
                        }
                        // The red point shows when any task list reports something ready to
                        // receive.
                        if (isCanReceive(body)) {
                            if (v_point != null)
                                v_point.setVisibility(View.VISIBLE);
                        } else {
                            if (v_point != null)
                                v_point.setVisibility(View.GONE);
                        }
                        if (isClickBonus) {
                            // The popup callback sets the red point: 1 shows it, any other value
                            // hides it.
                            DialogUtil.showDailyBonusPopup(mContext, body, i -> {
                                if (i == 1) {
                                    if (v_point != null)
                                        v_point.setVisibility(View.VISIBLE);
                                } else {
                                    if (v_point != null)
                                        v_point.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // Show the popup automatically only once per new sign-in day
                            int day = body.getCurrentDay();
                            // Example: stored signedDay 3 and current day 4 opens the popup and
                            // stores 4; a later fetch on day 4 compares 4 > 4 and stays quiet.
                            StorageUtil storageUtil = new StorageUtil(mContext.getApplicationContext());
                            if (day > storageUtil.loadInt("signedDay")) {
                                DialogUtil.showDailyBonusPopup(mContext, body, i -> {
                                    if (i == 1) {
                                        if (v_point != null)
                                            v_point.setVisibility(View.VISIBLE);
                                    } else {
                                        if (v_point != null)
                                            v_point.setVisibility(View.GONE);
                                    }
                                });
                                // Stored after the popup opens, so the automatic path opens it at
                                // most once per day value.
                                storageUtil.storeInt("signedDay", day);
                            }
                        }

                    }
                });
    }

    /**
     * Returns true on the first task list that can be received; an empty list gives false.
     */
    private boolean isCanReceive(TaskListResp body) {
        for (TaskList bean : body.getTaskList()) {
            if (bean.getIsCanReceive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on the first item that is neither a recharge item nor in status 15; no lists or
     * no items give false.
     */
    private boolean isHasNotClaimed(TaskListResp body) {
        for (TaskList bean : body.getTaskList()) {
            for (TaskItems item : bean.getTaskItems()) {
                if (!item.getIsRecharge() && item.getTaskStatus() != 15) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the gallery for a single image with compression on and cropping off; the result
     * returns to onActivityResult with REQUEST_CODE_PICTURE_SELECTOR.
     */
    private void selectAvatar() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style1)
                .isWeChatStyle(true)
                .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(REQUEST_CODE_PICTURE_SELECTOR);
    }

    /**
     * Posts the new balance to the UI thread before touching the view.
     */
    private final CoinManager.CoinListener coinListener = new CoinManager.CoinListener() {
        @Override
        public void onReceive(int coin) {
            ThreadManager.getInstance().runOnUIThread(() -> tv_coins.setText(new SpannableString(String.valueOf(coin))));
        }
    };

    /**
     * Refetches the profile after a subscription so the VIP badge and coins update.
     */
    private final RechargeManager.SubsListener subsListener = new RechargeManager.SubsListener() {
        @Override
        public void onSubscribe(Purchase purchase) {
            getUserInfo(false);
        }
    };

    /**
     * Redraws the header from the cached user; each view is null-checked, and any exception stops
     * the remaining updates and is only printed.
     */
    private void initUserInfo() {
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (avatar != null)
                Glide.with(mContext).load(userInfo.getAvatarUrl()).thumbnail(Glide.with(mContext).load(R.mipmap.bg_anchor_grid)).into(avatar);
            if (tv_nickname != null)
                tv_nickname.setText(userInfo.getNickname());
            int gender = userInfo.getGender();
            if (ll_age != null)
                ll_age.setBackground(ViewUtils.genderBgDraw(mContext, gender));
            // A gender id of 0 leaves iv_gender unchanged.
            int genderId = ViewUtils.genderId(gender);
            if (genderId != 0) {
                if (iv_gender != null) {
                    Glide.with(mContext).load(genderId).into(iv_gender);
                    iv_gender.setVisibility(View.VISIBLE);
                }
            }
            if (tv_age != null)
                tv_age.setText(new SpannableString(String.valueOf(userInfo.getAge())));
            if (tv_country != null)
                tv_country.setText(new SpannableString(String.valueOf(userInfo.getCountry())));
            String userId = userInfo.getUserId();
            if (tv_userId != null)
                tv_userId.setText(new SpannableString(String.valueOf(userId)));
            if (tv_coins != null) {
                tv_coins.setText(new SpannableString(String.valueOf(userInfo.getAvailableCoins())));
                tv_coins.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userId)) {
                if (tv_version != null) {
                    // Needs more than five characters: userId "123456789" shows the fixed prefix
                    // followed by "56789"; a shorter id leaves tv_version unchanged.
                    if (userId.length() > 5) {
                        tv_version.setText(new SpannableString("V1.22." + userId.substring(userId.length() - 5)));
                    }
                }
            }
            // The VIP badge follows the cached flag on every redraw.
            if (userInfo.getIsVip()) {
                if (iv_vip != null)
                    iv_vip.setVisibility(View.VISIBLE);
            } else {
                if (iv_vip != null)
                    iv_vip.setVisibility(View.GONE);
            }
            // Second tap on the nickname reveals and copies the user ID, fourth tap hides it again
            tv_nickname.setOnClickListener(view -> {
                // Trace: tap 2 shows the id row, copies the id and toasts; tap 4 hides it; tap 5
                // resets to 0, so tap 7 shows it again.
                ++numClick;
                if (numClick == 2) {
                    ll_user_id.setVisibility(View.VISIBLE);
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", userId);
                    clipboard.setPrimaryClip(clip);
                    TToast.show(getContext(), ResUtils.getStr("copied"));
                } else if (numClick == 4) {
                    ll_user_id.setVisibility(View.GONE);
                } else if (numClick < 0 || numClick > 4) {
                    numClick = 0;
                }
            });
            // Pushes the fetched balance to CoinManager.
            CoinManager.getInstance().setCoin(userInfo.getAvailableCoins());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile on every resume, so changes made in other screens appear here.
        getUserInfo(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in init so the managers stop calling this fragment.
        CoinManager.getInstance().removeCoinListener(coinListener);
        if (rechargeListener != null)
            RechargeManager.getInstance().removeRechargeListener(rechargeListener);
        RechargeManager.getInstance().removeSubsListener(subsListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE_SELECTOR) {
                try {
                    // Each image shows its own loading popup and starts an upload; single
                    // selection mode gives one image.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia imageBean : images) {
                        // Uses the compressed path, which the picker fills because compression is
                        // enabled.
                        File file = new File(imageBean.getCompressPath());
                        loadingPopup = DialogUtil.showLoading(getContext(), "Loading...");
                        uploadAvatar(file);
                    }
                } catch (Exception e) {
                    // On failure the loading popup is dismissed here, since no upload callback
                    // will run.
                    Log.e(TAG, "upload avatar", e);
                    if (loadingPopup != null) loadingPopup.dismiss();
                }
            }
        }
    }

    /**
     * Requests an upload policy, uploads the file with it, then sends the returned filename as the
     * new avatar and reloads the profile.
     */
    private void uploadAvatar(File file) {
        XHttp.custom(ApiService.userService.class)
                .ossPolicy()
                .compose(RxSchedulers._io_main())
                .subscribeWith(new NoTipRequestSubscriber<ApiResult<PolicyResp>>() {
                    @Override
                    protected void onSuccess(ApiResult<PolicyResp> body) {
                        // Only code 0 continues to the upload; any other code dismisses the popup
                        // and toasts.
                        if (body.getCode() == 0) {
                            PolicyResp policyInfo = body.getData();
                            LoginCode.getInstance().updateFileToOss(policyInfo, file, new LoginCode.CodeListener() {
                                @Override
                                public void onGetResponse(JSONObject jsonObject) {
                                    // The upload response must carry code 0 and a data object with
                                    // the stored filename.
                                    if (jsonObject.getInteger("code") == 0) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        String filename = data.getString("filename");
                                        XHttpProxy.proxy(ProxyService.class)
                                                .updateAvatar(filename)
                                                .subscribeWith(new NoTipRequestSubscriber<AvatarResp>() {
                                                    @Override
                                                    protected void onSuccess(AvatarResp body) {
                                                        if (loadingPopup != null)
                                                            loadingPopup.dismiss();
                                                        // Reloads the user so the new avatar URL is shown.
                                                        getUserInfo(true);
                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        super.onError(e);
                                                        loadingPopup.dismiss();
                                                    }
                                                });
                                    } else {
                                        // Dismissal runs on the UI thread through ThreadManager.
                                        ThreadManager.getInstance().runOnUIThread(() -> loadingPopup.dismiss());
                                    }
                                }

                                @Override
                                public void onGetFailure(int code) {
                                    ThreadManager.getInstance().runOnUIThread(() -> {
                                        loadingPopup.dismiss();
                                        // Failure code 0 is reported as a network problem, every
                                        // other code as a server error.
                                        if (code == 0) {
                                            TToast.show(getContext(), "Abnormal network connection");
                                        } else {
                                            TToast.show(getContext(), "Server crash");
                                        }
                                    });
                                }
                            });
                        } else {
                            loadingPopup.dismiss();
                            TToast.show(getContext(), "Server crash");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        loadingPopup.dismiss();
                        // A failed policy request is reported as a network problem.
                        TToast.show(getContext(), "Abnormal network connection");
                    }
                });
    }

    /**
     * Sends an empty string to LoginCode.userUpdate and ignores both callbacks.
     */
    private void userUpdate() {
        LoginCode.getInstance().userUpdate("", new LoginCode.CodeListener() {
            @Override
            public void onGetResponse(JSONObject jsonObject) {

            }

            @Override
            public void onGetFailure(int code) {

            }
        });
    }

    /**
     * Fetches the user, saves them to storage and to UserInfoManager, calls userUpdate, and then
     * redraws; the boolean is not read here.
     */
    private void getUserInfo(boolean isApp) {
        XHttpProxy.proxy(ProxyService.class)
                .getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo body) {
                        StorageUtil storageUtil = new StorageUtil(mContext.getApplicationContext());
                        storageUtil.storeUserInfo(body);
                        UserInfoManager.getInstance().setUserInfo(body);
                        // A failure in userUpdate is caught so the redraw below still runs.
                        try {
                            userUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initUserInfo();
                    }
                });
    }
}
