/*
 * Runs the in-call screen for both sides of a call. init fills in the peer's id, name, avatar,
 * channel and log status from the Intent extras, starts the chronometer and registers a socket
 * listener for ON_HANGUP. The hang-up button and a matching server event both lead to hangUp,
 * which runs once, records a CallLog, hands it to EvaluateManager and finishes. onDestroy then
 * removes the listener and, if the call ended, broadcasts EVALUATE.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Action;
import com.norvivel.live.config.CallLogStatus;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.EvtType;
import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.db.repository.CallLogRepository;
import com.norvivel.live.entity.CallInfo;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.entity.OnHangUp;
import com.norvivel.live.entity.OnPickUp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.EvaluateManager;
import com.norvivel.live.socket.SocketClient;
import com.norvivel.live.util.KeyboardUtils;
import com.xuexiang.xhttp2.XHttpProxy;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 通话中页面：显示对方和通话时长，挂断后记录通话并弹出评价
 * 视频画面（远端、本地）只是占位
 */
public class VideoChatViewActivity extends BaseActivity {

    /**
     * Its base is set when the call starts, and hangUp measures the duration from it, so the base
     * must not move during the call.
     */
    private Chronometer chronometer;

    private String userId;
    private String nickname;
    private String avatar;
    private String channelName;
    private String status;
    private long startTime;
    /**
     * Set by the first hangUp. It blocks a second run when the button and the event both fire, and
     * it tells onDestroy whether to broadcast EVALUATE.
     */
    private boolean isEnd = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    protected void init() {
        setFullScreen();
        // The TYPE extra is compared with a String. A missing or different value takes the callee
        // branch, which then needs an ON_CALL extra.
        if (EvtType.ON_PICKUP.equals(getIntent().getSerializableExtra(CallSC.TYPE))) {
            //主叫：对方已接听
            OnPickUp onPickUp = (OnPickUp) getIntent().getSerializableExtra(CallSC.ON_PICK_UP);
            CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra(CallSC.CALL_INFO);
            userId = callInfo.getUserId();
            nickname = callInfo.getNickname();
            avatar = callInfo.getAvatar();
            channelName = onPickUp.getChannelName();
            status = CallLogStatus.OUTGOING;
        } else {
            //被叫：已接听
            OnCall onCall = (OnCall) getIntent().getSerializableExtra(CallSC.ON_CALL);
            userId = onCall.getFromUserId();
            nickname = onCall.getNickname();
            avatar = onCall.getAvatarThumbUrl();
            channelName = onCall.getChannelName();
            status = CallLogStatus.INCOMING;
        }

        CircleImageView iv_avatar = findViewById(R.id.iv_avatar);
        TextView tv_nickname = findViewById(R.id.tv_nickname);
        ImageView btn_hangup = findViewById(R.id.btn_hangup);
        chronometer = findViewById(R.id.chronometer);

        Glide.with(getContext()).load(avatar).into(iv_avatar);
        tv_nickname.setText(nickname);
        // The wall-clock start time goes into the log row, while the duration comes from
        // elapsedRealtime, which changes to the device clock do not affect.
        startTime = System.currentTimeMillis();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        btn_hangup.setOnClickListener(view -> hangUp(true));
        //对方或服务器挂断：结束本次通话，不再通知服务器
        SocketClient.getInstance().addListener(EvtType.ON_HANGUP, (eventName, eventId, object) -> {
            OnHangUp onHangUp = JSON.parseObject(object.toString(), OnHangUp.class);
            // Events carrying another client session id are ignored. hangUp touches views, so it
            // is posted to the UI thread.
            if (ClientSessionIdManager.getInstance().getClientSessionId().equals(onHangUp.getClientSessionId())) {
                runOnUiThread(() -> hangUp(false));
            }
        });
    }

    private void hangUp(boolean byMe) {
        if (isEnd) return;
        isEnd = true;
        chronometer.stop();
        // Only a local hang-up tells the server; the reply is ignored.
        if (byMe) XHttpProxy.proxy(ProxyService.class).hangUp(channelName, "1", userId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) {
            }
        });

        //通话记录
        long duration = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
        // Duration is in whole seconds, truncated: a base of 10000 ms and a clock of 75500 ms give
        // 65500 / 1000 = 65. The start time fills CallLog's endTime slot.
        CallLog callLog = new CallLog(userId, startTime, duration, status);
        callLog.setAvatarUrl(avatar);
        callLog.setNickName(nickname);
        new CallLogRepository(getApplication()).insertCallLogs(callLog);
        EvaluateManager.getInstance().setCallLog(callLog).setChannelName(channelName);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketClient.getInstance().clearListener(EvtType.ON_HANGUP);
        //本页关闭后再通知评价，评价弹窗显示在下面的页面上
        if (isEnd) {
            sendBroadcast(new Intent(Action.EVALUATE));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }
}
