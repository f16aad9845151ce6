/*
 * Shows a timed promotion offer from a PromotionResp: the discount, the coin amount, the price and
 * the struck-through original price. Tapping the offer starts a recharge through RechargeManager
 * and closes the popup. A one-second countdown shown in tv_timer closes the popup when the
 * remaining time runs out, and onDismiss stops it.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.util.ClockCountDownTimerUtils;
import com.norvivel.live.util.NumUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class PromotionCenterPopup extends CenterPopupView {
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


    private Context context;
    private Activity activity;
    private PromotionResp data;

    public PromotionCenterPopup(@NonNull Context context, Activity activity, PromotionResp data) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The discount shows formatPercent's output followed by " off". Prices show "$" followed
        // by the plain String.valueOf text of the number, with no currency formatting.
        tv_discount.setText(new SpannableString(NumUtils.formatPercent(data.getDiscount()) + " off"));
        tv_exchangeCoin.setText(new SpannableString(String.valueOf(data.getExchangeCoin())));
        tv_price.setText(new SpannableString("$" + String.valueOf(data.getPrice())));
        String originalPriceText = "$" + String.valueOf(data.getOriginalPrice());

        SpannableString spannableString = new SpannableString(originalPriceText);
        // The strikethrough covers the whole text, from index 0 to its length.
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), 0);
        tv_originalPrice.setText(new SpannableString(spannableString));

        ll_promotion.setOnClickListener(v -> {
            // The promotion's code is sent as the invitation code, along with the fixed "GP"
            // value, the invitation id, the price and the source constant SOURCE_15.
            String invitationCode = data.getCode();
            RechargeManager.getInstance().rechargeCreate(activity, invitationCode, "GP",
                    data.getInvitationId(), data.getPrice(), Entry.SOURCE_15);
            dismiss();
        });

        int millisecond = data.getSurplusMillisecond();

        // Ticks every 1000 ms, starting from getSurplusMillisecond; when it finishes, the popup
        // dismisses itself.
        countDownTimerUtils = new ClockCountDownTimerUtils(tv_timer, millisecond, 1000, new ClockCountDownTimerUtils.TimeListener() {
            @Override
            public void onTimeFinish() {
                dismiss();
            }
        });
        countDownTimerUtils.start();

    }

    /**
     * Created in onCreate; onDismiss relies on it being set.
     */
    private ClockCountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onDismiss() {
        countDownTimerUtils.cancel();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_promotion_center;
    }
}
