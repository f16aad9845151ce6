/*
 * Centered popup for one timed promotion: it shows the promotion image, counts down to the start
 * and then to the end, and fills a purchase panel from the coin goods list. The countdown
 * callbacks and the network callback all read the same data object and update the same bound
 * views. Tapping the filled panel starts a recharge and dismisses the popup.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.ActivityMsgResp;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.util.ClockCountDownTimerUtils;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TimeUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.xuexiang.xhttp2.XHttpProxy;

import java.util.List;

public class ActivityMsgPopup extends CenterPopupView {
    private Context context;
    private Activity activity;
    private ActivityMsgResp data;
    @BindView(R.id.iv_activity)
    ImageView iv_activity;
    @BindView(R.id.tv_activity_stats)
    TextView tv_activity_stats;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;
    @BindView(R.id.tv_exchangeCoin)
    TextView tv_exchangeCoin;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_extraCoin)
    TextView tv_extraCoin;


    public ActivityMsgPopup(Context context, Activity activity, ActivityMsgResp data) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        Glide.with(context).load(data.getImageFullUrl()).into(iv_activity);
        // These values are compared with System.currentTimeMillis() and passed as countdown
        // durations with a 1000 ms tick, so they must be epoch milliseconds.
        long endTime = TimeUtil.getLongByString(data.getEndTime());//  结束
        long startTime = TimeUtil.getLongByString(data.getStartTime()); // 开始时间
        long noticeTime = TimeUtil.getLongByString(data.getNoticeTime());// 显示时间
        long time = System.currentTimeMillis();
        // Before the start, the panel is hidden and the timer counts down to startTime; for
        // example, a start of 10:30 and a current time of 10:20 give 600000 ms. Before noticeTime,
        // exactly at startTime, or after endTime, no timer runs and the status text keeps its
        // layout value.
        if (time > noticeTime && time < startTime) {
            ll_promotion.setVisibility(View.GONE);
            new ClockCountDownTimerUtils(tv_timer, startTime - time, 1000, new ClockCountDownTimerUtils.TimeListener() {
                @Override
                public void onTimeFinish() {
                    // When the first countdown ends, a second one to endTime is chained on the
                    // same TextView and the panel is revealed.
                    long time = endTime - System.currentTimeMillis();
                    new ClockCountDownTimerUtils(tv_timer, time, 1000, new ClockCountDownTimerUtils.TimeListener() {
                        @Override
                        public void onTimeFinish() {
                            // 结束消失
                            dismiss();
                        }
                    }).start();
                    ll_promotion.setVisibility(View.VISIBLE);
                    tv_activity_stats.setText(ResUtils.getStr("End_after"));
                }
            }).start();
            tv_activity_stats.setText(ResUtils.getStr("Start_after"));

        } else if (time > startTime && time < endTime) {
            ll_promotion.setVisibility(View.VISIBLE);
            new ClockCountDownTimerUtils(tv_timer, endTime - time, 1000, new ClockCountDownTimerUtils.TimeListener() {
                @Override
                public void onTimeFinish() {
                    // 结束消失
                    dismiss();
                }
            }).start();
            tv_activity_stats.setText(ResUtils.getStr("End_after"));
        }
        // Runs in every branch, so the panel can be filled while it is still hidden.
        getGoodsList();
    }

    private void getGoodsList() {
        // Only onSuccess is overridden here, so if the request fails the panel keeps its layout
        // contents and gets no click handler from this code.
        XHttpProxy.proxy(ProxyService.class).coinGoodsSearch("GP", !StrategyManager.getInstance().getStrategy().getIsReviewPkg()).subscribeWith(new NoTipRequestSubscriber<List<PromotionResp>>() {
            @Override
            protected void onSuccess(List<PromotionResp> goodsList) {
                for (PromotionResp bean : goodsList) {
                    // Entries are matched by code against the promotion's goods id; if several
                    // match, the last one's values and listener remain.
                    if (data.getGoodsIds().equals(bean.getCode())) {
                        // For example, 500 coins at 20 percent shows "+100"; with a zero percent,
                        // tv_extraCoin keeps its layout visibility.
                        if (data.getGivePercent() != 0) {
                            tv_extraCoin.setText(new SpannableString("+" + String.valueOf(bean.getExchangeCoin() * data.getGivePercent() / 100)));
                            tv_extraCoin.setVisibility(View.VISIBLE);
                        }
                        tv_exchangeCoin.setText(new SpannableString(bean.getExchangeCoin() + ""));
                        tv_price.setText(new SpannableString("$ " + String.valueOf(bean.getPrice())));
                        ll_promotion.setOnClickListener(view -> {
                            String payCode = data.getGoodsIds();
                            // The price passed to the recharge is the matched entry's price, not a
                            // value taken from the promotion data.
                            RechargeManager.getInstance().rechargeCreate(activity, payCode, "GP", data.getInvitationId(), bean.getPrice(), Entry.SOURCE_29);
                            dismiss();// 消失
                        });
                    }
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_activity_msg_center;
    }
}
