/*
 * Shows a private chat with one user, whose id and display title come from the query parameters of
 * the launching intent's data URI. The chat itself is a fragment placed in the container. The
 * activity wraps it with a header that shows typing status, and with pinning, report and block,
 * gifts and a paid video call. Remote state such as the profile, block flag, pin flag and gift
 * list arrives through asynchronous HTTP or IM callbacks and is cached in fields that later click
 * handlers read. Gift-request and chat-limit listeners are set on the shared IMManager during init
 * and replaced with no-ops in onDestroy.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.CallType;
import com.norvivel.live.config.Complain;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.CallInfo;
import com.norvivel.live.entity.CreateImSessionResp;
import com.norvivel.live.entity.GiftResp;
import com.norvivel.live.entity.GiveGiftResp;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.im.IMManager;
import com.norvivel.live.im.UI.CustomConversationFragment;
import com.norvivel.live.im.message.SingleJsonMsg;
import com.norvivel.live.im.model.TypingInfo;
import com.norvivel.live.manager.AnchorManager;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.ImSessionManager;
import com.norvivel.live.manager.LogMng;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.SubsManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.ui.chat.ConversationViewModel;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {

    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.iv_top)
    ImageView iv_top;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_gifts)
    LinearLayout ll_gifts;

    /**
     * Peer user id from the intent's targetId parameter. Every request, IM call and incoming-event
     * filter on this screen is keyed by it.
     */
    private String targetId;
    /**
     * Starts as the intent's title parameter and is replaced by the server nickname once
     * getUserInfo succeeds. It restores the title after typing stops and names the recipient in
     * gift messages.
     */
    private String nickName;
    /**
     * Stays empty until getUserInfo succeeds, so a gift-request dialog opened before then gets an
     * empty avatar URL.
     */
    private String avatarUrl = "";

    /**
     * The current user's own nickname, sent as the sender name in gift messages.
     */
    private String fromUserName;
    /**
     * Decides what the more-menu offers: false gives BLOCK and true gives UNBLOCK. It is set from
     * the profile and from a successful block record, and cleared by removeBlock.
     */
    private boolean isBlock;

    /**
     * Reused for each fetch and refilled from the server, so an index chosen in the gift dialog
     * maps onto the same list the dialog was shown with.
     */
    private ArrayList<GiftResp> rvGiftList = new ArrayList<>();
    /**
     * Mirrors the IM conversation's pinned state. getConversation loads it, and it flips only
     * after a pin or unpin call reports success.
     */
    boolean isTop = false;
    /**
     * Set while a giveUserGifts request is in flight and cleared on success or error, so only one
     * gift send runs at a time.
     */
    private boolean isGiveGift = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void init() {
        // Order matters. initBtnIv reads targetId and nickName from the intent before the
        // listeners and observer that compare incoming events against them are registered.
        setStatusBarModeKeyBoard();
        initBtnIv();
        initView();
        initListener();
        initViewModel();
    }

    private ConversationViewModel conversationViewModel;

    private void initViewModel() {
        // Created directly from the factory instead of through a ViewModelProvider, so a new
        // instance is made each time init runs. The LiveData observer is still bound to this
        // activity's lifecycle.
        conversationViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(ConversationViewModel.class);
        conversationViewModel.getTypingStatusInfo().observe(this, typingStatusInfo -> {
            if (typingStatusInfo == null) return;
            try {
                // Only typing events for this private conversation change the title. Events from
                // other chats are ignored.
                if (typingStatusInfo.conversationType == Conversation.ConversationType.PRIVATE
                        && typingStatusInfo.targetId.equals(targetId)) {
                    ThreadManager.getInstance().runOnUIThread(() -> {
                        // A null typing list means the peer stopped typing, so the title goes back
                        // to the nickname.
                        if (typingStatusInfo.typingList == null) {
                            try {
                                if (tv_title != null)
                                    tv_title.setText(new SpannableString(nickName));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Only the newest entry counts. With the list [text, voice] the title
                            // shows Speaking ...; any other type leaves the title as it was.
                            TypingInfo.Typing typing = typingStatusInfo.typingList.get(typingStatusInfo.typingList.size() - 1);

                            if (typing.type == TypingInfo.Typing.Type.text) {
                                try {
                                    if (tv_title != null)
                                        tv_title.setText(new SpannableString("Typing ..."));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (typing.type == TypingInfo.Typing.Type.voice) {
                                try {
                                    if (tv_title != null)
                                        tv_title.setText(new SpannableString("Speaking ..."));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    private void initListener() {
        // Gift requests arrive as JSON strings shaped like {command, data:{fromUserId, content}},
        // where content is itself a JSON string holding code and coinPrice. Malformed input
        // throws, the exception is caught, and nothing is shown.
        IMManager.getInstance().setGiftListener(content -> {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.getString("command").equals("onGiftAsk")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String fromUserId = data.getString("fromUserId");
                    // Only requests sent by the peer of this chat open a dialog.
                    if (targetId.equals(fromUserId)) {
                        String head = ResUtils.getStr("asks_send") + " ";
                        String dataContent = data.getString("content");
                        JSONObject dataContentObj = new JSONObject(dataContent);
                        String code = dataContentObj.getString("code");
                        int coinPrice = dataContentObj.getInt("coinPrice");
                        String msg = nickName + " " + head;
                        ThreadManager.getInstance().runOnUIThread(() -> {
                            DialogUtil.showAskedGiftMsg(getContext(), avatarUrl, msg, code, () -> {
                                // With 50 coins and a coinPrice of 100 the purchase dialog opens
                                // instead. With 100 or more coins, one unit of the requested gift
                                // is sent.
                                if (CoinManager.getInstance().getCoin() < coinPrice) {
                                    DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_19, product_id -> {
                                    });
                                } else {
                                    giveUserGifts(targetId, code, "1");
                                }

                            });
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The IM layer calls this with a message, and the locally cached session balance decides
        // which path runs.
        IMManager.getInstance().setImSessionListener(message -> {
            // With a positive balance, the session is created again on the server and the returned
            // balance and broadcaster ids replace the cached ones. At zero or below, a dialog
            // offers the VIP screen.
            if (ImSessionManager.getInstance().getImSession().getBalance() > 0) {
                XHttpProxy.proxy(ProxyService.class).createImSession(targetId).subscribeWith(new NoTipRequestSubscriber<CreateImSessionResp>() {
                    @Override
                    protected void onSuccess(CreateImSessionResp data) {
                        ImSessionManager.getInstance().setImSession(data.getBalance(), data.getBroadcasterIds());
                    }
                });
            } else {
                ThreadManager.getInstance().runOnUIThread(() -> DialogUtil.showMsgLimitDialog(getContext(), null, ResUtils.getStr("no_Free_chat"), ResUtils.getStr("Confirm"), ResUtils.getStr("Cancel"), () -> {
                    // The position is stored on SubsManager before VipActivity is started.
                    SubsManager.getInstance().setPosition(4);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VipActivity.class);
                    getContext().startActivity(intent);
                }, null));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // IMManager is shared, so its listeners are swapped for no-ops. Otherwise its callbacks
        // would keep reaching this destroyed activity and its views.
        IMManager.getInstance().setGiftListener(data -> {
        });
        IMManager.getInstance().setImSessionListener(message -> {
        });
    }

    /**
     * Opens the purchase dialog with an empty source string and ignores whichever product is
     * picked.
     */
    private void showGoodMsgEmpty() {
        DialogUtil.showGoodMsg(getContext(), getActivity(), "", product_id -> {
        });
    }

    private void initBtnIv() {
        iv_return.setOnClickListener(v -> finish());

        // Expects a non-null data URI on the intent that carries both the title and targetId query
        // parameters.
        nickName = getIntent().getData().getQueryParameter("title");
        tv_title.setText(new SpannableString(nickName));
        AnchorManager.getInstance().setNickName(nickName);
        fromUserName = UserInfoManager.getInstance().getUserInfo().getNickname();
        targetId = getIntent().getData().getQueryParameter("targetId");
        // System conversations hide gifts, calling, pinning and the more-menu. The click listeners
        // below are still attached to those hidden views.
        if (IMManager.getInstance().isSystem(targetId)) {
            ll_gifts.setVisibility(View.GONE);
            iv_call.setVisibility(View.GONE);
            iv_top.setVisibility(View.GONE);
            findViewById(R.id.tv_top).setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        }
        // Loads the profile asynchronously. The call button gets its click listener only when that
        // load succeeds.
        getUserInfo(targetId);
        ll_gifts.setOnClickListener(view -> {
            // The tap is dropped when Check.isFastClick returns false, which keeps rapid taps from
            // starting several gift-list fetches.
            if (!Check.isFastClick()) return;
            getGiftList();
        });
        iv_more.setOnClickListener(view -> {
            String[] items;
            // Item 0 is always Report, and item 1 toggles between Block and Unblock according to
            // the cached isBlock.
            if (!isBlock) {
                items = new String[]{Complain.REPORT, Complain.BLOCK};
            } else {
                items = new String[]{Complain.REPORT, Complain.UNBLOCK};
            }
            DialogUtil.showStringList(getContext(), items, (position, text) -> {
                // Report opens a second list whose chosen index picks the matching entry of
                // Complain.REPORT_LIST. The report category is RB_LIST[0] and the block category
                // is RB_LIST[1].
                if (position == 0) {
                    String[] itemsReport = {Complain.PORN_GRAPHIC, Complain.FALSE_GENDER, Complain.FRAUD, Complain.POLITICAL_SENSITIVE, Complain.OTHER};
                    DialogUtil.showStringList(getContext(), itemsReport, (position1, text1) -> {
                        if (position1 != 5) {
                            insertRecord(targetId, Complain.RB_LIST[0], Complain.REPORT_LIST[position1]);
                        }
                    });
                } else if (position == 1) {
                    if (!isBlock) {
                        // Blocking asks for confirmation, while unblocking happens at once.
                        DialogUtil.showDialogDouble(getContext(), null, ResUtils.getStr("sure_block"), ResUtils.getStr("Confirm"), ResUtils.getStr("Cancel"), () -> {
                            insertRecord(targetId, Complain.RB_LIST[1], "");
                        }, null);
                    } else {
                        removeBlock(targetId);
                    }
                }
            });
        });


        // Loads the pinned state so that isTop and the icon are right before the first tap.
        getConversation();
        iv_top.setOnClickListener(view -> {
            // Each tap requests the opposite of isTop. The flag and icon change only when the
            // callback reports true, and errors are ignored, so a failed request leaves both
            // unchanged.
            if (isTop) {
                IMManager.getInstance().setConversationToTop(targetId, false, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            isTop = false;
                            TToast.show(getContext(), ResUtils.getStr("Top_cancel"));
                            Glide.with(getContext()).load(R.mipmap.iv_top_nor).into(iv_top);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            } else {
                IMManager.getInstance().setConversationToTop(targetId, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            isTop = true;
                            TToast.show(getContext(), ResUtils.getStr("Top_success"));
                            Glide.with(getContext()).load(R.mipmap.iv_top_on).into(iv_top);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

        });
    }

    private void initView() {
        // Puts the chat fragment into the container. The commit is asynchronous, so the fragment
        // attaches after init returns.
        CustomConversationFragment customConversationFragment = new CustomConversationFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.container, customConversationFragment);
        ft.commit();
    }

    private void getGiftList() {
        XHttpProxy.proxy(ProxyService.class).getGiftList().subscribeWith(new NoTipRequestSubscriber<List<GiftResp>>() {
            @Override
            protected void onSuccess(List<GiftResp> data) {
                // Clearing before addAll keeps the list equal to this response alone, with no
                // leftovers from earlier fetches.
                rvGiftList.clear();
                rvGiftList.addAll(data);
                DialogUtil.showGiftMsg(getContext(), getActivity(), rvGiftList, Entry.SOURCE_20, index -> {
                    GiftResp giftResp = rvGiftList.get(index);
                    // Each pick in the dialog sends one unit of that gift to the peer.
                    giveUserGifts(targetId, giftResp.getCode(), "1");
                });
            }
        });
    }

    private void getUserInfo(String targetId) {
        XHttpProxy.proxy(ProxyService.class).getUserInfo(targetId).subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo data) {
                // The header keeps the intent title until a typing-stop event redraws it with this
                // nickname.
                ConversationActivity.this.nickName = data.getNickname();
                ConversationActivity.this.avatarUrl = data.getAvatarUrl();
                isBlock = data.getIsBlock();
                // The listener is attached here so it can read the profile's user data and unit
                // price. Until the profile loads, tapping the call button does nothing.
                iv_call.setOnClickListener(view -> {
                    // A review-package strategy dials without checking coins. Otherwise, for
                    // example, 30 coins against a unit price of 60 opens the purchase dialog
                    // instead of calling.
                    if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
                        channelCreate(data);
                    } else {
                        int coin = CoinManager.getInstance().getCoin();
                        if (coin < data.getUnitPrice()) {
                            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_23, id -> {
                            });
                        } else channelCreate(data);
                    }
                });
            }
        });
    }

    private void channelCreate(UserInfo data) {
        // The toast appears on every tap, but the shared dialing flag lets only one channel_create
        // request run at a time. Both success and error clear the flag.
        TToast.show(getContext(), ResUtils.getStr("Dialing"));
        if (ClientSessionIdManager.getInstance().getIsDialing()) return;
        ClientSessionIdManager.getInstance().setIsDialing(true);
        List<Integer> supportVideoSdks = new ArrayList<>();
        supportVideoSdks.add(1);
        // Request body: call type, play type and SDK list are fixed at 1, isFree is the string
        // false, and the client session id comes from the shared manager.
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("toUserId", data.getUserId());
        params.put("clientSessionId", ClientSessionIdManager.getInstance().getClientSessionId());
        params.put("callType", "1");
        params.put("callSource", CallType.CONVERSATION);
        params.put("playSupportType", "1");
        params.put("isFree", "false");
        params.put("supportVideoSdks", supportVideoSdks);
        XHttp.custom(ApiService.videoCall.class).channel_create(HttpUtils.getJsonRequestBody(params)).compose(RxSchedulers._io_main()).subscribeWith(new NoTipRequestSubscriber<ApiResult<OnCall>>() {
            @Override
            protected void onSuccess(ApiResult<OnCall> result) {
                ClientSessionIdManager.getInstance().setIsDialing(false);
                // Code 0 starts CallActivity as an outgoing call, passing the peer's profile as
                // CallInfo together with the server's OnCall. Any other code is logged.
                if (result.getCode() == 0) {
                    try {
                        OnCall onCall = result.getData();
                        LogMng.getInstance().setLogCall(onCall.getChannelName(), "call_resp", "ok", "");
                        CallInfo callInfo = new CallInfo();
                        callInfo.setUserId(data.getUserId());
                        callInfo.setNickname(data.getNickname());
                        callInfo.setAvatar(data.getAvatarUrl());
                        callInfo.setCountry(data.getCountry());
                        callInfo.setAge(data.getAge());
                        callInfo.setGender(data.getGender());
                        callInfo.setCallCoins(data.getUnitPrice());
                        Intent intent = new Intent();
                        intent.putExtra(CallSC.TYPE, CallSC.OUTGOING);
                        intent.putExtra(CallSC.CALL_INFO, callInfo);
                        intent.putExtra(CallSC.ON_CALL, onCall);
                        intent.setClass(getContext(), CallActivity.class);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        LogMng.getInstance().setLogCall("", "call_resp", "error", String.valueOf(result.getCode()));
                        // This code opens the purchase dialog. Every other failure code shows the
                        // server's message as a toast.
                        if (result.getCode() == 20010009) {
                            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_23, product_id -> {
                            });
                        } else TToast.show(getContext(), result.getMsg());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ClientSessionIdManager.getInstance().setIsDialing(false);
                LogMng.getInstance().setLogCall("", "call_resp", "error", String.valueOf(e.getMessage()));
            }
        });
    }

    private void giveUserGifts(String userId, String giftCode, String giftCount) {
        // A call made while another send is pending is dropped, not queued.
        if (!isGiveGift) {
            isGiveGift = true;
            XHttpProxy.proxy(ProxyService.class).giveUserGifts(userId, giftCode, giftCount, "").subscribeWith(new NoTipRequestSubscriber<GiveGiftResp>() {
                @Override
                protected void onSuccess(GiveGiftResp data) {
                    isGiveGift = false;
                    // Only a successful send displays the gift and posts the gift message into the
                    // chat.
                    setGiftMsg(giftCode);
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    isGiveGift = false;
                }
            });
        }

    }

    /**
     * Posts a report or block record. The category string decides which toast and which state
     * change follow a success.
     */
    private void insertRecord(String userId, String complainCategory, String subCategory) {
        XHttpProxy.proxy(ProxyService.class).insertRecord(userId, complainCategory, subCategory).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                if (Complain.RB_LIST[0].equals(complainCategory)) {
                    TToast.show(getContext(), ResUtils.getStr("Report_successfully"));
                } else if (Complain.RB_LIST[1].equals(complainCategory)) {
                    // For a block, the server's Boolean becomes isBlock, so a false reply leaves
                    // the menu offering BLOCK.
                    isBlock = data;
                    TToast.show(getContext(), ResUtils.getStr("Block_successfully"));
                }
            }
        });
    }

    private void removeBlock(String userId) {
        XHttpProxy.proxy(ProxyService.class).removeBlock(userId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                // Cleared whatever Boolean the server returns, so the menu offers BLOCK again.
                isBlock = false;
                TToast.show(getContext(), ResUtils.getStr("Unblocked_successfully"));
            }
        });
    }

    /**
     * Sends the content as a plain text message to the peer. The callbacks are empty, so the send
     * result is not observed.
     */
    private void setMsg(String content) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        TextMessage textObject = TextMessage.obtain(content);
        Message jsonMsg = Message.obtain(targetId, conversationType, textObject);
        RongIM.getInstance().sendMessage(jsonMsg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

        });
    }

    /**
     * Runs after a gift send succeeds. It shows the gift through DialogUtil.showGiftCenter, then
     * sends a custom SingleJsonMsg tagged gift whose JSON carries giftCode, fromUserName and
     * toUserName. Send results are not observed.
     */
    private void setGiftMsg(String giftCode) {

        DialogUtil.showGiftCenter(getContext(), giftCode);
        JSONObject giftJson = null;
        try {
            giftJson = new JSONObject();
            giftJson.put("giftCode", giftCode);
            giftJson.put("fromUserName", fromUserName);
            giftJson.put("toUserName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        SingleJsonMsg giftMsg = SingleJsonMsg.obtain(giftJson.toString(), "gift", "");
        Message giftMessage = Message.obtain(targetId, conversationType, giftMsg);
        RongIM.getInstance().sendMessage(giftMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

        });
    }

    private void getConversation() {
        // If the SDK hands back no conversation, the isTop call throws and is caught. In that case
        // isTop stays false and the icon keeps its layout default.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                try {
                    isTop = conversation.isTop();
                    if (isTop) {
                        Glide.with(getContext()).load(R.mipmap.iv_top_on).into(iv_top);
                    } else {
                        Glide.with(getContext()).load(R.mipmap.iv_top_nor).into(iv_top);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

}
