/*
 * Runs the main screen after login. Four tab fragments share one container and the bottom bar
 * switches between them. On start it connects the socket, opens the local database and IM
 * listeners, and registers broadcast and recharge listeners. One second later it loads coin gifts
 * and three timed banners (promotion, special offer, activity) and starts a heartbeat that re-arms
 * itself every 60 seconds. The isFirst* flags, the shared loadingPopup and the timer fields are
 * the state these steps pass between them. onDestroy undoes the registrations and cancels the
 * timers.
 */
package com.norvivel.live.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.chaychan.library.BottomBarLayout;
import com.norvivel.live.BuildConfig;
import com.norvivel.live.R;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Action;
import com.norvivel.live.config.Entry;
import com.norvivel.live.config.EvtType;
import com.norvivel.live.db.DbManager;
import com.norvivel.live.entity.ActivityMsgResp;
import com.norvivel.live.entity.PresentedResp;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.fragment.AnchorFragment;
import com.norvivel.live.fragment.ChatFragment;
import com.norvivel.live.fragment.ProfileFragment;
import com.norvivel.live.fragment.VideoFragment;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.im.IMManager;
import com.norvivel.live.im.common.LCMContentType;
import com.norvivel.live.im.message.HyperLinkMsg;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.SoundPlayerManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.receiver.EvaluateReceiver;
import com.norvivel.live.receiver.GoodsReceiver;
import com.norvivel.live.socket.SocketClient;
import com.norvivel.live.util.AFUtil;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.ClockCountDownTimerUtils;
import com.norvivel.live.util.SilentCountDownTimerUtils;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.L;
import com.norvivel.live.util.TToast;
import com.norvivel.live.util.TimeUtil;
import com.norvivel.live.view.dialog.IMMsgPopup;
import com.norvivel.live.view.dialog.PresentedGetPopup;
import com.norvivel.live.view.dialog.RegisterFreePopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint because the elapsed time is far above 2000 ms.
     */
    private long mExitTime;
    /**
     * Set once in initFL and added to the container there. changeFragment only creates and adds a
     * new one if its field is null.
     */
    private ChatFragment chatFragment;
    private VideoFragment videoFragment;
    private AnchorFragment anchorFragment;
    private ProfileFragment profileFragment;

    /**
     * The first successful load of each banner only shows the side button and its timer. Later
     * loads also pop the center dialog. initFL clears all three when getIsReviewPkg() is false,
     * and the IM listener clears the special and activity flags before refetching, so in those
     * cases even the first load pops the dialog.
     */
    private boolean isFirstPromotion = true;
    private boolean isFirstSpecial = true;
    private boolean isFirstActivity = true;

    private EvaluateReceiver evaluateReceiver;
    private GoodsReceiver goodsReceiver;
    /**
     * True only while tab 0 is selected. The IM message listener shows no popup while it is set.
     */
    private boolean isChatFragment = false;
    private final boolean isShow = true;
    @BindView(R.id.ll_treasure)
    LinearLayout ll_promotion;
    @BindView(R.id.tv_treasure_timer)
    TextView tv_treasure_timer;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.ll_special)
    LinearLayout ll_special;
    @BindView(R.id.tv_special_timer)
    TextView tv_special_timer;
    @BindView(R.id.tv_activity_timer)
    TextView tv_activity_timer;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    /**
     * One loading popup shared by the three banner click handlers. Any banner request's success or
     * error dismisses whichever popup is stored here at that moment.
     */
    private LoadingPopupView loadingPopup;
    /**
     * The 60-second countdown that triggers the next heartbeat. stopTimer cancels it and sets it
     * to null, and startTimer creates a new one each cycle.
     */
    private SilentCountDownTimerUtils mTimer;
    /**
     * One countdown per banner. Each is cancelled before being replaced, so only one timer writes
     * to each timer TextView, and onDestroy cancels whatever each field holds last.
     */
    private ClockCountDownTimerUtils promotionTimer, specialTimer, activityTimer;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        setStatusBarMode();
        // initView must run before initIM and initData, because their callbacks use the bound
        // views and the fragments created in initFL.
        initSocket();
        initView();
        initIM();
        initGP();
        initReceiver();
        SoundPlayerManager.getInstance().init(this);

        // initData runs one second after init, on the UI thread, after all views, sockets and
        // listeners above are in place.
        ThreadManager.getInstance().runOnUIThreadDelayed(this::initData, 1000L);
    }

    private void initView() {
        initFL();
        initListener();
        initBtnIv();
    }

    private void initSocket() {
        SocketClient.getInstance().initAndConnect();
        // Clears the dialing flag before the call listener is attached. onDestroy later clears the
        // ON_CALL and AVAILABLE_COINS listeners registered here.
        ClientSessionIdManager.getInstance().setIsDialing(false);
        SocketClient.getInstance().addOnCallListener();
        // Copies the pushed "coins" integer into CoinManager. A payload without that key, or with
        // a value that is not an int, throws JSONException, which is swallowed, so the stored
        // balance stays as it was.
        SocketClient.getInstance().addListener(EvtType.AVAILABLE_COINS, (eventName, args, json) -> {
            try {
                int coins = json.getInt("coins");
                CoinManager.getInstance().setCoin(coins);
            } catch (JSONException e) {
            }
        });
    }

    private void initListener() {
        // Every tab selection runs changeFragment with the new position.
        mBottomBarLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            changeFragment(currentPosition);
        });
        // The starting tab matches the fragment initFL shows: 1 (video) when getIsReviewPkg() is
        // true, otherwise 2 (anchor).
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            mBottomBarLayout.setCurrentItem(1);
        } else {
            mBottomBarLayout.setCurrentItem(2);
        }
    }

    private void initFL() {
        chatFragment = new ChatFragment();
        videoFragment = new VideoFragment();
        anchorFragment = new AnchorFragment();
        profileFragment = new ProfileFragment();
        // All four fragments are added once and then hidden. Switching tabs afterwards only
        // toggles visibility, so each fragment keeps its state.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, this.chatFragment);
        fragmentTransaction.add(R.id.fl_content, this.videoFragment);
        fragmentTransaction.add(R.id.fl_content, this.anchorFragment);
        fragmentTransaction.add(R.id.fl_content, this.profileFragment);
        setHideAllFragment(fragmentTransaction);
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            fragmentTransaction.show(this.videoFragment);
        } else {
            fragmentTransaction.show(this.anchorFragment);
            // Clearing these flags here means the first banner loads in this mode already pop
            // their center dialogs.
            isFirstActivity = false;
            isFirstPromotion = false;
            isFirstSpecial = false;
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides all four fragments in the caller's transaction. The caller shows exactly one in the
     * same commit, so there is no moment where two are visible.
     */
    private void setHideAllFragment(FragmentTransaction transaction) {
        transaction.hide(this.chatFragment);
        transaction.hide(this.videoFragment);
        transaction.hide(this.anchorFragment);
        transaction.hide(this.profileFragment);
    }

    /**
     * Maps position 0 to chat, 1 to video, 2 to anchor and 3 to profile. For example, selecting 3
     * hides all four and shows profileFragment in one commit. Any other position leaves all four
     * hidden.
     */
    private void changeFragment(int currentPosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        setHideAllFragment(fragmentTransaction);
        if (currentPosition == 0) {
            isChatFragment = true;
        } else {
            isChatFragment = false;
        }
        switch (currentPosition) {
            case 0:
                // The fields are filled in initFL, so the show branch is the normal path. The add
                // branch only runs if a field has become null.
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    fragmentTransaction.add(R.id.fl_content, this.chatFragment);
                } else {
                    fragmentTransaction.show(this.chatFragment);
                }
                break;
            case 1:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    fragmentTransaction.add(R.id.fl_content, this.videoFragment);
                } else {
                    fragmentTransaction.show(this.videoFragment);
                }
                break;
            case 2:
                if (anchorFragment == null) {
                    anchorFragment = new AnchorFragment();
                    fragmentTransaction.add(R.id.fl_content, this.anchorFragment);
                } else {
                    fragmentTransaction.show(this.anchorFragment);
                }
                break;
            case 3:
                if (profileFragment == null) {
                    profileFragment = new ProfileFragment();
                    fragmentTransaction.add(R.id.fl_content, this.profileFragment);
                } else {
                    fragmentTransaction.show(this.profileFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    private void initIM() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The database is opened per user id. Without user info it is opened with an empty id
            // instead.
            DbManager.getInstance(getContext()).openDb(userInfo.getUserId());
        } else {
            DbManager.getInstance(getContext()).openDb("");
        }
        IMManager.getInstance().getRCToken();
        // The unread total is observed with this activity as lifecycle owner and shown as the
        // badge on tab 0.
        IMManager.getInstance().getUnReadData().observe(this, aLong -> setUnRead(aLong.intValue()));
        IMManager.getInstance().setNoneFlagMsgListener(msg -> {
            if (LCMContentType.SPECIAL_OFFER.equals(msg.getContentType())) {
                // The flag is cleared before the refetch, so the offer pushed over IM always pops
                // its center dialog on success.
                isFirstSpecial = false;
                getLastSpecialOffer();
            }
            else if (LCMContentType.ACTIVITY_MSG.equals(msg.getContentType())) {
                isFirstActivity = false;
                getActivityMsg();
            }
            else if (LCMContentType.ONLINE_PUSH.equals(msg.getContentType())) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.getExtra());
                    jsonObject.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A popup is shown only if every check passes: getIsReviewPkg() is false, the sender is
        // not blacklisted, type is 1 or less, the front activity is none of the six listed
        // screens, and the chat tab is not showing.
        IMManager.getInstance().setMessageListener((message, type) -> {
            try {
                String targetId = message.getTargetId();
                Strategy strategy = StrategyManager.getInstance().getStrategy();
                if (strategy.getIsReviewPkg()) {
                    return;
                }
                if (strategy.getOfficialBlacklistUserIds().contains(targetId)) {
                    return;
                }
                if (type > 1) {
                    return;
                }
                // The screen checks use whatever ActivityCollector reports, not this activity,
                // because this listener fires while other screens are in front.
                Activity activity = ActivityCollector.getActivity();
                if (activity instanceof ConversationActivity) {
                    return;
                }
                if (activity instanceof VideoChatViewActivity) {
                    return;
                }
                if (activity instanceof CallActivity) {
                    return;
                }
                if (activity instanceof RegistrationActivity) {
                    return;
                }
                if (activity instanceof LoginActivity) {
                    return;
                }
                if (activity instanceof SplashActivity) {
                    return;
                }
                if (isChatFragment) {
                    return;
                }
                MessageContent messageContent = message.getContent();
                // Text and hyperlink messages show their own text, and images show the fixed
                // "[Image]" label.
                String content = "";
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    content = textMessage.getContent();
                }
                else if (messageContent instanceof HyperLinkMsg) {
                    HyperLinkMsg hyperLinkMsg = (HyperLinkMsg) messageContent;
                    content = hyperLinkMsg.getContent();
                }
                else if (messageContent instanceof ImageMessage) {
                    content = "[Image]";
                }

                // Any other content type stops here, so it gets no popup even though the earlier
                // checks passed.
                if (!(messageContent instanceof TextMessage) && !(messageContent instanceof HyperLinkMsg) && !(messageContent instanceof ImageMessage)) {
                    return;
                }
                // The sender's profile is fetched only to get the avatar and nickname for the
                // popup.
                XHttpProxy.proxy(ProxyService.class).getUserInfo(targetId).subscribeWith(new IMMsgPopupSubscriber(this, targetId, content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Holds the most recent IM popup, set by IMMsgPopupSubscriber when the profile request
     * succeeds.
     */
    IMMsgPopup imMsgPopup;

    /**
     * A static class with an explicit activity reference. On success it writes the new popup back
     * into activity.imMsgPopup. The popup is attached to ActivityCollector's current activity, so
     * it appears over whichever screen is in front.
     */
    private static class IMMsgPopupSubscriber extends NoTipRequestSubscriber<UserInfo> {
        final MainActivity activity;
        final String targetId;
        final String content;

        IMMsgPopupSubscriber(MainActivity activity, String targetId, String content) {
            this.activity = activity;
            this.targetId = targetId;
            this.content = content;
        }

        @Override
        protected void onSuccess(UserInfo userInfo) {
            activity.imMsgPopup = DialogUtil.showIMMsg(ActivityCollector.getActivity(), ActivityCollector.getActivity(), targetId, userInfo.getAvatarUrl(), userInfo.getNickname(), content);
        }
    }

    private PresentedGetPopup presentedGetPopup;

    private RegisterFreePopup registerFreePopup;

    /**
     * When the server reports gifted coins, adds them to the local balance and shows the gift
     * dialog. For example, a balance of 100 and a response of 30 gives 130. A value of 0 or less
     * changes nothing and shows nothing.
     */
    private void presentedGet() {
        XHttpProxy.proxy(ProxyService.class).presentedGet().subscribeWith(new NoTipRequestSubscriber<PresentedResp>() {
            @Override
            protected void onSuccess(PresentedResp resp) {
                int coins = resp.getCoins();
                if (coins > 0) {
                    int coin = CoinManager.getInstance().getCoin();
                    CoinManager.getInstance().setCoin(coin + coins);
                    presentedGetPopup = DialogUtil.showPresentedGet(getContext(), resp);
                }
            }
        });
    }

    /**
     * Same as presentedGet, but the server returns a bare count. That count is wrapped in a
     * PresentedResp so the register-free dialog can take the same type.
     */
    private void registerFree() {
        XHttpProxy.proxy(ProxyService.class).registerFree().subscribeWith(new NoTipRequestSubscriber<Integer>() {
            @Override
            protected void onSuccess(Integer integer) {
                if (integer > 0) {
                    PresentedResp resp = new PresentedResp();
                    resp.setCoins(integer);
                    int coin = CoinManager.getInstance().getCoin();
                    CoinManager.getInstance().setCoin(coin + integer);
                    registerFreePopup = DialogUtil.showRegisterFree(getContext(), resp);
                }
            }
        });
    }

    /**
     * Loads the promotion banner. It is also the banner's click handler, so a click refetches it
     * and, with isFirstPromotion already false, pops the center dialog.
     */
    private void getPromotion() {
        XHttpProxy.proxy(ProxyService.class).getPromotion("GP").subscribeWith(new NoTipRequestSubscriber<PromotionResp>() {
            @Override
            protected void onSuccess(PromotionResp resp) {
                // Success and error both dismiss the loading popup, so a spinner opened by a click
                // never stays on screen.
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }

                if (resp.getIsPromotion()) {
                    if (ll_promotion != null) {
                        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                            ll_promotion.setVisibility(View.GONE);
                        } else {
                            ll_promotion.setVisibility(View.VISIBLE);
                        }
                    }
                    if (ll_promotion != null) {
                        // The listener is set again on every success and replaces the previous
                        // one.
                        ll_promotion.setOnClickListener(v -> {
                            // The handler continues only when Check.isFastClick() returns true.
                            if (!Check.isFastClick()) {
                                return;
                            }
                            loadingPopup = DialogUtil.showLoading(getContext(), "");
                            getPromotion();
                        });
                    }
                    // The remaining time comes from the server. For example, 90000 ms counts down
                    // on tv_treasure_timer in 1000 ms steps, and the callback given to the timer
                    // hides the panel.
                    int surplusMillisecond = resp.getSurplusMillisecond();
                    if (promotionTimer != null) promotionTimer.cancel();
                    promotionTimer = new ClockCountDownTimerUtils(tv_treasure_timer, surplusMillisecond, 1000L, () -> {
                        if (ll_promotion != null) {
                            ll_promotion.setVisibility(View.GONE);
                        }
                    });
                    promotionTimer.start();

                    // The first success stays silent. Every later success also pops the center
                    // dialog.
                    if (!isFirstPromotion) {
                        DialogUtil.showPromotionCenter(getContext(), getActivity(), resp);
                    }
                    isFirstPromotion = false;
                } else {
                    // With no active promotion the panel is hidden, although any running
                    // promotionTimer is left as it is.
                    if (ll_promotion != null) {
                        ll_promotion.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as getPromotion, for the special offer. Only the first element of the list is
     * used, and an empty list hides the panel.
     */
    private void getLastSpecialOffer() {
        XHttpProxy.proxy(ProxyService.class).getLastSpecialOffer("GP", "").subscribeWith(new NoTipRequestSubscriber<List<PromotionResp>>() {
            @Override
            protected void onSuccess(List<PromotionResp> resp) {
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
                if (resp.size() != 0) {
                    PromotionResp promotion = resp.get(0);

                    if (ll_special != null) {
                        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                            ll_special.setVisibility(View.GONE);
                        } else {
                            ll_special.setVisibility(View.VISIBLE);
                        }
                    }
                    if (ll_special != null) {
                        ll_special.setOnClickListener(v -> {
                            if (!Check.isFastClick()) {
                                return;
                            }
                            loadingPopup = DialogUtil.showLoading(getContext(), "");
                            getLastSpecialOffer();
                        });
                    }
                    // The first offer's remaining time drives tv_special_timer. The callback given
                    // to the timer hides ll_special.
                    int remainMilliseconds = promotion.getRemainMilliseconds();
                    if (specialTimer != null) specialTimer.cancel();
                    specialTimer = new ClockCountDownTimerUtils(tv_special_timer, remainMilliseconds, 1000L, () -> {
                        if (ll_special != null) {
                            ll_special.setVisibility(View.GONE);
                        }
                    });
                    specialTimer.start();

                    if (!isFirstSpecial) {
                        DialogUtil.showSpecialOfferCenter(getContext(), getActivity(), promotion);
                    }
                    isFirstSpecial = false;
                } else {
                    if (ll_special != null) {
                        ll_special.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
        });
    }

    /**
     * Picks a display phase from the notice, start and end times. For example, with notice 10:00,
     * start 12:00, end 14:00: at 11:00 it counts 1 h to the start and then on to the end; at 13:00
     * it counts 1 h to the end; at 09:00 or 15:00 it hides the panel.
     */
    private void getActivityMsg() {
        XHttpProxy.proxy(ProxyService.class).getActivityMsg().subscribeWith(new NoTipRequestSubscriber<ActivityMsgResp>() {
            @Override
            protected void onSuccess(ActivityMsgResp resp) {
                try {
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    long end = TimeUtil.getLongByString(resp.getEndTime());
                    long start = TimeUtil.getLongByString(resp.getStartTime());
                    long notice = TimeUtil.getLongByString(resp.getNoticeTime());
                    long current = System.currentTimeMillis();
                    // Notice period: count down to the start, then to the end
                    if (current > notice && current < start) {
                        if (ll_activity != null) {
                            if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                                ll_activity.setVisibility(View.GONE);
                            } else {
                                ll_activity.setVisibility(View.VISIBLE);
                            }
                        }
                        if (ll_activity != null) {
                            ll_activity.setOnClickListener(v -> {
                                if (!Check.isFastClick()) {
                                    return;
                                }
                                loadingPopup = DialogUtil.showLoading(getContext(), "");
                                getActivityMsg();
                            });
                        }
                        // This first timer counts only to the start. Its callback begins the
                        // second stage that counts to the end.
                        long countMillis = start - current;
                        if (activityTimer != null) activityTimer.cancel();
                        activityTimer = new ClockCountDownTimerUtils(tv_activity_timer, countMillis, 1000L, () -> {
                            // The remaining time to the end is computed when the first stage's
                            // callback runs, using the clock at that moment, so time spent
                            // counting to the start is not counted twice.
                            long endCountMillis = end - System.currentTimeMillis();
                            // Replacing activityTimer lets onDestroy cancel the second stage as
                            // well.
                            activityTimer = new ClockCountDownTimerUtils(tv_activity_timer, endCountMillis, 1000L, () -> {
                                if (ll_activity != null) {
                                    ll_activity.setVisibility(View.GONE);
                                }
                            });
                            activityTimer.start();
                        });
                        activityTimer.start();

                        if (!isFirstActivity) {
                            DialogUtil.showActivityMsgCenter(getContext(), getActivity(), resp);
                        }
                        isFirstActivity = false;
                    } else if (current > start && current < end) {
                        if (ll_activity != null) {
                            if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                                ll_activity.setVisibility(View.GONE);
                            } else {
                                ll_activity.setVisibility(View.VISIBLE);
                            }
                        }
                        if (ll_activity != null) {
                            ll_activity.setOnClickListener(v -> {
                                if (!Check.isFastClick()) {
                                    return;
                                }
                                loadingPopup = DialogUtil.showLoading(getContext(), "");
                                getActivityMsg();
                            });
                        }
                        // Already inside the running window, so a single countdown to the end is
                        // enough.
                        long countMillis = end - current;
                        if (activityTimer != null) activityTimer.cancel();
                        activityTimer = new ClockCountDownTimerUtils(tv_activity_timer, countMillis, 1000L, () -> {
                            // The hide is posted through runOnUIThread before it touches the view.
                            ThreadManager.getInstance().runOnUIThread(() -> {
                                if (ll_activity != null) {
                                    ll_activity.setVisibility(View.GONE);
                                }
                            });
                        });
                        activityTimer.start();

                        if (!isFirstActivity) {
                            DialogUtil.showActivityMsgCenter(getContext(), getActivity(), resp);
                        }
                        isFirstActivity = false;
                    } else {
                        if (ll_activity != null) {
                            ll_activity.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // A time string that fails to parse lands here. The loading popup was already
                    // dismissed, and the panel keeps its previous visibility.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
        });
    }



    /**
     * Sends one attribution record: package, version, device id, user id (empty without user info)
     * and the AFUtil campaign fields. It runs from initData whatever getIsReviewPkg() returns, and
     * the server's answer is ignored.
     */
    private void ascribeRecord() {
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            String userId = "";
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("pkg", BuildConfig.APPLICATION_ID);
            object.put("ver", BuildConfig.VERSION_NAME);
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("userId", userId);
            object.put("utmSource", AFUtil.UTM_SOURCE);
            object.put("adgroupId", AFUtil.ADGROUP_ID);
            object.put("adset", AFUtil.ADSET);
            object.put("adsetId", AFUtil.ADSET_ID);
            object.put("afStatus", AFUtil.AF_STATUS);
            object.put("agency", AFUtil.AF_AGENCY);
            object.put("afChannel", AFUtil.AF_CHANNEL);
            object.put("campaign", AFUtil.CAMPAIGN);
            object.put("campaignId", AFUtil.CAMPAIGN_ID);
            XHttp.custom(ApiService.userService.class)
                    .ascribeRecordReqs(HttpUtils.getJsonRequestBody(object))
                    .compose(RxSchedulers._io_main())
                    .subscribeWith(new NoTipRequestSubscriber<ApiResult<Boolean>>() {
                        @Override
                        protected void onSuccess(ApiResult<Boolean> resp) {
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending is printed, and init carries on.
            e.printStackTrace();
        }
    }

    /**
     * One heartbeat. Success and error both call resetTimeTask, so a failed request does not stop
     * the 60-second loop. The userActive response is only logged, and its failure is ignored.
     */
    private void activeing() {
        XHttpProxy.proxy(ProxyService.class).activeing().subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean resp) {
                resetTimeTask();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                resetTimeTask();
            }
        });
        LoginCode.getInstance().userActive(new LoginCode.CodeListener() {
            @Override
            public void onGetResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                L.log("userActive", jsonObject);
            }

            @Override
            public void onGetFailure(int status) {
            }
        });
    }

    /**
     * Cancels any pending countdown before starting a new one, so at most one heartbeat timer
     * runs. The isDestroyed check stops the loop when a response arrives after onDestroy.
     */
    private void resetTimeTask() {
        stopTimer();
        if (!isDestroyed()) {
            startTimer();
        }
    }

    private void startTimer() {
        // After 60 s the heartbeat runs on a worker thread. Its response calls resetTimeTask
        // again, so the period is 60 s plus the request time.
        mTimer = new SilentCountDownTimerUtils(60 * 1000L, 1000L, () -> ThreadManager.getInstance().runOnWorkThread(this::activeing));
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The goods button is hidden when getIsReviewPkg() is true, and the tv_goods label always
     * copies the button's visibility.
     */
    private void initBtnIv() {
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            iv_goods.setVisibility(View.GONE);
        } else {
            iv_goods.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_goods).setVisibility(iv_goods.getVisibility());
        iv_goods.setOnClickListener(v -> {
            if (!Check.isFastClick()) {
                return;
            }
            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_1, view -> {
            });
        });
    }

    /**
     * The unread count goes to the badge on tab 0, the chat tab.
     */
    private void setUnRead(int count) {
        mBottomBarLayout.setUnread(0, count);
    }

    /**
     * A second back press within 2000 ms of the hint ends the process. For example, presses at t
     * and t+1500 exit, while a press at t+2500 shows the hint again. Returning true keeps the
     * default back handling from finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                TToast.show(getContext(), "Press one more time to exit.");
                mExitTime = System.currentTimeMillis();
            } else {
                // System.exit ends the process directly, so this activity's onDestroy cleanup is
                // not run on this path.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Undoes what init set up: the two socket listeners, both receivers and the recharge listener.
     * It also cancels every timer so none of their callbacks touch views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketClient.getInstance().clearListener(EvtType.ON_CALL);
        SocketClient.getInstance().clearListener(EvtType.AVAILABLE_COINS);

        if (goodsReceiver != null) {
            unregisterReceiver(goodsReceiver);
        }
        if (evaluateReceiver != null) {
            unregisterReceiver(evaluateReceiver);
        }
        RechargeManager.getInstance().removeRechargeListener(rechargeListener);
        // stopTimer sets mTimer to null, and resetTimeTask's isDestroyed check keeps a late
        // heartbeat response from starting a new one.
        stopTimer();
        if (promotionTimer != null) promotionTimer.cancel();
        if (specialTimer != null) specialTimer.cancel();
        if (activityTimer != null) activityTimer.cancel();
    }



    /**
     * Both receivers are registered at runtime for their custom actions and are unregistered in
     * onDestroy.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Action.GOODS);
        goodsReceiver = new GoodsReceiver();
        registerReceiver(goodsReceiver, intentFilter);

        IntentFilter evaluateFilter = new IntentFilter();
        evaluateFilter.addAction(Action.EVALUATE);
        evaluateReceiver = new EvaluateReceiver();
        registerReceiver(evaluateReceiver, evaluateFilter);
    }

    /**
     * Coin gifts and banners load only when getIsReviewPkg() is false. The attribution record and
     * the heartbeat start in both cases, with the first heartbeat firing 60 s from now.
     */
    private void initData() {
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            presentedGet();
            registerFree();
            getPromotion();
            getLastSpecialOffer();
            getActivityMsg();
        }
        ascribeRecord();
        resetTimeTask();
    }

    private void initGP() {
        // Initialised with this activity. The listener added here is removed in onDestroy.
        RechargeManager.getInstance().init(getActivity());
        RechargeManager.getInstance().addRechargeListener(rechargeListener);
    }

    /**
     * After each purchase the three banners are refetched, unless getIsReviewPkg() is true. Any
     * banner whose isFirst flag is already false also pops its center dialog again.
     */
    private final RechargeManager.RechargeListener rechargeListener = purchase -> {
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            getPromotion();
            getLastSpecialOffer();
            getActivityMsg();
        }
    };
}
