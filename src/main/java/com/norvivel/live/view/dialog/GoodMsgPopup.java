/*
 * Shows a bottom sheet with coin packages and subscriptions in a three-column grid, along with the
 * user's coin balance, an invitation entry and a promotion countdown. onCreate binds the views and
 * fills the header from the current strategy. It then registers coin and recharge listeners and
 * builds the adapter over rvGoodsList, which the second constructor and getGoodsList fill. Tapping
 * a card starts a purchase flow through RechargeManager and reports the position to the
 * OnSelectListener. A completed purchase, or the end of the countdown, reloads the list, which can
 * request the promotion again and restart the timer; onDismiss cancels the timer and removes both
 * listeners.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.activity.WebViewActivity;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInvitation;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.ClockCountDownTimerUtils;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.NumUtils;
import com.norvivel.live.util.ResUtils;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.xuexiang.xhttp2.XHttpProxy;

import java.util.ArrayList;
import java.util.List;

public class GoodMsgPopup extends BottomPopupView {

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.tv_coins)
    TextView tv_coins;
    @BindView(R.id.tv_promotion_timer)
    TextView tv_promotion_timer;

    @BindView(R.id.ll_invitation)
    LinearLayout ll_invitation;

    @BindView(R.id.tv_tips_title)
    TextView tv_tips_title;

    @BindView(R.id.tv_tips_content)
    TextView tv_tips_content;

    /**
     * Receives the adapter position of the tapped card once the purchase flow has been started.
     */
    private OnSelectListener onSelectListener;
    private EasyAdapter<PromotionResp> goodsAdapter;
    /**
     * Gates the promotion lookup in onCreate and getGoodsList; it starts true and no code in this
     * class assigns it again.
     */
    private boolean isShow = true;
    /**
     * Backing list shared by the adapter and the click handler. getGoodsList clears and refills it
     * in place, so the adapter keeps reading the same list object and positions stay aligned.
     */
    private ArrayList<PromotionResp> rvGoodsList = new ArrayList<>();
    /**
     * Passed unchanged to every recharge call; it stays null when the three-argument constructor
     * is used.
     */
    private String entry;
    /**
     * Activity handed to RechargeManager for the purchase flow, and checked in onCreate to decide
     * whether to fetch the balance.
     */
    private Activity activity;

    public interface OnSelectListener {
        void send(int position);
    }

    /**
     * Leaves the goods list empty, so the grid shows no cards until a recharge event makes
     * getGoodsList fill it.
     */
    public GoodMsgPopup(@NonNull Context context, Activity activity, OnSelectListener onSelectListener) {
        super(context);
        this.activity = activity;
        this.onSelectListener = onSelectListener;
    }

    /**
     * Copies goodsList into rvGoodsList, so later changes to the caller's list do not reach the
     * adapter; a null list makes addAll throw.
     */
    public GoodMsgPopup(@NonNull Context context, Activity activity, List<PromotionResp> goodsList
            , String entry, OnSelectListener onSelectListener) {
        super(context);
        this.entry = entry;
        this.activity = activity;
        this.onSelectListener = onSelectListener;
        rvGoodsList.addAll(goodsList);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        // The invitation row is hidden while the strategy's review-package flag is set and shown
        // otherwise.
        Strategy strategy = StrategyManager.getInstance().getStrategy();
        if (strategy.getIsReviewPkg()) ll_invitation.setVisibility(View.GONE);
        else ll_invitation.setVisibility(View.VISIBLE);

        // Without invitation data, the tip views keep whatever text the layout gives them.
        UserInvitation userInvitation = strategy.getUserInvitation();
        if (userInvitation != null) {
            tv_tips_title.setText(new SpannableString(userInvitation.getTipsTitle()));
            tv_tips_content.setText(new SpannableString(userInvitation.getTipsContent()));
        }

        ll_invitation.setOnClickListener(v -> {
            DialogUtil.showInvitationCenter(getContext());
        });

        // Shows the cached balance first, for example 120 gives the localized My_Coins label
        // followed by ": 120"; coinListener replaces it on later updates.
        int coin = CoinManager.getInstance().getCoin();
        tv_coins.setText(new SpannableString(ResUtils.getStr("My_Coins") + ": " + String.valueOf(coin)));

        // Both registrations are undone in onDismiss; otherwise the managers would keep calling
        // into a dismissed popup.
        CoinManager.getInstance().addCoinListener(coinListener);

        RechargeManager.getInstance().addRechargeListener(rechargeListener);

        // The user's coins are fetched through RechargeManager only when the host is a
        // WebViewActivity; other hosts rely on the cached value shown above.
        if (activity instanceof WebViewActivity) {
            RechargeManager.getInstance().getUserCoins();
        }

        rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 3));
        goodsAdapter = new EasyAdapter<PromotionResp>(rvGoodsList, R.layout.item_goods_card) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull PromotionResp item, int position) {
                // A non-zero discount shows the formatted percent plus " off" and reveals the
                // original-price view. With no discount, type "1" items get a padded VIP badge,
                // other items hide the badge, and the original price is hidden.
                if (item.getDiscount() != 0) {
                    holder.setText(R.id.tv_discount, NumUtils.formatPercent(item.getDiscount()) + " off");
                    holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                    TextView textView = holder.getView(R.id.tv_originalPrice);
                    textView.setVisibility(View.VISIBLE);
                } else {

                    if("1".equals(item.getType())) {
                        holder.setText(R.id.tv_discount, "    VIP    ");
                        TextView textView = holder.getView(R.id.tv_discount);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        TextView discountView = holder.getView(R.id.tv_discount);
                        discountView.setVisibility(View.GONE);
                    }

                    TextView textView = holder.getView(R.id.tv_originalPrice);
                    textView.setVisibility(View.GONE);
                }

                // A bonus of 50 shows "+50"; a zero bonus hides the view so a recycled holder does
                // not keep an old value.
                if (item.getExtraCoin() != 0) {
                    holder.setText(R.id.tv_extraCoin, "+" + String.valueOf(item.getExtraCoin()));
                    TextView textView = holder.getView(R.id.tv_extraCoin);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_extraCoin).setVisibility(View.GONE);
                }

                // Background, cover and text colours are set in every branch because holders are
                // recycled; without this, a card bound after a promotion card would keep its white
                // text and promotion background.
                if (item.getIsPromotion()) {
                    Glide.with(getContext()).load(R.drawable.bg_r_shape_promotion).into((ImageView) holder.getView(R.id.iv_cover));

                    TextView discountView = holder.getView(R.id.tv_discount);
                    discountView.setBackground(getContext().getDrawable(R.drawable.bg_rectangle_promotion));
                    discountView.setTextColor(Color.WHITE);

                    holder.setText(R.id.tv_exchangeCoin, String.valueOf(item.getExchangeCoin()));
                    TextView exchangeCoinView = holder.getView(R.id.tv_exchangeCoin);
                    exchangeCoinView.setTextColor(Color.WHITE);

                    holder.setText(R.id.tv_price, "$" + String.valueOf(item.getPrice()));
                    TextView priceView = holder.getView(R.id.tv_price);
                    priceView.setTextColor(Color.WHITE);

                    // For example, an original price of 9.99 becomes "$9.99" with a strikethrough
                    // spanning the whole string. It is visible only when the discount branch above
                    // showed the view.
                    String string = "$" + String.valueOf(item.getOriginalPrice());
                    SpannableString spannableString = new SpannableString(string);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), 0);
                    TextView originalPriceView = holder.getView(R.id.tv_originalPrice);
                    originalPriceView.setText(new SpannableString(spannableString));
                    originalPriceView.setTextColor(Color.parseColor("#E1BEFF"));
                } else {

                    // VIP items prefix the coin count with "VIP+" and append the validity unit to
                    // the price, e.g. price 4.99 with unit "month" gives "$4.99/month".
                    if("1".equals(item.getType())) {
                        Glide.with(getContext()).load(R.drawable.bg_goods_card3).into((ImageView) holder.getView(R.id.iv_cover));

                        TextView discountView = holder.getView(R.id.tv_discount);
                        discountView.setBackground(getContext().getDrawable(R.drawable.bg_rectangle_vip));
                        discountView.setTextColor(Color.WHITE);

                        holder.setText(R.id.tv_exchangeCoin, "VIP+" + String.valueOf(item.getExchangeCoin()));
                        TextView exchangeCoinView = holder.getView(R.id.tv_exchangeCoin);
                        exchangeCoinView.setTextColor(Color.WHITE);

                        holder.setText(R.id.tv_price, "$" + String.valueOf(item.getPrice()) + "/" + item.getValidityUnit());
                    } else {
                        Glide.with(getContext()).load(R.mipmap.bg_goods_card1).into((ImageView) holder.getView(R.id.iv_cover));

                        TextView discountView = holder.getView(R.id.tv_discount);
                        discountView.setBackground(getContext().getDrawable(R.drawable.bg_rectangle_normal));
                        discountView.setTextColor(Color.parseColor("#888888"));

                        holder.setText(R.id.tv_exchangeCoin, String.valueOf(item.getExchangeCoin()));
                        TextView exchangeCoinView = holder.getView(R.id.tv_exchangeCoin);
                        exchangeCoinView.setTextColor(Color.parseColor("#313131"));

                        holder.setText(R.id.tv_price, "$" + String.valueOf(item.getPrice()));
                    }

                    // Every non-promotion card ends with a white price, which resets whatever
                    // colour a recycled holder carried.
                    TextView priceView = holder.getView(R.id.tv_price);
                    priceView.setTextColor(Color.WHITE);
                }
            }
        }.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions index rvGoodsList directly, which matches because the adapter was
                // built over that same list.
                PromotionResp item = rvGoodsList.get(position);
                String code = item.getCode();
                // Type "1" items use the subscription flow and all others use the one-off
                // recharge. A null invitation id is sent as an empty string, and both flows get
                // the same "GP" literal used by the goods and promotion requests.
                if("1".equals(item.getType())) {
                    if (null != item.getInvitationId()) {
                        RechargeManager.getInstance().rechargeSubsCreate(activity, code, "GP", item.getInvitationId(), item.getPrice(), entry);
                    } else {
                        RechargeManager.getInstance().rechargeSubsCreate(activity, code, "GP", "", item.getPrice(), entry);
                    }
                } else {
                    if (null != item.getInvitationId()) {
                        RechargeManager.getInstance().rechargeCreate(activity, code, "GP", item.getInvitationId(), item.getPrice(), entry);
                    } else {
                        RechargeManager.getInstance().rechargeCreate(activity, code, "GP", "", item.getPrice(), entry);
                    }
                }
                // Called as soon as the purchase flow is started, not when it completes.
                onSelectListener.send(position);
            }
        });
        rv_goods.setAdapter(goodsAdapter);

        // Calls getPromotion once for each promotion item and hides the timer for each other item.
        // With two promotion items, two requests go out, and each success cancels any earlier
        // timer before starting its own.
        if (isShow) {
            for (PromotionResp item : rvGoodsList) {
                if (item.getIsPromotion()) {
                    getPromotion();
                } else {
                    if (null != tv_promotion_timer) {
                        tv_promotion_timer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Cancelling the countdown stops onTimeFinish from reloading goods after the popup is gone;
     * the listeners removed here are the ones added in onCreate.
     */
    @Override
    protected void onDismiss() {
        if (mCountDownTimerUtils != null) mCountDownTimerUtils.cancel();
        CoinManager.getInstance().removeCoinListener(coinListener);
        RechargeManager.getInstance().removeRechargeListener(rechargeListener);
    }

    /**
     * The text is posted through runOnUIThread because views may only be changed on the main
     * thread; the null check covers a callback arriving after the views are cleared.
     */
    private CoinManager.CoinListener coinListener = new CoinManager.CoinListener() {
        @Override
        public void onReceive(int coins) {
            ThreadManager.getInstance().runOnUIThread(() -> {
                if (null != tv_coins) {
                    tv_coins.setText(new SpannableString(ResUtils.getStr("My_Coins") + ": " + String.valueOf(coins)));
                }
            });
        }
    };

    /**
     * Any purchase reported by RechargeManager reloads the goods list, so the grid shows the
     * offers returned after it.
     */
    private RechargeManager.RechargeListener rechargeListener = new RechargeManager.RechargeListener() {
        @Override
        public void onReceive(Purchase response) {
            getGoodsList();
        }
    };

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_goods_list;
    }

    /**
     * Caps the sheet at 90% of screen height, e.g. 2000 px gives 1800 px after truncation to int.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }

    /**
     * Requests goods for "GP" and passes the inverse of the review-package flag. Only onSuccess is
     * overridden here, so a failed request leaves the current list on screen.
     */
    private void getGoodsList() {
        XHttpProxy.proxy(ProxyService.class)
                .coinGoodsSearch("GP", !StrategyManager.getInstance().getStrategy().getIsReviewPkg())
                .subscribeWith(new NoTipRequestSubscriber<List<PromotionResp>>() {
                    @Override
                    protected void onSuccess(List<PromotionResp> data) {

                        // Replaces the contents in place rather than the list object, because the
                        // adapter and click handler hold this reference.
                        rvGoodsList.clear();
                        rvGoodsList.addAll(data);
                        goodsAdapter.notifyDataSetChanged();

                        // Plays the popup's show animation again after the list has been
                        // refreshed.
                        doShowAnimation();

                        if (isShow) {
                            for (PromotionResp item : data) {
                                if (item.getIsPromotion()) {
                                    getPromotion();
                                } else {
                                    if (null != tv_promotion_timer) {
                                        tv_promotion_timer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Holds the single active countdown; getPromotion cancels the previous one before replacing
     * it.
     */
    private ClockCountDownTimerUtils mCountDownTimerUtils;

    /**
     * Asks for the current "GP" promotion. A live promotion starts a countdown on
     * tv_promotion_timer and shows it; otherwise the timer view is hidden.
     */
    private void getPromotion() {
        XHttpProxy.proxy(ProxyService.class)
                .getPromotion("GP")
                .subscribeWith(new NoTipRequestSubscriber<PromotionResp>() {
                    @Override
                    protected void onSuccess(PromotionResp item) {
                        if (item.getIsPromotion()) {
                            // The remaining milliseconds from the response go to the timer with
                            // 1000 as the interval. When it finishes, getGoodsList runs, which can
                            // fetch the promotion again and start a new countdown.
                            int millisecond = item.getSurplusMillisecond();
                            if (mCountDownTimerUtils != null) mCountDownTimerUtils.cancel();
                            mCountDownTimerUtils = new ClockCountDownTimerUtils(tv_promotion_timer, millisecond, 1000, new ClockCountDownTimerUtils.TimeListener() {
                                @Override
                                public void onTimeFinish() {
                                    getGoodsList();
                                }
                            });
                            mCountDownTimerUtils.start();
                            if (null != tv_promotion_timer) {
                                tv_promotion_timer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (null != tv_promotion_timer) {
                                tv_promotion_timer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
