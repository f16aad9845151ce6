/*
 * A centered popup that advertises a time-limited recharge promotion and starts a purchase when
 * tapped. onCreate binds nine views, fills them from the PromotionResp, and starts a one-second
 * countdown that closes the popup when the remaining time runs out. A tap on the promotion area
 * hands the offer's code, price and invitation id to RechargeManager and closes the popup as well.
 * The PromotionResp must be non-null before onCreate runs.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.util.ClockCountDownTimerUtils;
import com.norvivel.live.util.NumUtils;
import com.norvivel.live.util.ResUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class SpecialOfferPopup extends CenterPopupView {

    private Context context;
    private Activity activity;
    private PromotionResp data;

    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_exchangeCoin)
    TextView tv_exchangeCoin;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_originalPrice)
    TextView tv_originalPrice;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;
    @BindView(R.id.tv_rechargeNum)
    TextView tv_rechargeNum;
    @BindView(R.id.tv_extraCoin)
    TextView tv_extraCoin;
    @BindView(R.id.tv_title)
    TextView tv_title;

    public SpecialOfferPopup(Context context, Activity activity, PromotionResp data) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        tv_title.setText(ResUtils.getStr("Special_Offer"));

        tv_discount.setText(new SpannableString(NumUtils.formatPercent(data.getDiscount()) + " off"));

        tv_exchangeCoin.setText(new SpannableString(String.valueOf(data.getExchangeCoin())));

        tv_extraCoin.setText(new SpannableString("+" + String.valueOf(data.getExtraCoin())));

        tv_price.setText(new SpannableString("$" + String.valueOf(data.getPrice())));

        // Shows purchases made against the allowed total, for example 1 of 3 as "1/3".
        tv_rechargeNum.setText(new SpannableString(String.valueOf(data.getRechargeNum()) + "/" + String.valueOf(data.getCapableRechargeNum())));

        String rawText = "$" + String.valueOf(data.getOriginalPrice());
        SpannableString ssOriginalPrice = new SpannableString(rawText);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // The span runs from index 0 to the full length, so the whole old price, dollar sign
        // included, is struck through; for 9.99 it covers all five characters of "$9.99".
        ssOriginalPrice.setSpan(strikethroughSpan, 0, ssOriginalPrice.length(), 0);
        tv_originalPrice.setText(new SpannableString(ssOriginalPrice));

        ll_promotion.setOnClickListener(view -> {
            String channelCode = data.getCode();
            // The promotion's code is passed as the channel code, together with the fixed "GP"
            // value, the invitation id, the price and the source constant for this popup.
            RechargeManager.getInstance().rechargeCreate(activity, channelCode, "GP", data.getInvitationId(), data.getPrice(), Entry.SOURCE_29);
            // Closes right after the recharge call, without waiting for its result.
            dismiss();
        });


        int remainMilliseconds = data.getRemainMilliseconds();
        // Counts down from remainMilliseconds in steps of 1000 ms, writing each tick into
        // tv_timer; when it ends the popup is dismissed, just as a tap would.
        new ClockCountDownTimerUtils(tv_timer, remainMilliseconds, 1000, new ClockCountDownTimerUtils.TimeListener() {
            @Override
            public void onTimeFinish() {
                dismiss();
            }
        }).start();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_special_offer_center;
    }
}
