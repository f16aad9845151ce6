/*
 * Binds one entry of a scrolling video feed: the user's avatar, name and country, a looping player
 * for the entry's first video, and buttons for follow, call, chat, report and block. The holder is
 * reused for many entries, so onBind stores the entry's user id in holderUserId, clears the old
 * call handler and starts async requests for user info and online status. Their callbacks drop any
 * reply whose id no longer matches holderUserId, then rebuild the call and follow buttons and the
 * status badge. Follow, block and report taps send server requests whose replies update the shared
 * isFriend and isBlock flags. A successful call request opens CallActivity for an outgoing call.
 */
package com.norvivel.live.viewholder.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.activity.CallActivity;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.CallType;
import com.norvivel.live.config.Complain;
import com.norvivel.live.config.Entry;
import com.norvivel.live.config.OnlineStatus;
import com.norvivel.live.entity.CallInfo;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.entity.VideoPaths;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.LogMng;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.norvivel.live.view.SampleCoverVideo;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder whose view fields are filled by ButterKnife in the constructor. Click handlers are
 * reassigned on every bind or reply, because a handler left over from an earlier entry would act
 * on the wrong user.
 */
public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {

    /**
     * Passed to setPlayTag together with the row position, so the player manager can tell which
     * row's player is the current one; every holder shares this value.
     */
    public static final String TAG = "RecyclerView2List";

    @BindView(R.id.video_item_player)
    SampleCoverVideo gsyVideoPlayer;
    @BindView(R.id.iv_friend)
    ImageView iv_friend;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.fl_user)
    FrameLayout fl_user;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.fl_state)
    FrameLayout fl_state;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.v_point)
    TextView v_point;

    ImageView imageView;
    /**
     * One builder per holder, configured again and applied to the player on every onBind.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Used for Glide loads, dialogs, toasts, colour lookups and starting activities.
     */
    protected Context context = null;

    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }


    /**
     * User id of the entry now bound. Async callbacks compare against it to discard stale replies,
     * and the follow, block and report requests read it at tap time rather than at bind time.
     */
    String holderUserId;
    /**
     * Set from the latest user-info reply and then changed only by the follow and unfollow
     * replies.
     */
    boolean isFriend;
    /**
     * Set from the user-info reply and by the block and unblock replies; at tap time it decides
     * whether the more menu offers block or unblock.
     */
    boolean isBlock;

    /**
     * Runs each time the holder shows an entry; position is passed to the player as its play
     * position. Listeners that need the server's user info are installed later, in getUserInfo.
     */
    public void onBind(final int position, ChrVideoStream videoModel) {
        holderUserId = videoModel.getUserId();
        // AnchorInfoActivity reads its target from the static userId field, so the field is set
        // just before the activity starts, using the id bound at tap time.
        fl_user.setOnClickListener(v -> {
            AnchorInfoActivity.userId = holderUserId;
            context.startActivity(new Intent(context, AnchorInfoActivity.class));
        });
        Glide.with(context).load(videoModel.getAvatar()).into(iv_avatar);
        tv_nickname.setText(videoModel.getNickname());
        tv_country.setText(videoModel.getCountry());

        //report & block
        iv_more.setOnClickListener(v -> {
            // Index 0 is always report; index 1 is block or unblock, depending on isBlock when the
            // menu opens.
            String[] moreList = isBlock ? new String[]{Complain.REPORT, Complain.UNBLOCK} : new String[]{Complain.REPORT, Complain.BLOCK};
            DialogUtil.showStringList(context, moreList, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (position == 0) {
                        // The order must match Complain.REPORT_LIST, because the picked index
                        // selects the tag that is sent. For example, picking the third entry sends
                        // REPORT_LIST[2] with category RB_LIST[0].
                        String[] reportList = new String[]{Complain.PORN_GRAPHIC, Complain.FALSE_GENDER, Complain.FRAUD, Complain.POLITICAL_SENSITIVE, Complain.OTHER};
                        DialogUtil.showStringList(context, reportList, (reportPosition, reportText) -> {
                            if (reportPosition != 5) {
                                insertRecord(holderUserId, Complain.RB_LIST[0], Complain.REPORT_LIST[reportPosition]);
                            }
                        });
                    } else if (position == 1) {
                        if (!isBlock) {
                            // Blocking asks for confirmation first. The record uses category
                            // RB_LIST[1] with an empty tag, and isBlock changes only when the
                            // server replies.
                            OnConfirmListener onConfirmListener = () -> insertRecord(holderUserId, Complain.RB_LIST[1], "");
                            DialogUtil.showDialogDouble(context, null, ResUtils.getStr("sure_block"), ResUtils.getStr("Confirm"), ResUtils.getStr("Cancel"), onConfirmListener, null);
                        } else {
                            // Unblocking runs at once, without a confirmation dialog.
                            removeBlock(holderUserId);
                        }
                    }
                }
            });
        });
        //message
        iv_message.setOnClickListener(view -> {
            // Opens a private RongIM chat with the entry's user, titled with their nickname.
            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
            String userId = videoModel.getUserId();
            String nickName = videoModel.getNickname();
            RongIM.getInstance().startConversation(context, conversationType, userId, nickName, null);
        });
        // Clears the previous entry's call handler, so the call button does nothing until
        // getUserInfo succeeds for this entry.
        iv_call.setOnClickListener(null);
        getUserInfo(videoModel.getUserId());
        // The review package skips the status request, so the status badge keeps whatever
        // visibility and text it already had.
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            getUserOnlineStatus(videoModel.getUserId());
        }
        // Only the first path is played. If the list is null or empty, the first path is null, or
        // its media URL is empty, the URL stays empty.
        String playUrl = "";
        List<VideoPaths> videoPathsList = videoModel.getVideoPaths();
        if (videoPathsList != null && videoPathsList.size() > 0) {
            VideoPaths videoPaths = videoPathsList.get(0);
            if (videoPaths != null) {
                String url = videoPaths.getMediaUrl();
                if (!TextUtils.isEmpty(url)) playUrl = url;
            }
        }
        // Applies every option to gsyVideoPlayer at build(): touch gestures off, cache while
        // streaming, looping, and tagged with TAG plus the row position.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(playUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setLooping(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Unmutes when playback is prepared in the list view; in fullscreen the
                        // enter and quit callbacks below handle muting instead.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // Shows the first callback argument, cast to String, as the title of the
                        // fullscreen player.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                })
                .build(gsyVideoPlayer);
        // The title, back and fullscreen controls are hidden for in-list playback, but the
        // fullscreen button still gets its listener.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    /**
     * Opens this player in a fullscreen window. The two true flags are passed straight to
     * startWindowFullscreen.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    /**
     * Gives outside code access to this row's player so it can control playback.
     */
    public SampleCoverVideo getPlayer() {
        return gsyVideoPlayer;
    }

    //add friends
    private void addFriend() {
        // Follows holderUserId. Only a true reply sets isFriend, shows the followed icon and
        // switches the tap to unFriend; a false or failed reply leaves the button as it was.
        XHttpProxy.proxy(ProxyService.class).addFriend(holderUserId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                if (data) {
                    isFriend = data;
                    Glide.with(context).load(R.mipmap.iv_follow_on).into(iv_friend);
                    TToast.show(context, ResUtils.getStr("Thanks_for_attention"));
                    iv_friend.setOnClickListener(view -> {
                        unFriend();
                    });
                }
            }
        });
    }

    //un friend
    private void unFriend() {
        // Mirror of addFriend: only a true reply clears isFriend, shows the unfollowed icon and
        // switches the tap back to addFriend.
        XHttpProxy.proxy(ProxyService.class).unFriend(holderUserId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                if (data) {
                    isFriend = !data;
                    Glide.with(context).load(R.mipmap.iv_follow_nor).into(iv_friend);
                    TToast.show(context, ResUtils.getStr("Unfollow_successfully"));
                    iv_friend.setOnClickListener(view -> {
                        addFriend();
                    });
                }
            }
        });
    }

    /**
     * Fetches the user's profile. Its reply enables the call button and sets the follow icon and
     * the friend and block flags.
     */
    private void getUserInfo(String userId) {
        XHttpProxy.proxy(ProxyService.class).getUserInfo(userId).subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo data) {
                // The holder may be rebound while the request is in flight, so a reply for another
                // user is ignored.
                if (!userId.equals(holderUserId)) return;
                //call
                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the review package calls skip the coin check. Otherwise a balance
                        // below the unit price opens the recharge dialog: 40 coins against a price
                        // of 60 opens it, while 60 against 60 dials.
                        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                            channelCreate(data);
                        } else {
                            if (CoinManager.getInstance().getCoin() < data.getUnitPrice()) {
                                DialogUtil.showGoodMsg(context, RechargeManager.getInstance().getActivityByContext(context), Entry.SOURCE_24, money -> {
                                });
                            } else {
                                channelCreate(data);
                            }
                        }
                    }
                });
                // These flags come from this reply and then change only through the follow and
                // block requests.
                isFriend = data.getIsFriend();
                isBlock = data.getIsBlock();
                //add friend
                if (isFriend) {
                    Glide.with(context).load(R.mipmap.iv_follow_on).into(iv_friend);
                    iv_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unFriend();
                        }
                    });
                } else {
                    Glide.with(context).load(R.mipmap.iv_follow_nor).into(iv_friend);
                    iv_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addFriend();
                        }
                    });
                }
            }
        });
    }

    /**
     * call
     */
    private void channelCreate(UserInfo userInfo) {
        // The Dialing toast shows even when a dial is already in progress. The shared dialing flag
        // in ClientSessionIdManager then stops a second request, and both callbacks below clear
        // it.
        TToast.show(context, ResUtils.getStr("Dialing"));
        if (ClientSessionIdManager.getInstance().getIsDialing()) return;
        ClientSessionIdManager.getInstance().setIsDialing(true);
        // Video SDK ids this client accepts; only 1 is sent.
        List<Integer> supportVideoSdks = new ArrayList<>();
        supportVideoSdks.add(1);

        // Request body: the target user, the current client session id and the call source, plus
        // fixed call type, play support type and isFree values, all sent as strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("toUserId", userInfo.getUserId());
        jsonObject.put("clientSessionId", ClientSessionIdManager.getInstance().getClientSessionId());
        jsonObject.put("callType", "1");
        jsonObject.put("callSource", CallType.MEDIA_WALL);
        jsonObject.put("playSupportType", "1");
        jsonObject.put("isFree", "false");
        jsonObject.put("supportVideoSdks", supportVideoSdks);

        // Runs the request on an IO thread and delivers the result on the main thread, so the
        // callbacks can touch views and start activities.
        XHttp.custom(ApiService.videoCall.class).channel_create(HttpUtils.getJsonRequestBody(jsonObject)).compose(RxSchedulers._io_main()).subscribeWith(new NoTipRequestSubscriber<ApiResult<OnCall>>() {
            @Override
            protected void onSuccess(ApiResult<OnCall> result) {
                // Cleared before the code is checked, so the next tap can dial again whatever the
                // server answered.
                ClientSessionIdManager.getInstance().setIsDialing(false);
                if (result.getCode() == 0) {
                    // Any exception while building the call data or starting CallActivity is
                    // printed and swallowed, and no call screen opens.
                    try {
                        OnCall onCall = result.getData();
                        LogMng.getInstance().setLogCall(onCall.getChannelName(), "call_resp", "ok", "");
                        // Peer details come from the user-info reply captured when the call button
                        // was bound, not from a new fetch.
                        CallInfo callInfo = new CallInfo();
                        callInfo.setUserId(userInfo.getUserId());
                        callInfo.setNickname(userInfo.getNickname());
                        callInfo.setAvatar(userInfo.getAvatarUrl());
                        callInfo.setCountry(userInfo.getCountry());
                        callInfo.setAge(userInfo.getAge());
                        callInfo.setGender(userInfo.getGender());
                        callInfo.setCallCoins(userInfo.getUnitPrice());

                        // Starts CallActivity as an outgoing call, carrying the peer info and the
                        // server's OnCall data.
                        Intent intent = new Intent();
                        intent.putExtra(CallSC.TYPE, CallSC.OUTGOING);
                        intent.putExtra(CallSC.CALL_INFO, callInfo);
                        intent.putExtra(CallSC.ON_CALL, onCall);
                        intent.setClass(context, CallActivity.class);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        LogMng.getInstance().setLogCall("", "call_resp", "error", String.valueOf(result.getCode()));
                        // This code opens the same recharge dialog as the coin check; any other
                        // non-zero code shows the server's message.
                        if (result.getCode() == 20010009) {
                            DialogUtil.showGoodMsg(context, RechargeManager.getInstance().getActivityByContext(context), Entry.SOURCE_24, money -> {
                            });
                        } else {
                            TToast.show(context, result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Network and parse errors also clear the dialing flag, so the user can dial again
                // after a failure.
                ClientSessionIdManager.getInstance().setIsDialing(false);
                LogMng.getInstance().setLogCall("", "call_resp", "error", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Fetches the user's status string and colours the badge to match. The reply is dropped if the
     * holder has been rebound in the meantime.
     */
    private void getUserOnlineStatus(String userId) {
        XHttpProxy.proxy(ProxyService.class).getUserOnlineStatus(userId).subscribeWith(new NoTipRequestSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                if (!userId.equals(holderUserId)) return;
                if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                    fl_state.setVisibility(View.GONE);
                } else {
                    fl_state.setVisibility(View.VISIBLE);
                }

                // Empty or null data shows the ONLINE text. Because it matches no branch below, it
                // then falls through to green.
                if (!TextUtils.isEmpty(data)) {
                    tv_status.setText(new SpannableString(data));
                } else {
                    tv_status.setText(new SpannableString(OnlineStatus.ONLINE));
                }

                // Recolours the point's background in place, so the layout must give v_point a
                // GradientDrawable background or this cast throws.
                GradientDrawable myGrad = (GradientDrawable) v_point.getBackground();
                // ONLINE and AVAILABLE show green, IN_CALL red, BUSY yellow and OFFLINE gray; any
                // other value, including null, shows green.
                if (OnlineStatus.ONLINE.equals(data) || OnlineStatus.AVAILABLE.equals(data)) {
                    myGrad.setColor(context.getResources().getColor(R.color.point_green));// 设置颜色
                    tv_status.setTextColor(context.getResources().getColor(R.color.point_green));//设置颜色
                } else if (OnlineStatus.IN_CALL.equals(data)) {
                    myGrad.setColor(context.getResources().getColor(R.color.point_red));// 设置颜色
                    tv_status.setTextColor(context.getResources().getColor(R.color.point_red));//设置颜色
                } else if (OnlineStatus.BUSY.equals(data)) {
                    myGrad.setColor(context.getResources().getColor(R.color.point_yellow));// 设置颜色
                    tv_status.setTextColor(context.getResources().getColor(R.color.point_yellow));//设置颜色
                } else if (OnlineStatus.OFFLINE.equals(data)) {
                    myGrad.setColor(context.getResources().getColor(R.color.point_gray));// 设置颜色
                    tv_status.setTextColor(context.getResources().getColor(R.color.point_gray));//设置颜色
                } else {
                    myGrad.setColor(context.getResources().getColor(R.color.point_green));// 设置颜色
                    tv_status.setTextColor(context.getResources().getColor(R.color.point_green));//设置颜色
                }
            }
        });
    }

    //report & block
    final void insertRecord(String holderUserId, String categoryId, String tag) {
        // Sends a report (RB_LIST[0]) or block (RB_LIST[1]) record for the user id it is given.
        // For a block, isBlock takes the returned flag, and a true value makes the more menu offer
        // unblock next time.
        XHttpProxy.proxy(ProxyService.class).insertRecord(holderUserId, categoryId, tag).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                if (Complain.RB_LIST[0].equals(categoryId)) {
                    TToast.show(context, ResUtils.getStr("Report_successfully"));
                } else if (Complain.RB_LIST[1].equals(categoryId)) {
                    isBlock = data;
                    TToast.show(context, ResUtils.getStr("Block_successfully"));
                }
            }
        });
    }

    //cancel block
    final void removeBlock(String holderUserId) {
        // Removes the block on the given user.
        XHttpProxy.proxy(ProxyService.class).removeBlock(holderUserId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                // Clears isBlock on any successful reply, whatever value comes back.
                isBlock = false;
                TToast.show(context, ResUtils.getStr("Unblocked_successfully"));
            }
        });
    }
}
