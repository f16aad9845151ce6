/*
 * Drives a grid of broadcaster cards and lets the viewer start a video call from a card. convert
 * sizes each card by its position, fills in the cover, profile details and presence, and wires two
 * taps. A card tap opens the profile; the call button either opens a recharge dialog or goes to
 * channelCreate. channelCreate posts a channel-create request, guarded by the dialing flag held in
 * ClientSessionIdManager, and on result code 0 launches CallActivity as an outgoing call. The
 * review-package flag from StrategyManager decides whether prices, status and the coin check
 * apply.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.activity.CallActivity;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.CallType;
import com.norvivel.live.config.Entry;
import com.norvivel.live.config.OnlineStatus;
import com.norvivel.live.entity.CallInfo;
import com.norvivel.live.entity.InfoStream;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.LogMng;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.norvivel.live.util.ViewUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GridInfoAdapter extends BaseQuickAdapter<InfoStream, BaseViewHolder> {
    /**
     * Used for colours, toasts and starting activities; the callbacks in channelCreate also use it
     * after the request returns.
     */
    private Context mContext;

    public GridInfoAdapter(ArrayList<InfoStream> data, Context mContext) {
        super(R.layout.item_gridinfo_card, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoStream item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageView ivGender = holder.getView(R.id.iv_gender);
        View itemView = holder.itemView;
        // Heights repeat every five positions: remainder 0 gives 270dp, 1 gives 230, 2 gives 260,
        // 3 gives 250 and 4 gives 240. For example, position 7 gives 7 % 5 = 2, so both the card
        // and its cover become 260dp. Setting both keeps the cover height equal to the card
        // height.
        int pos = holder.getLayoutPosition() % 5;
        if (pos == 0) {
            ViewUtils.setHeight(itemView, ViewUtils.dip2px(itemView.getContext(), 270));
            ViewUtils.setHeight(cover,
                ViewUtils.dip2px(cover.getContext(), 270));
        } else if (pos == 1) {
            ViewUtils.setHeight(itemView, ViewUtils.dip2px(itemView.getContext(), 230));
            ViewUtils.setHeight(cover,
                ViewUtils.dip2px(cover.getContext(), 230));
        } else if (pos == 2) {
            ViewUtils.setHeight(itemView, ViewUtils.dip2px(itemView.getContext(), 260));
            ViewUtils.setHeight(cover,
                ViewUtils.dip2px(cover.getContext(), 260));
        } else if (pos == 3) {
            ViewUtils.setHeight(itemView, ViewUtils.dip2px(itemView.getContext(), 250));
            ViewUtils.setHeight(cover,
                ViewUtils.dip2px(cover.getContext(), 250));
        } else {
            ViewUtils.setHeight(itemView, ViewUtils.dip2px(itemView.getContext(), 240));
            ViewUtils.setHeight(cover,
                ViewUtils.dip2px(cover.getContext(), 240));
        }
        // The bundled grid background shows as a thumbnail until the avatar finishes loading into
        // the cover.
        Glide.with(holder.itemView)
            .load(item.getAvatar())
            .thumbnail(Glide.with(holder.itemView).load(R.mipmap.bg_anchor_grid))
            .into(cover);

        holder.setText(R.id.tv_nickname, item.getNickname());

        holder.setText(R.id.tv_age, String.valueOf(item.getAge()));
        int gender = item.getGender();
        LinearLayout llAge = holder.findView(R.id.ll_age);
        llAge.setBackground(ViewUtils.genderBgDraw(getContext(), gender));

        int genderId = ViewUtils.genderId(gender);
        if (genderId != 0) {
            Glide.with(holder.itemView).load(genderId).into(ivGender);
            holder.setVisible(R.id.iv_gender, true);
        } else {
            holder.setVisible(R.id.iv_gender, false);
        }

        LinearLayout ll_callCoins = holder.getView(R.id.ll_callCoins);
        LinearLayout ll_state = holder.getView(R.id.ll_state);
        // With the review-package flag set, the price row and the status row are hidden. Under the
        // same flag, the call button later skips the coin check.
        if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            ll_callCoins.setVisibility(View.GONE);
            ll_state.setVisibility(View.GONE);
        } else {
            ll_callCoins.setVisibility(View.VISIBLE);
            ll_state.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_country, item.getCountry());

        // Shows the price as call coins with a "/min" suffix; for example, 60 becomes "60/min".
        holder.setText(R.id.tv_callCoins, String.valueOf(item.getCallCoins()) + "/min");
        CircleImageView ivCall = holder.getView(R.id.iv_call);
        TextView vPoint = holder.findView(R.id.v_point);
        TextView tv_status = holder.findView(R.id.tv_status);
        // TextUtils.isEmpty also covers null. In that case the label reads ONLINE, which matches
        // the last branch below, where an unknown status is treated as online.
        if (!TextUtils.isEmpty(item.getStatus())) {
            tv_status.setText(new SpannableString(item.getStatus()));
        } else {
            tv_status.setText(new SpannableString(OnlineStatus.ONLINE));
        }
        GradientDrawable background = (GradientDrawable) vPoint.getBackground();
        // The status decides the dot colour, the label colour, the call icon and the click
        // behaviour. Online, available and any unlisted or empty status get the bordered
        // iv_call_on button, which can place a call. In call, busy and offline each get their own
        // colour and the iv_call_nor icon with no border; tapping it only shows a toast.
        if (OnlineStatus.ONLINE.equals(item.getStatus()) || OnlineStatus.AVAILABLE.equals(
            item.getStatus())) {
            background.setColor(mContext.getResources().getColor(R.color.point_green));
            tv_status.setTextColor(mContext.getResources().getColor(R.color.point_green));
            Glide.with(holder.itemView).load(R.mipmap.iv_call_on).into(ivCall);
            ivCall.setBorderWidth(2);
            ivCall.setOnClickListener(view -> {
                // The flag is read again at tap time, not at bind time, so a change after binding
                // still takes effect.
                if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                    channelCreate(item);
                } else {
                    // For example, a balance of 30 against a price of 60 gives 30 < 60, so the
                    // DialogUtil recharge dialog opens instead of dialing. With exactly 60 coins
                    // the call goes ahead. The dialog's coin callback does nothing here.
                    if (CoinManager.getInstance().getCoin() < item.getCallCoins()) {
                        DialogUtil.showGoodMsg(getContext(),
                            RechargeManager.getInstance().getActivityByContext(mContext),
                            Entry.SOURCE_26, coins -> {

                            });
                    } else {
                        channelCreate(item);
                    }
                }
            });
        } else if (OnlineStatus.IN_CALL.equals(item.getStatus())) {
            background.setColor(mContext.getResources().getColor(R.color.point_red));
            tv_status.setTextColor(mContext.getResources().getColor(R.color.point_red));
            Glide.with(holder.itemView).load(R.mipmap.iv_call_nor).into(ivCall);
            ivCall.setBorderWidth(0);
            ivCall.setOnClickListener(view -> {
                // A tap on an unavailable broadcaster only reports the status text in a toast.
                TToast.show(getContext(), "calling user is " + item.getStatus());
            });
        } else if (OnlineStatus.BUSY.equals(item.getStatus())) {
            background.setColor(mContext.getResources().getColor(R.color.point_yellow));
            tv_status.setTextColor(mContext.getResources().getColor(R.color.point_yellow));
            Glide.with(holder.itemView).load(R.mipmap.iv_call_nor).into(ivCall);
            ivCall.setBorderWidth(0);
            ivCall.setOnClickListener(view -> {
                TToast.show(getContext(), "calling user is " + item.getStatus());
            });
        } else if (OnlineStatus.OFFLINE.equals(item.getStatus())) {
            background.setColor(mContext.getResources().getColor(R.color.point_gray));
            tv_status.setTextColor(mContext.getResources().getColor(R.color.point_gray));
            Glide.with(holder.itemView).load(R.mipmap.iv_call_nor).into(ivCall);
            ivCall.setBorderWidth(0);
            ivCall.setOnClickListener(view -> {
                TToast.show(getContext(), "calling user is " + item.getStatus());
            });
        } else {
            background.setColor(mContext.getResources().getColor(R.color.point_green));
            tv_status.setTextColor(mContext.getResources().getColor(R.color.point_green));
            Glide.with(holder.itemView).load(R.mipmap.iv_call_on).into(ivCall);
            ivCall.setBorderWidth(2);
            ivCall.setOnClickListener(view -> {
                if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                    channelCreate(item);
                } else {
                    if (CoinManager.getInstance().getCoin() < item.getCallCoins()) {
                        DialogUtil.showGoodMsg(getContext(),
                            RechargeManager.getInstance().getActivityByContext(mContext),
                            Entry.SOURCE_26, coins -> {

                            });
                    } else {
                        channelCreate(item);
                    }
                }
            });
        }

        holder.itemView.setOnClickListener(view -> {
            // A card tap passes the user id through the static AnchorInfoActivity.userId, assigned
            // before the profile activity starts. The call button has its own listener.
            AnchorInfoActivity.userId = item.getUserId();
            mContext.startActivity(new Intent(mContext, AnchorInfoActivity.class));
        });
    }

    /**
     * Sends the create-channel request for an outgoing video call to the card's user and, on
     * success, opens CallActivity. The dialing flag lives in the ClientSessionIdManager singleton.
     * It is set here before the request and cleared in both onSuccess and onError.
     */
    private void channelCreate(InfoStream data) {
        // The "Dialing" toast appears on every call, even when the guard below then returns
        // without sending anything.
        TToast.show(getContext(), ResUtils.getStr("Dialing"));
        // Repeated taps while the flag is still set return here and send no further request.
        if (ClientSessionIdManager.getInstance().getIsDialing()) {
            return;
        }

        ClientSessionIdManager.getInstance().setIsDialing(true);
        // The request lists video SDK 1 as the only supported one. callType, playSupportType and
        // isFree are sent as strings, callSource as the POPULAR_WALL constant, and clientSessionId
        // comes from the session manager.
        List<Integer> supportVideoSdks = new ArrayList<>();
        supportVideoSdks.add(1);
        JSONObject postData = new JSONObject();
        postData.put("toUserId", data.getUserId());
        postData.put("clientSessionId",
            ClientSessionIdManager.getInstance().getClientSessionId());
        postData.put("callType", "1");
        postData.put("callSource", CallType.POPULAR_WALL);
        postData.put("playSupportType", "1");
        postData.put("isFree", "false");
        postData.put("supportVideoSdks", supportVideoSdks);
        // The request is sent as a JSON body on the io scheduler, and its result is delivered on
        // the main thread through RxSchedulers._io_main. The callbacks can therefore touch views
        // and start activities.
        XHttp
            .custom(ApiService.videoCall.class)
            .channel_create(HttpUtils.getJsonRequestBody(postData))
            .compose(RxSchedulers._io_main())
            .subscribeWith(new NoTipRequestSubscriber<ApiResult<OnCall>>() {
                @Override
                protected void onSuccess(ApiResult<OnCall> result) {
                    // The flag is cleared before anything else, so an exception in a later step
                    // cannot leave dialing blocked.
                    ClientSessionIdManager.getInstance().setIsDialing(false);
                    // Code 0 is the only success path. Any other code is logged with its value and
                    // handled below.
                    if (result.getCode() == 0) {
                        try {
                            OnCall onCall = result.getData();
                            LogMng
                                .getInstance()
                                .setLogCall(onCall.getChannelName(), "call_resp", "ok", "");
                            // CallInfo is filled from the card's InfoStream, not from the
                            // response; only OnCall comes from the server.
                            CallInfo callInfo = new CallInfo();
                            callInfo.setUserId(data.getUserId());
                            callInfo.setNickname(data.getNickname());
                            callInfo.setAvatar(data.getAvatar());
                            callInfo.setCountry(data.getCountry());
                            callInfo.setAge(data.getAge());
                            callInfo.setGender(data.getGender());
                            callInfo.setCallCoins(data.getCallCoins());

                            Intent intent = new Intent();
                            // CallActivity receives the direction as OUTGOING, plus both the
                            // callee info and the OnCall data.
                            intent.putExtra(CallSC.TYPE, CallSC.OUTGOING);
                            intent.putExtra(CallSC.CALL_INFO, callInfo);
                            intent.putExtra(CallSC.ON_CALL, onCall);
                            intent.setClass(mContext, CallActivity.class);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            LogMng
                                .getInstance()
                                .setLogCall("", "call_resp", "error", String.valueOf(result.getCode()));
                            // Result code 20010009 opens the same recharge dialog as the
                            // low-balance tap. Any other code shows the server message as a toast.
                            if (result.getCode() == 20010009) {
                                DialogUtil.showGoodMsg(GridInfoAdapter.this.getContext(),
                                    RechargeManager
                                        .getInstance()
                                        .getActivityByContext(mContext),
                                    Entry.SOURCE_26, coins -> {

                                    });
                            } else {
                                TToast.show(mContext, result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // super.onError runs first. Then the flag is cleared and the exception message
                    // is logged with an empty channel name.
                    super.onError(e);
                    ClientSessionIdManager.getInstance().setIsDialing(false);
                    LogMng
                        .getInstance()
                        .setLogCall("", "call_resp", "error", String.valueOf(e.getMessage()));
                }
            });
    }
}
