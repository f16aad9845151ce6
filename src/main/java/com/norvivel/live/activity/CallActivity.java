/*
 * Shows the ringing screen for a one-to-one video call in either direction, fills it from intent
 * extras, and ends it through a pickup that opens VideoChatViewActivity, a local or remote hangup,
 * or a timer-driven hangup. The button handlers, the socket listeners and the timer callback share
 * the boolean flags below. Those flags stop an outcome from firing twice and decide whether
 * onDestroy writes a missed or canceled call log. init must run initView before initSocket and the
 * timer, because their callbacks read the channel name, user id and status that initView fills in.
 * onDestroy restores the incoming-call socket listener that initSocket removed.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.CallLogStatus;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.Entry;
import com.norvivel.live.config.EvtType;
import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.entity.CallInfo;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.entity.OnHangUp;
import com.norvivel.live.entity.OnPickUp;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.LogMng;
import com.norvivel.live.manager.SoundPlayerManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.socket.SocketClient;
import com.norvivel.live.ui.chat.CallLogViewModel;
import com.norvivel.live.util.SilentCountDownTimerUtils;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.KeyboardUtils;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.ViewUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CallActivity extends BaseActivity {

    @BindView(R.id.tv_tip_message)
    TextView tv_tip_message;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_country)
    TextView tv_country;

    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.ll_age)
    LinearLayout ll_age;

    @BindView(R.id.iv_gender)
    ImageView iv_gender;

    @BindView(R.id.iv_icon)
    CircleImageView iv_icon;

    @BindView(R.id.btn_pickup)
    ImageView btn_pickup;

    @BindView(R.id.btn_hangup)
    ImageView btn_hangup;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;

    /**
     * Cancelled and nulled by stopTimer in onDestroy.
     */
    private SilentCountDownTimerUtils mTimer;

    /**
     * Receives the CallLog rows written on a local hangup, on a remote hangup and in onDestroy.
     */
    private CallLogViewModel callLogViewModel;

    /**
     * Compared against CallSC.OUTGOING and CallSC.INCOMING; it picks which buttons are shown,
     * which log status is written and the scene label passed to LogMng.
     */
    private String status;
    private String avatar;
    private String nickname;
    private String age;
    private String country;
    private int gender;
    private String userId;
    private int callCoins;
    private String channelName;
    /**
     * Set once in initView and stored as the start of every CallLog; each log here passes 0 as the
     * third argument.
     */
    private long startTime ;
    /**
     * Set by a hangup click or by the timeout; the ON_PICKUP listener and the timer both return
     * early once it is true.
     */
    private boolean isHangUp  = false;
    /**
     * Set by whichever pickup path wins first, the socket event or the pickUp response, so
     * VideoChatViewActivity is launched once; onDestroy also reads it to keep the ON_HANGUP
     * listener.
     */
    private boolean isPickUp  = false;
    private boolean isClickPickUp  = false;
    /**
     * Set only by the remote ON_HANGUP event, so the timer does not send a second hangup.
     */
    private boolean isOnHangUp  = false;
    /**
     * Starts true and is cleared by each explicit hangup or pickup. If the screen closes with it
     * still true, onDestroy logs CANCELED for outgoing calls and MISSED otherwise. A timeout sets
     * only isHangUp, so a timed-out call still reaches that branch.
     */
    private boolean isMissed = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void init() {
        setFullScreen();
        initView();
        initSocket();
        // Each step is wrapped on its own, so a timer failure does not undo the screen that is
        // already built.
        try {
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

        // The ringing sound is posted to the UI thread and is stopped again in onDestroy.
        ThreadManager.getInstance().runOnUIThread(() -> {
            try {
                SoundPlayerManager.getInstance().playCalling();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        try {
            callLogViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(CallLogViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        startTime = System.currentTimeMillis();
        try {
            // Any exception in the extras handling below, such as a missing TYPE extra, is caught
            // at the end. In that case the profile views stay unfilled and no button listeners are
            // set.
            status = (String) getIntent().getSerializableExtra(CallSC.TYPE);
            OnCall onCall = (OnCall) getIntent().getSerializableExtra(CallSC.ON_CALL);
            // Outgoing: the profile comes from CALL_INFO, the price and channel come from ON_CALL,
            // and the pickup button is hidden.
            if (status.equals(CallSC.OUTGOING)) {
                btn_pickup.setVisibility(View.GONE);
                CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra(CallSC.CALL_INFO);
                avatar = callInfo.getAvatar();
                nickname = callInfo.getNickname();
                age = callInfo.getAge() + "";
                country = callInfo.getCountry();
                gender = callInfo.getGender();
                callCoins = onCall.getUnitPrice();
                userId = callInfo.getUserId();
                initUI();
                channelName = onCall.getChannelName();
                LogMng.getInstance().setLogCall(channelName,"enter","calling","");
                // Writes the CANCELED row before asking the server to hang up. The screen closes
                // only when hangUp's response is true, and isMissed is cleared first so onDestroy
                // writes no second row.
                btn_hangup.setOnClickListener(view -> {
                    isHangUp = true;
                    isMissed = false;
                    ThreadManager.getInstance().runOnUIThread(() -> {
                        try {
                            SoundPlayerManager.getInstance().playCallEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    CallLog callLog = new CallLog(
                            userId,
                            startTime,
                            0,
                            CallLogStatus.CANCELED
                    );
                    callLog.setAvatarUrl(avatar);
                    callLog.setNickName(nickname);

                    try {
                        callLogViewModel.insertCallLogs(callLog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hangUp(channelName,"1",userId);
                    LogMng.getInstance().setLogCall(channelName,"hangup","calling","hangup_button");
                });
            } else if (status.equals(CallSC.INCOMING)) {
                // Incoming: every profile field and the price come from the ON_CALL extra itself.
                avatar = onCall.getAvatarThumbUrl();
                nickname = onCall.getNickname();
                age = onCall.getAge() + "";
                country = onCall.getCountry();
                gender = onCall.getGender();
                callCoins = onCall.getUnitPrice();
                userId = onCall.getFromUserId();
                initUI();
                channelName = onCall.getChannelName();
                LogMng.getInstance().setLogCall(channelName,"enter","oncall","");
                btn_pickup.setVisibility(View.VISIBLE);
                btn_pickup.setOnClickListener(view -> {
                    isClickPickUp= true;
                    // Free calls skip the balance check. Otherwise a balance below the per-minute
                    // price, for example 50 coins against 60, shows DialogUtil.showGoodMsg with
                    // SOURCE_7 and does not answer.
                    if (onCall.getIsFree()) {
                        pickUp(onCall);
                    } else {
                        if(CoinManager.getInstance().getCoin() < callCoins){
                            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_7, i -> {
                                return;
                            });
                        }else{
                            pickUp(onCall);
                        }
                    }
                });
                // Same flow as the outgoing hangup, but the row is logged as REJECTED.
                btn_hangup.setOnClickListener(view -> {
                    isHangUp = true;
                    isMissed = false;
                    ThreadManager.getInstance().runOnUIThread(() -> {
                        try {
                            SoundPlayerManager.getInstance().playCallEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    CallLog callLog = new CallLog(
                            userId,
                            startTime,
                            0,
                            CallLogStatus.REJECTED
                    );
                    callLog.setAvatarUrl(avatar);
                    callLog.setNickName(nickname);

                    callLogViewModel.insertCallLogs(callLog);
                    hangUp(channelName,"1",userId);
                    LogMng.getInstance().setLogCall(channelName,"hangup","oncall","hangup_button");

                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        // The avatar goes into the round icon and, blurred with radius 14 and sampling 3, into the
        // full-screen cover; the grid image serves as the thumbnail while each loads.
        Glide.with(getContext()).load(avatar).thumbnail(Glide.with(getContext()).load(R.mipmap.bg_anchor_grid)).into(iv_icon);
        Glide.with(getContext()).load(avatar)
                .thumbnail(Glide.with(getContext()).load(R.mipmap.bg_anchor_grid))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 3)))
                .into(iv_cover);
        tv_nickname.setText(nickname);
        tv_age.setText(age);
        tv_country.setText(country);
        ll_age.setBackground(ViewUtils.genderBgDraw(getContext(), gender));
        int genderId = ViewUtils.genderId(gender);
        // When genderId is 0, no icon is loaded and the view's visibility is left unchanged.
        if (genderId != 0) {
            Glide.with(getContext()).load(genderId).into(iv_gender);
            iv_gender.setVisibility(View.VISIBLE);
        }
        // Tip priority: hidden for a review package, then server-sent uiTips, then a VIP price
        // line, then the standard price line. For example, a VIP user with callCoins 60 sees
        // VIP_charged, then 60, then coins_per_minute.
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            tv_tip_message.setVisibility(View.GONE);
        } else {
            OnCall onCall = (OnCall) getIntent().getSerializableExtra(CallSC.ON_CALL);
            if(onCall.getUiTips() != null){
               tv_tip_message.setText(new SpannableString(onCall.getUiTips()));
               tv_tip_message.setVisibility(View.VISIBLE);
            }else{
                if (UserInfoManager.getInstance().getUserInfo().getIsVip()) {
                    if (callCoins > 0) {
                        tv_tip_message.setText(new SpannableString(ResUtils.getStr("VIP_charged") + " " + String.valueOf(callCoins) + " " + ResUtils.getStr("coins_per_minute")));
                        tv_tip_message.setVisibility(View.VISIBLE);
                    } else {
                        // With no price in ON_CALL, the VIP price is fetched from the other user's
                        // profile and shown when the request succeeds; on failure the tip is left
                        // untouched.
                        XHttpProxy.proxy(ProxyService.class).getUserInfo(userId).subscribe(new NoTipRequestSubscriber<UserInfo>() {
                            @Override
                            protected void onSuccess(UserInfo userInfo) {
                                tv_tip_message.setText(new SpannableString(ResUtils.getStr("VIP_charged") + " " + String.valueOf(userInfo.getVipUnitPrice()) + " " + ResUtils.getStr("coins_per_minute")));
                                tv_tip_message.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    tv_tip_message.setText(new SpannableString(ResUtils.getStr("will_be_charged") + " " + String.valueOf(callCoins) + " " + ResUtils.getStr("coins_per_minute")));
                    tv_tip_message.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void initSocket() {
        // Remote hangup: events for another client session are ignored. The local status variable
        // shadows the field, so the field is read as this.status. An outgoing call ended remotely
        // is logged REJECTED and an incoming one MISSED. Parse or insert errors fall into the
        // empty catch, and finish is then not reached.
        SocketClient.getInstance().addListener(EvtType.ON_HANGUP, (eventName, eventId, object) -> {
            try {
                OnHangUp onHangUp = JSON.parseObject(object.toString(), OnHangUp.class);
                String sessionId = ClientSessionIdManager.getInstance().getClientSessionId();
                if (!sessionId.equals(onHangUp.getClientSessionId())) {
                    return;
                }
                isOnHangUp =true;
                isMissed = false;
                String status;
                if(CallSC.OUTGOING.equals(this.status)){
                    LogMng.getInstance().setLogCall(channelName,"hangup","calling","onHangUp");
                    status = CallLogStatus.REJECTED;
                }else{
                    LogMng.getInstance().setLogCall(channelName,"hangup","oncall","onHangUp");
                    status = CallLogStatus.MISSED;
                }


                CallLog callLog = new CallLog(
                        userId,
                        startTime,
                        0,
                        status
                );
                callLog.setAvatarUrl(avatar);
                callLog.setNickName(nickname);
                callLogViewModel.insertCallLogs(callLog);
                finish();
            } catch (Exception e) {

            }
        });

        // Remote pickup: the event is ignored after a local hangup, after an earlier pickup, or
        // when it belongs to another session. The CALL_INFO extra is forwarded so the video screen
        // receives the same CallInfo.
        SocketClient.getInstance().addListener(EvtType.ON_PICKUP, (eventName, eventId, object) -> {
            try {
                if (isHangUp || isPickUp ) return;
                OnPickUp onPickUp = JSON.parseObject(object.toString(), OnPickUp.class);
                String sessionId = ClientSessionIdManager.getInstance().getClientSessionId();
                if (!sessionId.equals(onPickUp.getClientSessionId())) {
                    return;
                }
                isPickUp = true;
                isMissed = false;
                CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra(CallSC.CALL_INFO);
                Intent intent = new Intent();
                intent.putExtra(CallSC.TYPE, EvtType.ON_PICKUP);
                intent.putExtra(CallSC.ON_PICK_UP, onPickUp);
                intent.putExtra(CallSC.CALL_INFO, callInfo);
                intent.setClass(getContext(), VideoChatViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                finish();
            } catch (Exception e) {

            }

        });
        // Stops further incoming-call events while this screen is up; onDestroy registers them
        // again through addOnCallListener.
        SocketClient.getInstance().clearListener(EvtType.ON_CALL);
    }

    private void pickUp(OnCall onCall) {
        // Asks the server to pick up with the body {"channelName": ...}. Only code 0 with data
        // true opens the video screen, with ON_CALL as TYPE.
        JSONObject object = new JSONObject();
        object.put("channelName", onCall.getChannelName());
        XHttp.custom(ApiService.videoCall.class)
                .pickUp(HttpUtils.getJsonRequestBody(object))
                .compose(RxSchedulers._io_main())
                .subscribeWith(new NoTipRequestSubscriber<ApiResult<Boolean>>() {
                    @Override
                    protected void onSuccess(ApiResult<Boolean> booleanApiResult) {
                        if (booleanApiResult.getCode() == 0 && booleanApiResult.getData()) {
                            // Guards against the socket ON_PICKUP path having already launched the
                            // video screen.
                            if (isPickUp) return;
                            isPickUp = true;
                            isMissed = false;
                            Intent intent = new Intent();
                            intent.putExtra(CallSC.TYPE, EvtType.ON_CALL);
                            intent.putExtra(CallSC.ON_CALL, onCall);
                            intent.setClass(getContext(), VideoChatViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onNext(ApiResult<Boolean> booleanApiResult) {
                        super.onNext(booleanApiResult);
                        // Checked on every response after super.onNext; code 20010009 shows the
                        // same dialog as the low-balance check.
                        if (booleanApiResult.getCode() == 20010009) {
                            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_7, i -> {
                                return;
                            });
                        }
                    }
                });
    }

    private void hangUp(String channelName,String scene,String userId ) {
        // Every caller in this class passes scene "1". The activity finishes only when the
        // response is true, so a false or failed request leaves the screen open.
        XHttpProxy.proxy(ProxyService.class).hangUp(channelName,scene,userId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {
                if(aBoolean){
                    finish();
                }
            }
        });
    }

    // Hangs up automatically if nobody answered or hung up within 20 seconds
    private void startTimer() {
        try {
            // Passes 20 * 1000 = 20000 ms and a 1000 ms step. The callback moves to a work thread
            // and hangs up only if no hangup, pickup or remote hangup has happened yet. It sets
            // isHangUp first so that it acts once.
            mTimer = new SilentCountDownTimerUtils(20 * 1000, 1000, () -> ThreadManager.getInstance().runOnWorkThread(() -> {
                try {
                    if (!isHangUp && !isPickUp && !isOnHangUp) {
                        isHangUp = true;
                        hangUp(channelName,"1",userId);
                        if(CallSC.OUTGOING.equals(status) ){
                            LogMng.getInstance().setLogCall(channelName,"hangup","calling","time_out");
                        }else if(CallSC.INCOMING.equals(status)){
                            LogMng.getInstance().setLogCall(channelName,"hangup","oncall","time_out");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }));
            mTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        // Nulling the field after cancel makes a second call do nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        // This runs on every exit path, but only calls still marked as missed get a row here.
        if (isMissed) {
            CallLog callLog = new CallLog(
                    userId,
                    startTime,
                    0,
                    CallSC.OUTGOING.equals(status) ? CallLogStatus.CANCELED : CallLogStatus.MISSED
            );
            callLog.setAvatarUrl(avatar);
            callLog.setNickName(nickname);
            try {
                callLogViewModel.insertCallLogs(callLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restores the incoming-call listener that initSocket cleared.
        SocketClient.getInstance().addOnCallListener();
        ThreadManager.getInstance().runOnUIThread(() -> {
            try {
                SoundPlayerManager.getInstance().stopCalling();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        if (!isPickUp) SocketClient.getInstance().clearListener(EvtType.ON_HANGUP);  // picked up: the in-call screen listens
        // ON_PICKUP is cleared on every exit, unlike ON_HANGUP.
        SocketClient.getInstance().clearListener(EvtType.ON_PICKUP);
        if(CallSC.OUTGOING.equals(status) ){
            LogMng.getInstance().setLogCall(channelName,"exit","calling","");
        }else if(CallSC.INCOMING.equals(status)){
            LogMng.getInstance().setLogCall(channelName,"exit","oncall","");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When onDisableBackKeyDown returns false, super is skipped and the key is reported as not
        // handled; otherwise the default handling decides.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }
}
