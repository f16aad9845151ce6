/*
 * Shows another user's profile: online status, basic details, a photo banner, video and gift
 * lists, impression labels, and buttons to call, message, follow, report or block. The static
 * userId must be set before this activity starts, because init() passes it to loadData() and the
 * follow, report and block actions read it too. init() builds the views and adapters first, then
 * starts independent network requests. Their callbacks append into photoList, videoList and
 * rvGiftList, the same lists the adapters hold, and then notify the adapters to redraw. The
 * review-package strategy flag hides status, paid media, the VIP price and impressions, and a
 * subscription listener refetches the current user so media lists redraw after a VIP change.
 */
package com.norvivel.live.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.adapter.InfoGiftAdapter;
import com.norvivel.live.adapter.InfoVideoAdapter;
import com.norvivel.live.adapter.LockImageAdapter;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.CallType;
import com.norvivel.live.config.Complain;
import com.norvivel.live.config.Entry;
import com.norvivel.live.config.OnlineStatus;
import com.norvivel.live.entity.BroadcasterExtraInfo;
import com.norvivel.live.entity.CallInfo;
import com.norvivel.live.entity.Gift;
import com.norvivel.live.entity.MediaList;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.LogMng;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.SubsManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.norvivel.live.util.ViewUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nex3z.flowlayout.FlowLayout;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xhttp2.utils.RxSchedulers;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfoActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_followNum)
    TextView tv_followNum;
    @BindView(R.id.tv_praiseNum)
    TextView tv_praiseNum;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_friend)
    ImageView iv_friend;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.rv_gift)
    RecyclerView rv_gift;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.flow_impression)
    FlowLayout flow_impression;
    @BindView(R.id.ll_impression)
    LinearLayout ll_impression;
    @BindView(R.id.ll_gift)
    LinearLayout ll_gift;
    @BindView(R.id.tv_title_video)
    TextView tv_title_video;
    @BindView(R.id.tv_impressions)
    TextView tv_impressions;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.v_point)
    TextView v_point;
    @BindView(R.id.fl_state)
    FrameLayout fl_state;
    @BindView(R.id.tv_vipUnitPrice)
    TextView tv_vipUnitPrice;
    @BindView(R.id.ll_vip_coin)
    LinearLayout ll_vip_coin;

    /**
     * Mirror the server's relation flags: first set from the profile response, then flipped by the
     * follow, unfollow, block and unblock responses. The more-menu reads isBlock to decide whether
     * to offer Block or Unblock.
     */
    private boolean isFriend;
    private boolean isBlock;
    /**
     * Banner adapter over photoList; PhotoBannerListener also reads it to look up the tapped item
     * and redraws it after an unlock.
     */
    LockImageAdapter adapter;
    private InfoVideoAdapter infoVideoAdapter;
    private InfoGiftAdapter infoGiftAdapter;
    /**
     * Handed to their adapters by reference in the init methods, so responses add into these lists
     * and then notify rather than replacing them; nothing in this class clears them.
     */
    ArrayList<MediaList> photoList = new ArrayList();
    ArrayList<MediaList> videoList = new ArrayList();
    ArrayList<Gift> rvGiftList = new ArrayList();
    /**
     * Target profile id, set by the launching screen before the activity starts; every request and
     * action on this screen uses whatever value it holds at that moment.
     */
    public static String userId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_anchor_info;
    }

    @Override
    protected void init() {
        // initView must run before loadData because the response callbacks call
        // notifyDataSetChanged on infoVideoAdapter and infoGiftAdapter, which only exist after
        // initVideoRv and initGiftRv.
        setFullScreen();
        initView();
        loadData(userId);
        // Paired with removeSubsListener in onDestroy; every subscription event triggers
        // getUserInfo for the signed-in user.
        RechargeManager.getInstance().addSubsListener(subsListener);
    }

    private void initView() {
        initImageView();
        initBanner();
        initVideoRv();
        initGiftRv();
    }

    /**
     * Starts up to three requests with no ordering between them: online status (skipped in the
     * review package), profile info and extra profile info. Each subscriber overrides only
     * onSuccess, so a failed request leaves its views as the layout defines them.
     */
    private void loadData(String user) {
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()){
            XHttpProxy.proxy(ProxyService.class).getUserOnlineStatus(user).subscribeWith(new NoTipRequestSubscriber<String>() {
                @Override
                protected void onSuccess(String status) {
                    // Visibility follows the review flag as read when the response arrives.
                    if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()){
                        fl_state.setVisibility(View.GONE);
                    } else {
                        fl_state.setVisibility(View.VISIBLE);
                    }
                    // An empty or null status shows the ONLINE text, but the colour below is
                    // chosen from the raw status, so an empty one falls to the last branch and is
                    // painted green.
                    if (!TextUtils.isEmpty(status)){
                        tv_status.setText(new SpannableString(status));
                    }else {
                        tv_status.setText(new SpannableString(OnlineStatus.ONLINE));
                    }
                    // v_point's background must be a GradientDrawable for this cast; setColor
                    // tints the dot. ONLINE and AVAILABLE give green, IN_CALL red, BUSY yellow,
                    // OFFLINE gray, and any other value green.
                    GradientDrawable drawable = (GradientDrawable) v_point.getBackground();
                    if (OnlineStatus.ONLINE.equals(status)||OnlineStatus.AVAILABLE.equals(status)){
                        drawable.setColor(getResources().getColor(R.color.point_green));
                        tv_status.setTextColor(getResources().getColor(R.color.point_green));
                    }else if (OnlineStatus.IN_CALL.equals(status)){
                        drawable.setColor(getResources().getColor(R.color.point_red));
                        tv_status.setTextColor(getResources().getColor(R.color.point_red));
                    }else if (OnlineStatus.BUSY.equals(status)){
                        drawable.setColor(getResources().getColor(R.color.point_yellow));
                        tv_status.setTextColor(getResources().getColor(R.color.point_yellow));
                    }else if (OnlineStatus.OFFLINE.equals(status)){
                        drawable.setColor(getResources().getColor(R.color.point_gray));
                        tv_status.setTextColor(getResources().getColor(R.color.point_gray));
                    }else {
                        drawable.setColor(getResources().getColor(R.color.point_green));
                        tv_status.setTextColor(getResources().getColor(R.color.point_green));
                    }
                }
            });
        }

        // Fills the header, splits the media, shows the VIP price and binds the call, message and
        // follow buttons, all of which capture this userInfo.
        XHttpProxy.proxy(ProxyService.class).getUserInfo(user).subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo userInfo) {
                int gender = userInfo.getGender();
                tv_nickname.setText(userInfo.getNickname());
                tv_age.setText(String.valueOf(userInfo.getAge()));
                ll_age.setBackground(ViewUtils.genderBgDraw(getContext(), gender));
                int resourceId = ViewUtils.genderId(gender);
                // A resource id of 0 means there is no icon for this gender, so iv_gender keeps
                // its layout visibility.
                if (0 != resourceId){
                    Glide.with(getContext()).load(resourceId).into(iv_gender);
                    iv_gender.setVisibility(View.VISIBLE);
                }
                tv_country.setText(userInfo.getCountry());
                tv_language.setText(userInfo.getLanguage());
                tv_followNum.setText(String.valueOf(userInfo.getFollowNum()));
                tv_praiseNum.setText(String.valueOf(userInfo.getPraiseNum()));
                tv_about.setText(userInfo.getAbout());
                // Sorts the public media into the shared lists by type; entries whose type is
                // neither "photo" nor "video" are not shown.
                for (MediaList media: userInfo.getMediaList()){
                    if (media.getMediaType().equals("photo")){
                        photoList.add(media);
                    }
                    if (media.getMediaType().equals("video")){
                        videoList.add(media);
                    }
                }
                // The banner only gets data when at least one photo exists, while the video
                // adapter is always notified and its section is made visible only with one video
                // or more.
                if (!(photoList.size() == 0)){
                    banner.setDatas(photoList);
                }
                infoVideoAdapter.notifyDataSetChanged();
                if (!(videoList.size() == 0)){
                    ll_video.setVisibility(View.VISIBLE);
                }

                // Paid media are fetched only after the public media were added, so their entries
                // follow the public ones in both lists.
                if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()){
                    getChargeMedia(user);
                    int unitPrice = userInfo.getVipUnitPrice();
                    if (unitPrice > 0){
                        ll_vip_coin.setVisibility(View.VISIBLE);
                        // A price of 60, for example, is shown as "60/min"; a price of 0 or below
                        // keeps the badge in its layout state.
                        tv_vipUnitPrice.setText(String.valueOf(unitPrice) + "/min");
                        // Moves the badge up 15 pixels and back with a bounce every 2000 ms,
                        // repeating without end; it is kept in objectAnimator so onDestroy can
                        // cancel it.
                        objectAnimator = ObjectAnimator.ofFloat(ll_vip_coin, "translationY", 0f, -15f, 0f);
                        objectAnimator.setInterpolator(new BounceInterpolator());
                        objectAnimator.setDuration(2000);
                        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        objectAnimator.start();
                        ll_vip_coin.setOnClickListener(v -> {
                            // Position 3 is stored in SubsManager before VipActivity opens; the
                            // locked-photo dialog stores 2 instead.
                            SubsManager.getInstance().setPosition(3);
                            Intent intent = new Intent();
                            intent.setClass(getContext(), VipActivity.class);
                            getContext().startActivity(intent);
                        });
                    }
                }else {
                    ll_vip_coin.setVisibility(View.GONE);
                }

                // In the review package the call is placed directly; otherwise the coin balance
                // must reach the per-minute unitPrice. A balance of 50 against a price of 60 opens
                // showGoodMsg with Entry.SOURCE_21, while a balance of 60 dials.
                iv_call.setOnClickListener(v -> {
                    if (StrategyManager.getInstance().getStrategy().getIsReviewPkg()){
                        channelCreate(userInfo);
                    }else {
                        if (CoinManager.getInstance().getCoin() < userInfo.getUnitPrice()){
                            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_21, result -> {
                            });
                        }else{
                            channelCreate(userInfo);
                        }
                    }
                });

                // Opens a private RongIM conversation with this user, titled with the nickname.
                iv_message.setOnClickListener(v -> {
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    String targetId = userInfo.getUserId();
                    String title = userInfo.getNickname();
                    RongIM.getInstance().startConversation(getContext(), conversationType, targetId, title, null);
                });

                // The follow button's listener is bound to the opposite action of the current
                // state; addFriend and unFriend rebind it themselves when they succeed.
                isFriend = userInfo.getIsFriend();
                isBlock = userInfo.getIsBlock();
                if (isFriend){
                    Glide.with(getContext()).load(R.mipmap.iv_follow_on).into(iv_friend);
                    iv_friend.setOnClickListener(v -> unFriend());
                }else {
                    Glide.with(getContext()).load(R.mipmap.iv_follow_nor).into(iv_friend);
                    iv_friend.setOnClickListener(v -> addFriend());
                }
            }
        });

        // A null body returns early and leaves the gift and impression sections hidden.
        XHttpProxy.proxy(ProxyService.class).getBroadcasterExtraInfo(user).subscribeWith(new NoTipRequestSubscriber<BroadcasterExtraInfo>() {
            @Override
            protected void onSuccess(BroadcasterExtraInfo data) {
                if (data == null){
                    return;
                }
                // Each gift string is split on ':' and its first two parts become a Gift, so
                // "a:b:c" yields Gift("a", "b") and the rest is ignored.
                List<String> gifts = data.getGiftList();
                int size = gifts.size();
                for (String gift: gifts){
                    String[] split = gift.split(":");
                    Gift gif = new Gift(split[0], split[1]);
                    rvGiftList.add(gif);
                }
                infoGiftAdapter.notifyDataSetChanged();
                if (!(size == 0)){
                    ll_gift.setVisibility(View.VISIBLE);
                }
                // Every ':' in a label becomes a space, so "x:y" shows as "x y". Labels are added
                // in the review package too, but their section is only made visible outside it.
                List<String> labels = data.getLabelsList();
                for (String label: labels){
                    String replace = label.replace(":", " ");
                    TextView lab = buildLabel(replace);
                    flow_impression.addView(lab);
                }
                if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()){
                    if (!(labels.size() == 0)){
                        ll_impression.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Appends the paid media to the same lists and passes the combined photoList to the banner
     * again, so paid photos appear after the public ones.
     */
    private void getChargeMedia(String userId) {
        XHttpProxy.proxy(ProxyService.class).getChargeMedia(userId).subscribeWith(new NoTipRequestSubscriber<List<MediaList>>() {
            @Override
            protected void onSuccess(List<MediaList> mediaLists) {
                for (MediaList media: mediaLists){
                    if (media.getMediaType().equals("photo")){
                        photoList.add(media);
                    }
                    if (media.getMediaType().equals("video")){
                        videoList.add(media);
                    }
                }
                if (!(photoList.size() == 0)){
                    banner.setDatas(photoList);
                }
                infoVideoAdapter.notifyDataSetChanged();
                if (!(videoList.size() == 0)){
                    ll_video.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initImageView() {
        // Section titles are read through ResUtils by key rather than set in the layout.
        iv_return.setOnClickListener(v -> finish());
        tv_title_video.setText(ResUtils.getStr("Videos"));
        tv_impressions.setText(ResUtils.getStr("Impressions"));
        tv_gift.setText(ResUtils.getStr("Gifts"));
        // The first menu item is always Report; the second is Block or Unblock depending on
        // isBlock at the moment of the tap. Report opens a list of five reasons; the chosen index
        // selects the matching entry of Complain.REPORT_LIST, which is sent with
        // Complain.RB_LIST[0]. Block asks for confirmation and then sends RB_LIST[1] with empty
        // text, while Unblock calls removeBlock at once.
        iv_more.setOnClickListener(v -> {
            String[] complain;
            if (!isBlock) {
                complain = new String[]{Complain.REPORT, Complain.BLOCK};
            }else {
                complain = new String[]{Complain.REPORT, Complain.UNBLOCK};
            }
            DialogUtil.showStringList(getContext(), complain, (index, text) -> {
                if (index == 0){
                    String[] report = new String[]{
                            Complain.PORN_GRAPHIC, Complain.FALSE_GENDER, Complain.FRAUD, Complain.POLITICAL_SENSITIVE, Complain.OTHER
                    };
                    DialogUtil.showStringList(getContext(), report, (index2, text2) -> {
                        if (index2 != 5){
                            insertRecord(userId, Complain.RB_LIST[0], Complain.REPORT_LIST[index2]);
                        }
                    });
                }else if (index == 1){
                    if (!isBlock){
                        OnConfirmListener confirmListener = () -> insertRecord(userId, Complain.RB_LIST[1], "");
                        DialogUtil.showDialogDouble(getContext(), null,
                                ResUtils.getStr("sure_block"),
                                ResUtils.getStr("Confirm"),
                                ResUtils.getStr("Cancel"), confirmListener, null);
                    }else {
                        removeBlock(userId);
                    }
                }
            });
        });
    }

    /**
     * Clears isBlock as soon as the request succeeds, whatever Boolean the server returns, so the
     * next menu offers Block again.
     */
    private void removeBlock(String anchorId) {
        XHttpProxy.proxy(ProxyService.class).removeBlock(anchorId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean removeBlock) {
                isBlock = false;
                TToast.show(getContext(), ResUtils.getStr("Unblocked_successfully"));
            }
        });
    }

    /**
     * The adapter wraps photoList, so later setDatas and notify calls show photos appended by
     * either media request. Taps go to PhotoBannerListener.
     */
    private void initBanner() {
        //设置轮播图和自动轮播
        banner.isAutoLoop(true);
        adapter = new LockImageAdapter(getContext(), photoList);
        banner.setAdapter(adapter);
        //设置指示器
        banner.setIndicator(new RoundLinesIndicator(getContext()));
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
        //设置点击事件
        adapter.setOnBannerListener(new PhotoBannerListener(this));
        //设置轮播页面改变时的监听
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置生命周期 当前界面为后台 画面停在当前图片
        banner.addBannerLifecycleObserver(this);
    }

    /**
     * Refetches the signed-in user and stores it in StorageUtil and UserInfoManager, where
     * PhotoBannerListener reads the VIP flag on each tap.
     */
    private void getUserInfo() {
        XHttpProxy.proxy(ProxyService.class).getMyUserInfo().subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo userInfo) {
                new StorageUtil(getContext().getApplicationContext()).storeUserInfo(userInfo);
                UserInfoManager.getInstance().setUserInfo(userInfo);
                // Only a VIP result redraws the media adapters; the null checks cover a refresh
                // that arrives before the adapters exist.
                if (userInfo.getIsVip()){
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    if (infoVideoAdapter != null){
                        infoVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initVideoRv() {
        //设置横向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_video.setLayoutManager(linearLayoutManager);
        //设置Item间隔
        MarginDecoration marginDecoration = new MarginDecoration();
        rv_video.addItemDecoration(marginDecoration);
        //关联适配器
        infoVideoAdapter = new InfoVideoAdapter(videoList, getContext());
        rv_video.setAdapter(infoVideoAdapter);
    }

    private void initGiftRv() {
        // Gifts are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        rv_gift.setLayoutManager(gridLayoutManager);
        infoGiftAdapter = new InfoGiftAdapter(rvGiftList, getContext());
        rv_gift.setAdapter(infoGiftAdapter);
    }

    /**
     * Adds 10 raw pixels, not dp, on each side of every item, so neighbouring videos sit 20 pixels
     * apart.
     */
    private class MarginDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //设置左右间隔尺寸
            outRect.left = 10;
            outRect.right = 10;
        }
    }

    /**
     * Static nested class that holds the activity explicitly; it reads photoList and adapter
     * through it.
     */
    private static class PhotoBannerListener implements OnBannerListener {
        final AnchorInfoActivity activity;

        PhotoBannerListener(AnchorInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void OnBannerClick(Object object, int position) {
            // Ignores taps while no photo has loaded.
            if(activity.photoList.size()==0)return;
            MediaList mediaList= activity.adapter.getData(position);
            boolean isVipMember;
            // Any exception while reading the VIP flag counts as non-VIP, so locked photos stay
            // locked.
            try {
                isVipMember = UserInfoManager.getInstance().getUserInfo().getIsVip();
            }catch (Exception e){
                // 捕获 userInfo 为 null 时的异常
                e.printStackTrace();
                isVipMember = false;
            }

            // A locked photo tapped by a non-VIP user opens a three-option dialog: 0 opens
            // VipActivity with position 2, 1 unlocks with coins, and Cancel does nothing.
            if(mediaList.getIsLock()&&!isVipMember){
                DialogUtil.showMediaVipDialog(activity.getContext(), ResUtils.getStr("Open_VIP_unlock"), new String[]{ResUtils.getStr("Subscribe"),ResUtils.getStr("Use_coins"), ResUtils.getStr("Cancel")}, (which, text) -> {
                    if(which==0){//去买会员
                        SubsManager.getInstance().setPosition(2);
                        Intent intent = new Intent();
                        intent.setClass(activity.getContext(), VipActivity.class);
                        activity.getContext().startActivity(intent);
                    } else if(which==1){
                        //解锁
                        if(CoinManager.getInstance().getCoin() < mediaList.getCoins()){
                            // A balance below the item's price, such as 30 coins for a 50-coin
                            // photo, opens showGoodMsg with Entry.SOURCE_27 instead of unlocking.
                            DialogUtil.showGoodMsg(activity.getContext(),activity.getActivity(),Entry.SOURCE_27,(dialogType)->{});
                        }else {
                            // When the server returns true, the item is marked unlocked in place,
                            // the banner redraws and the coin balance is refetched; false shows a
                            // failure toast and leaves the item locked.
                            XHttpProxy.proxy(ProxyService.class)
                                    .unlockMedia(mediaList.getUserId(),mediaList.getMediaId())
                                    .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                                        @Override
                                        protected void onSuccess(Boolean bool) {
                                            if(bool){
                                                mediaList.setIsLock(false);
                                                activity.adapter.notifyDataSetChanged();
                                                RechargeManager.getInstance().getUserCoins();
                                            }else {
                                                TToast.show(activity.getContext(), ResUtils.getStr("Unlocking_failed"));
                                            }
                                        }
                                    });

                        }
                    }


                });
            }else {
                // The preview gets only the photos this user may see: locked ones are skipped for
                // non-VIP users, and each uses its mediaUrl as both the origin and the thumbnail.
                List<ImageInfo> imageInfoList = new ArrayList<>();
                for (MediaList media:activity.photoList) {
                    if(media.getIsLock()&&!isVipMember){
                        continue;
                    }
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setOriginUrl(media.getMediaUrl());
                    imageInfo.setThumbnailUrl(media.getMediaUrl());
                    imageInfoList.add(imageInfo);
                }
                // 计算点击位置之前被锁定（不显示）的图片数量
                int count = 0;
                // The banner position counts hidden photos but the preview list does not. For
                // photos [open, locked, open, open] and a non-VIP tap at position 3, count is 1,
                // so the preview opens at index 2, the last of three visible photos.
                for(int i=0;i<position;i++){
                    if(activity.photoList.get(i).getIsLock()&&!isVipMember){
                        count++;
                    }
                }
                // Drag-to-close is on and the download button is off.
                ImagePreview.getInstance()
                        // 上下文，必须是activity
                        .setContext(activity.getActivity())
                        // 设置从第几张开始看（索引从0开始）;
                        .setIndex(position-count)
                        // 数据集合
                        .setImageInfoList(imageInfoList)
                        .setEnableDragClose(true)
                        .setShowDownButton(false)
                        // 开启预览Activity;
                        .start();


            }




        }

        private void onUnlockChoice(MediaList mediaList, int which, String text) {
            if(which==0){
                if(CoinManager.getInstance().getCoin() < mediaList.getCoins()){
                    DialogUtil.showGoodMsg(activity.getContext(),activity.getActivity(),Entry.SOURCE_27,(dialogType)->{});
                }else {
                    XHttpProxy.proxy(ProxyService.class)
                            .unlockMedia(mediaList.getUserId(),mediaList.getMediaId())
                            .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                                @Override
                                protected void onSuccess(Boolean bool) {
                                    if(bool){
                                        mediaList.setIsLock(false);
                                        activity.adapter.notifyDataSetChanged();
                                        RechargeManager.getInstance().getUserCoins();
                                    }else {
                                        TToast.show(activity.getContext(), ResUtils.getStr("Unlocking_failed"));
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Builds a pink pill for one impression: white 13sp text, 8dp by 4dp padding, one line of at
     * most 16 ems, truncated with an ellipsis at the end.
     */
    private TextView buildLabel(String info){
        final TextView textView = new TextView(this);
        textView.setText(info);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding((int) dpToPx(8), (int) dpToPx(4), (int) dpToPx(8), (int) dpToPx(4));
        textView.setBackgroundResource(R.drawable.rect_button_pink);
        textView.setMaxLines(1);
        textView.setMaxEms(16);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(v -> {

        });
        return textView;
    }

    /**
     * Scales by the screen density, so 8dp becomes 16px at density 2.0.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Only a true response updates the state, the icon and the listener; false leaves the follow
     * button unchanged.
     */
    private void addFriend() {
        XHttpProxy.proxy(ProxyService.class).addFriend(userId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean addFriend) {
                if (addFriend){
                    isFriend = addFriend;
                    Glide.with(getContext()).load(R.mipmap.iv_follow_on).into(iv_friend);
                    TToast.show(getContext(), ResUtils.getStr("Thanks_for_attention"));
                    iv_friend.setOnClickListener(v -> unFriend());
                }
            }
        });
    }

    /**
     * Same pattern as addFriend in reverse: on true, isFriend becomes false and the button is
     * rebound to addFriend.
     */
    private void unFriend() {
        XHttpProxy.proxy(ProxyService.class).unFriend(userId).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean unFriend) {
                if (unFriend){
                    isFriend = !unFriend;
                    Glide.with(getContext()).load(R.mipmap.iv_follow_nor).into(iv_friend);
                    TToast.show(getContext(), ResUtils.getStr("Unfollow_successfully"));
                    iv_friend.setOnClickListener(v -> addFriend());
                }
            }
        });
    }

    /**
     * The "Dialing" toast appears before the guard, so repeated taps still show it, but while the
     * shared dialing flag is set no second request is sent. The flag is cleared in both onSuccess
     * and onError, so any response allows the next call.
     */
    private void channelCreate(UserInfo info){
        TToast.show(getContext(), ResUtils.getStr("Dialing"));
        if (ClientSessionIdManager.getInstance().getIsDialing()){
            return;
        }
        ClientSessionIdManager.getInstance().setIsDialing(true);
        // supportVideoSdks is sent as a list holding the single integer 1, while callType,
        // playSupportType and isFree are sent as strings.
        List list = new ArrayList();
        list.add(1);
        JSONObject obj = new JSONObject();
        obj.put("toUserId", info.getUserId());
        obj.put("clientSessionId", ClientSessionIdManager.getInstance().getClientSessionId());
        obj.put("callType", "1");
        obj.put("callSource", CallType.DETAIL_PAGE);
        obj.put("playSupportType", "1");
        obj.put("isFree", "false");
        obj.put("supportVideoSdks", list);
        // The request runs on an IO thread, and callbacks run on the main thread, where they touch
        // views and start activities.
        XHttp.custom(ApiService.videoCall.class).channel_create(HttpUtils.getJsonRequestBody(obj)).compose(RxSchedulers._io_main()).subscribeWith(new NoTipRequestSubscriber<ApiResult<OnCall>>() {
            @Override
            protected void onSuccess(ApiResult<OnCall> onCallApiResult) {
                ClientSessionIdManager.getInstance().setIsDialing(false);
                // Code 0 builds the receiver's CallInfo from this profile, with callCoins set to
                // unitPrice, and opens CallActivity as an outgoing call carrying the OnCall. Any
                // exception here is printed and no call screen opens.
                if (onCallApiResult.getCode() == 0){
                    try {
                        OnCall onCall = onCallApiResult.getData();
                        LogMng.getInstance().setLogCall(onCall.getChannelName(), "call_resp", "ok", "");
                        // 接收方
                        CallInfo callInfo = new CallInfo();
                        callInfo.setUserId(info.getUserId());
                        callInfo.setNickname(info.getNickname());
                        callInfo.setAvatar(info.getAvatarUrl());
                        callInfo.setCountry(info.getCountry());
                        callInfo.setAge(info.getAge());
                        callInfo.setGender(info.getGender());
                        callInfo.setCallCoins(info.getUnitPrice());
                        Intent intent = new Intent();
                        intent.putExtra(CallSC.TYPE, CallSC.OUTGOING);
                        intent.putExtra(CallSC.CALL_INFO, callInfo);
                        intent.putExtra(CallSC.ON_CALL, onCall);
                        intent.setClass(getContext(), CallActivity.class);
                        getContext().startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    try {
                        LogMng.getInstance().setLogCall("", "call_resp", "error", String.valueOf(onCallApiResult.getCode()));
                        // Every non-zero code is logged. Code 20010009 opens the same SOURCE_21
                        // dialog as the low-coin check, and other codes show the server's message
                        // as a toast.
                        if (onCallApiResult.getCode() == 20010009){
                            DialogUtil.showGoodMsg(getContext(), getActivity(), Entry.SOURCE_21, result -> {
                            });
                        }else {
                            TToast.show(getContext(), onCallApiResult.getMsg());
                        }
                    }catch (Exception e){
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

    /**
     * The record kind is identified by comparing reportType with the RB_LIST entries: a report
     * only shows a toast, while a block sets isBlock to the server's Boolean.
     */
    private void insertRecord(String user, String reportType, String other){
        XHttpProxy.proxy(ProxyService.class).insertRecord(user, reportType, other).subscribeWith(new NoTipRequestSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean insertRecord) {
                if (Complain.RB_LIST[0].equals(reportType)){
                    TToast.show(getContext(), ResUtils.getStr("Report_successfully"));
                }else if (Complain.RB_LIST[1].equals(reportType)){
                    isBlock = insertRecord;
                    TToast.show(getContext(), ResUtils.getStr("Block_successfully"));
                }
            }
        });
    }

    /**
     * Ignores the event payload and refetches the signed-in user.
     */
    private final RechargeManager.SubsListener subsListener = data -> getUserInfo();

    /**
     * Only created when a positive VIP price is shown, hence the null check in onDestroy.
     */
    private ObjectAnimator objectAnimator;

    @Override
    protected void onDestroy() {
        // Cancels the endlessly repeating badge animation and unregisters the subscription
        // listener so RechargeManager stops calling into this finished activity.
        super.onDestroy();
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        RechargeManager.getInstance().removeSubsListener(subsListener);
    }
}
