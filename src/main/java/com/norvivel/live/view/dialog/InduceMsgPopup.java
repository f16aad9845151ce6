/*
 * Bottom sheet that shows the last call's nickname and avatar above a list of coin and
 * subscription packages fetched from the server, and starts a purchase when a row is tapped.
 * onCreate binds the views, fills the header from EvaluateManager's call log, builds the adapter
 * over rvGoodsList and calls getGoodsList. The fetch's success handler refills that shared list,
 * refreshes the adapter and replays the show animation. A recharge listener registered in onCreate
 * calls getGoodsList again after each received purchase and is removed in onDismiss. Tapping a row
 * hands the item's code and price to RechargeManager, then reports the position to the caller's
 * OnSelectListener.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.config.Entry;
import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.EvaluateManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.util.NumUtils;
import com.norvivel.live.util.ResUtils;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.xuexiang.xhttp2.XHttpProxy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InduceMsgPopup extends BottomPopupView {


    @BindView(R.id.tv_coins)
    TextView tv_coins;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @BindView(R.id.rv_goods)
     RecyclerView rv_goods;

    @BindView(R.id.ll_ft_content)
    LinearLayout ll_ft_content;

    @BindView(R.id.iv_return)
    ImageView iv_return;

    @BindView(R.id.tv_call_back)
    TextView tv_call_back;

    /**
     * Backing list shared by the adapter, the click handler and the fetch callback. It is cleared
     * and refilled in place so the adapter keeps the same reference, and click positions index
     * straight into it.
     */
    private ArrayList<PromotionResp> rvGoodsList = new ArrayList<>();
    private EasyAdapter<PromotionResp> goodsAdapter;

    private OnSelectListener onSelectListener;
    /**
     * Activity passed to RechargeManager when a purchase starts; context is kept separately and is
     * used for Glide image loading.
     */
    private Activity activity;
    private Context context;

    /**
     * The listener is stored as given and invoked on every row tap.
     */
    public InduceMsgPopup(@NonNull Context context,Activity activity, OnSelectListener onSelectListener) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The return arrow only dismisses; dismissal runs onDismiss, which unregisters the
        // recharge listener.
        iv_return.setOnClickListener(v -> {

            dismiss();
        });
        tv_call_back.setText(ResUtils.getStr("call_back"));
        // Nickname falls back to "Anchor" when there is no call log or its nickname is empty; with
        // no avatar URL the layout's own image stays.
        CallLog callLog = EvaluateManager.getInstance().getCallLog();
        String nickName = "Anchor";
        if (callLog != null && !TextUtils.isEmpty(callLog.getNickName())){
            nickName = callLog.getNickName();
        }
        if (callLog != null && !TextUtils.isEmpty(callLog.getAvatarUrl())){
            Glide.with(context).load(callLog.getAvatarUrl()).into(iv_avatar);
        }
        String like = ResUtils.getStr("like");
        // char 32 is a space, so with no call log the header reads the "like" string, a space,
        // "Anchor" and "? ".
        char blank = 32;
        tv_coins.setText(new SpannableString(like+blank+nickName+"? "));
        // Registered before the first fetch so that a purchase received while the popup is open
        // reloads the list.
        RechargeManager.getInstance().addRechargeListener(rechargeListener);

        rv_goods.setLayoutManager(new LinearLayoutManager(getContext()));

        goodsAdapter = new EasyAdapter<PromotionResp>(rvGoodsList, R.layout.item_induce_card) {

            // Styles one card by three cases: a promotion gets the promotion backgrounds and the
            // plain coin count; otherwise type "1" gets the VIP backgrounds, a "VIP+" prefix and a
            // fixed text colour; any other type gets the normal backgrounds and the plain coin
            // count.
            @Override
            protected void bind(ViewHolder holder, PromotionResp resp, int position) {

                TextView tv_discount = holder.getView(R.id.tv_discount);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_exchangeCoin = holder.getView(R.id.tv_exchangeCoin);
                RelativeLayout ll_promotion = holder.getView(R.id.ll_promotion);

                // A discount of exactly 0 hides the badge; any other value is formatted by
                // NumUtils.formatPercent with " off" appended.
                if (resp.getDiscount() != 0d ){
                    holder.setText(R.id.tv_discount,NumUtils.formatPercent(resp.getDiscount())+" off");
                }else{
                    tv_discount.setVisibility(View.GONE);
                }

                TextView tv_extraCoin = holder.getView(R.id.tv_extraCoin);
                // Extra coins are written as "+" and the amount, e.g. 50 gives "+50", only when
                // nonzero.
                if (resp.getExtraCoin() != 0){
                    holder.setText(R.id.tv_extraCoin,"+"+resp.getExtraCoin());
                    tv_extraCoin.setVisibility(View.VISIBLE);
                }


                holder.setText(R.id.tv_price,"$ "+resp.getPrice());

                // The promotion flag is checked before the type, so a promotion of type "1" gets
                // promotion styling, not VIP styling.
                if (resp.getIsPromotion()){
                    Drawable drawable = getContext().getDrawable(R.drawable.bg_rectangle_promotion2);
                    ll_promotion.setBackground(drawable);
                    Drawable drawable_price = getContext().getDrawable(R.drawable.bg_round_shape_promotion);
                    tv_price.setBackground(drawable_price);
                    holder.setText(R.id.tv_exchangeCoin,resp.getExchangeCoin()+"");
                }else {
                    if ("1".equals(resp.getType())) {
                        Drawable drawable = getContext().getDrawable(R.drawable.bg_rectangle_vip2);
                        ll_promotion.setBackground(drawable);
                        Drawable drawable_price = getContext().getDrawable(R.drawable.bg_round_shape_vip);
                        tv_price.setBackground(drawable_price);
                        holder.setText(R.id.tv_exchangeCoin, "VIP+" + resp.getExchangeCoin());
                        tv_exchangeCoin.setTextColor(Color.parseColor("#FD9F3F"));
                    } else {
                        Drawable drawable = getContext().getDrawable(R.drawable.bg_rectangle_normal);
                        ll_promotion.setBackground(drawable);
                        Drawable drawable_price = getContext().getDrawable(R.drawable.bg_round_shape_pink);
                        tv_price.setBackground(drawable_price);
                        holder.setText(R.id.tv_exchangeCoin, resp.getExchangeCoin()+"");
                    }
                }
            }
        };

        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PromotionResp resp = rvGoodsList.get(position);
                String code = resp.getCode();
                // Type "1" goes through rechargeSubsCreate and every other type through
                // rechargeCreate; both get "GP", the price and Entry.SOURCE_18.
                if ("1".equals(resp.getType())) {
                    // A null invitation id is replaced by an empty string before it reaches
                    // RechargeManager.
                    if (resp.getInvitationId() != null) {
                        RechargeManager.getInstance().rechargeSubsCreate(activity,code, "GP", resp.getInvitationId(),resp.getPrice(), Entry.SOURCE_18);
                    } else {
                        RechargeManager.getInstance().rechargeSubsCreate(activity,code, "GP", "",resp.getPrice(), Entry.SOURCE_18);
                    }
                }else {
                    if (resp.getInvitationId() != null) {
                        RechargeManager.getInstance().rechargeCreate(activity,code, "GP", resp.getInvitationId(),resp.getPrice(), Entry.SOURCE_18);
                    } else {
                        RechargeManager.getInstance().rechargeCreate(activity,code, "GP", "",resp.getPrice(), Entry.SOURCE_18);
                    }
                }
                // Runs as soon as the purchase call returns, so it reports the tapped row, not the
                // outcome of the purchase.
                onSelectListener.send(position);
            }
        });
        rv_goods.setAdapter(goodsAdapter);
        // The list starts empty, so rows appear only after this request succeeds.
        getGoodsList();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    //此方法里解绑
    @Override
    protected void onDismiss() {
        // Pairs with the registration in onCreate, so a closed popup no longer refetches when
        // purchases arrive.
        RechargeManager.getInstance().removeRechargeListener(rechargeListener);
    }

    //最大高度为屏幕高度的90%
    @Override
    protected int getMaxHeight() {
        // E.g. a 2000 px tall screen caps the sheet at 1800 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_induce;
    }

    /**
     * Refetches the goods whenever RechargeManager reports a purchase; the Purchase itself is not
     * read.
     */
    private RechargeManager.RechargeListener rechargeListener = new RechargeManager.RechargeListener() {
        @Override
        public void onReceive(Purchase purchase) {
            getGoodsList();
        }
    };


    /**
     * Requests packages for "GP" with the negation of the stored strategy's review-package flag.
     * Only onSuccess is overridden, so a failed request leaves the current list unchanged.
     */
    private void getGoodsList() {
        XHttpProxy.proxy(ProxyService.class)
                .coinGoodsSearch("GP", !StrategyManager.getInstance().getStrategy().getIsReviewPkg())
                .subscribeWith(new NoTipRequestSubscriber<List<PromotionResp> >() {
                    @Override
                    protected void onSuccess(List<PromotionResp> promotionResps) {
                        rvGoodsList.clear();
                        rvGoodsList.addAll(promotionResps);
                        goodsAdapter.notifyDataSetChanged();

                        // Replays the popup's show animation after each successful load, including
                        // reloads triggered by purchases.
                        doShowAnimation();
                    }
                });
    }

    /**
     * Implemented by the caller; receives the tapped row's index into the fetched list.
     */
    public interface OnSelectListener {
        void send( int pos);
    }
}
