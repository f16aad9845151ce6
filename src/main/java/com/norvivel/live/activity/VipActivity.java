/*
 * Runs the VIP subscription screen: a looping banner of perk cards, a subscribe button, an
 * underlined restore link and a policy line with two tappable links. The views start from the
 * cached user info, then a request for subscription offers sets the button to the first offer's
 * price and wires both the button and the restore link, which have no click listeners until that
 * request succeeds. A subscription listener registered with RechargeManager in init and removed in
 * onDestroy refetches the user info after a purchase and switches the button to its subscribed
 * look.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.norvivel.live.R;
import com.norvivel.live.adapter.MultipleTypesAdapter;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.DataBean;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.SubsManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TimeUtil;
import com.xuexiang.xhttp2.XHttpProxy;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VipActivity extends BaseActivity {
    /**
     * These bound views are filled by VipActivity_ViewBinding and set to null by its unbind, so
     * code that runs after a network reply checks tv_vip and tv_restore before touching them.
     */
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_restore)
    TextView tv_restore;
    @BindView(R.id.tv_policy)
    TextView tv_policy;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * The layout must hold all five bound ids, because the binding uses findRequiredViewAsType and
     * throws when one is missing.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * initBtnIv sets the button from cached state first. When coinSubscriptionSearch later gets at
     * least one offer, its reply overwrites tv_vip's text and background.
     */
    @Override
    protected void init() {
        setFullScreenBarMode();
        initBtnIv();
        initBanner();
        coinSubscriptionSearch();
        // Paired with removeSubsListener in onDestroy. A subscription reported while this screen
        // exists triggers getUserInfo.
        RechargeManager.getInstance().addSubsListener(subsListener);
    }

    /**
     * Builds four or five perk cards and starts the banner on the card picked by SubsManager's
     * stored position.
     */
    private void initBanner() {
        List<DataBean> datas = new ArrayList<>();
        datas.add(new DataBean(R.drawable.vip_1, ResUtils.getStr("Monthly_Coins"), ResUtils.getStr("vip_coins"), 2));
        datas.add(new DataBean(R.drawable.vip_2, ResUtils.getStr("VIP_Badge"), ResUtils.getStr("VIP_Badge_content"), 2));
        datas.add(new DataBean(R.drawable.vip_3, ResUtils.getStr("Unlock_Album"), ResUtils.getStr("Unlock_Album_content"), 2));
        // With the review-package flag set, the vip_10_Off card is dropped, so the list has four
        // cards.
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            datas.add(new DataBean(R.drawable.vip_4, ResUtils.getStr("vip_10_Off"), ResUtils.getStr("vip_10_Off_content"), 2));
        }
        datas.add(new DataBean(R.drawable.vip_5, ResUtils.getStr("Unlimited_Messages"), ResUtils.getStr("Unlimited_Messages_content"), 2));
        banner.isAutoLoop(true);
        // The banner moves to the next card every 6000 ms, that is every six seconds.
        banner.setLoopTime(6000);
        MultipleTypesAdapter multipleTypesAdapter = new MultipleTypesAdapter(getContext(), datas);
        // The start position is only set outside review mode. A stored position past the last
        // index falls back to 0, then one is added. With five cards, a stored 3 gives
        // setStartPosition(4), and a stored 7 is clamped to 0 and gives 1.
        if (!StrategyManager.getInstance().getStrategy().getIsReviewPkg()) {
            int num = SubsManager.getInstance().getPosition();
            if (num > datas.size() - 1) {
                num = 0;
            }
            banner.setStartPosition(num + 1);
        }
        banner.setAdapter(multipleTypesAdapter);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorNormalColor(Color.parseColor("#B8AED5"));
        banner.setIndicatorSelectedColor(Color.parseColor("#202046"));
        banner.setIndicatorNormalWidth(19);
        banner.setIndicatorSelectedWidth(25);
        banner.setIndicatorSpace(19);
        banner.setIndicatorGravity(1);
        // Ties the banner to this activity's lifecycle through the library's observer.
        banner.addBannerLifecycleObserver(this);
    }

    /**
     * Wires the back button and the policy links, then shows VIP or non-VIP state from the cached
     * UserInfo.
     */
    private void initBtnIv() {
        iv_return.setOnClickListener(v -> {
            finish();
        });

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append(getPrivacyLink());
        tv_policy.setText(spannableStringBuilder);
        tv_policy.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what lets the ClickableSpans in the policy text receive taps. The
        // transparent highlight hides the tap background.
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // VIP with an expiry shows the formatted time followed by the Expires string. VIP without
        // one shows Subscribed. In both cases restore is hidden.
        if (userInfo.getIsVip()) {
            String vipExpiryTime = userInfo.getVipExpiryTime();
            if (!TextUtils.isEmpty(vipExpiryTime)) {
                String data = TimeUtil.getTimeByString(vipExpiryTime);
                data = data + ResUtils.getStr("Expires");
                tv_vip.setText(String.valueOf(data));
            } else {
                tv_vip.setText(ResUtils.getStr("Subscribed"));
            }
            tv_vip.setBackground(getDrawable(R.drawable.vip_subscription_on));
            tv_restore.setVisibility(View.GONE);
        } else {
            tv_vip.setText(ResUtils.getStr("Subscribe"));
            tv_vip.setBackground(getDrawable(R.drawable.vip_subscription));
            SpannableString spannableString = new SpannableString(ResUtils.getStr("Restore"));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The underline covers the whole Restore text, from 0 to its length.
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_restore.setText(spannableString);
            tv_restore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes two link ranges inside the vip_policy string by searching for the literal words Terms
     * through Service and Privacy through Policy. The +7 and +6 are the lengths of "Service" and
     * "Policy", so each span ends just after that word. For a text like "Terms of Service and
     * Privacy Policy", the first span is 0 to 16. If a word is absent, indexOf gives -1 and
     * setSpan throws.
     */
    private SpannableString getPrivacyLink() {
        String str = getString(R.string.vip_policy);
        SpannableString spannableString = new SpannableString(str);
        int color = Color.parseColor("#E275AF");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // WebActivity reads the title and URL back from these same Const.TB_TITLE and
                // Const.LOAD_URL extras.
                Intent intent = new Intent();
                intent.putExtra(Const.TB_TITLE, ResUtils.getStr("Terms_of_Service"));
                intent.putExtra(Const.LOAD_URL, Const.APP_SERVICE_API + "/app/terms-of-use.html");
                intent.setClass(getContext(), WebActivity.class);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, str.indexOf("Terms"), str.lastIndexOf("Service") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                intent.putExtra(Const.TB_TITLE, ResUtils.getStr("Privacy_Policy"));
                intent.putExtra(Const.LOAD_URL, Const.APP_SERVICE_API + "/app/privacy.html");
                intent.setClass(getContext(), WebActivity.class);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, str.indexOf("Privacy"), str.lastIndexOf("Policy") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Fetches subscription offers. An empty or null reply returns early and leaves the button and
     * restore link without listeners.
     */
    private void coinSubscriptionSearch() {
        XHttpProxy.proxy(ProxyService.class)
                .coinSubscriptionSearch("GP")
                .subscribe(new NoTipRequestSubscriber<List<PromotionResp>>() {
                    @Override
                    protected void onSuccess(List<PromotionResp> promotionResps) {
                        if(promotionResps == null || promotionResps.size() == 0) {
                            return;
                        }
                        // Every offer's code goes to SubsManager, with duplicates collapsed by the
                        // set. Only the first offer drives the price text and the purchase.
                        Set<String> skuSet = new HashSet<>();
                        for (PromotionResp promotionResp : promotionResps) {
                            skuSet.add(promotionResp.getCode());
                        }
                        if(skuSet.size() != 0) {
                            SubsManager.getInstance().setSubsSKUs(skuSet);
                        }
                        PromotionResp promotionResp = promotionResps.get(0);
                        String price = String.valueOf(promotionResp.getPrice());
                        String rate = promotionResp.getValidityUnit();
                        String dol = "$";
                        // The label is "$" + price + "/" + validity unit. A price of 9.99 with
                        // unit "month" shows "$9.99/month".
                        price = dol + price;
                        price = price + "/" + rate;
                        tv_vip.setText(new SpannableString(price));
                        tv_vip.setBackground(getDrawable(R.drawable.vip_subscription));
                        tv_vip.setOnClickListener(v -> {
                            rechargeSubsCreate(promotionResp);
                        });
                        // Restore asks RechargeManager to query existing purchases. Any resulting
                        // subscription comes back through subsListener.
                        tv_restore.setOnClickListener(view -> {
                            RechargeManager.getInstance().queryPurchases();
                        });
                    }
                });
    }

    /**
     * Starts a subscription purchase for the offer's code. A null invitation id is sent as an
     * empty string. Any exception is printed and swallowed, so the screen stays unchanged.
     */
    private void rechargeSubsCreate(PromotionResp promotionResp) {
        if (promotionResp == null) {
            return;
        }
        //Subscription
        try {
            String sign = promotionResp.getCode();
            if (promotionResp.getInvitationId() != null) {
                RechargeManager.getInstance().rechargeSubsCreate(getActivity(),
                        sign,
                        "GP",
                        promotionResp.getInvitationId(),
                        promotionResp.getPrice(),
                        Entry.SOURCE_12);
            } else {
                RechargeManager.getInstance()
                        .rechargeSubsCreate(getActivity(),
                                sign,
                                "GP",
                                "",
                                promotionResp.getPrice(),
                                Entry.SOURCE_12);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the Purchase itself and only refreshes the user info from the server.
     */
    private final RechargeManager.SubsListener subsListener = new RechargeManager.SubsListener() {
        @Override
        public void onSubscribe(Purchase purchase) {
            getUserInfo();
        }
    };

    /**
     * Saves the fetched UserInfo to StorageUtil and UserInfoManager so other code sees the new VIP
     * state. Only a VIP reply changes the views; a non-VIP reply leaves them as they were.
     */
    private void getUserInfo() {
        XHttpProxy.proxy(ProxyService.class)
                .getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
                        storageUtil.storeUserInfo(userInfo);
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                        if (userInfo.getIsVip()) {
                            String vipExpiryTime = userInfo.getVipExpiryTime();
                            if (!TextUtils.isEmpty(vipExpiryTime)) {
                                String data = TimeUtil.getTimeByString(vipExpiryTime);
                                data = data + ResUtils.getStr("Expires");
                                if(tv_vip != null) {
                                    tv_vip.setText(String.valueOf(data));
                                    tv_vip.setBackground(getDrawable(R.drawable.vip_subscription_on));
                                    // The empty listener replaces the purchase listener set in
                                    // coinSubscriptionSearch, so later taps do nothing.
                                    tv_vip.setOnClickListener(v -> {});
                                }
                            } else {
                                if(tv_vip != null) {
                                    tv_vip.setText("Subscribed");
                                    tv_vip.setBackground(getDrawable(R.drawable.vip_subscription_on));
                                    tv_vip.setOnClickListener(v -> {});
                                }
                            }
                            if(tv_restore != null) {
                                tv_restore.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops purchases reported after the screen closes from calling into this
        // activity.
        RechargeManager.getInstance().removeSubsListener(subsListener);
    }
}
