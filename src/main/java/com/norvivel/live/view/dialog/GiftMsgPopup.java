/*
 * A bottom popup showing gifts in a horizontal grid next to the user's coin balance. Tapping a
 * gift the balance covers reports its position through OnSelectListener.send. A gift the balance
 * does not cover opens the goods dialog with the entry suffixed "_gift", and the "Get_Coins"
 * button opens it with the plain entry. A coin listener registered in onCreate and removed in
 * onDismiss keeps the shown balance current.
 */
package com.norvivel.live.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.norvivel.live.adapter.HGridGiftAdapter;
import com.norvivel.live.entity.GiftResp;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.view.HorizontalGridView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

public class GiftMsgPopup extends BottomPopupView {

    /**
     * Receives the grid position of an affordable gift; it is called without a null check, so it
     * must be supplied.
     */
    private GiftMsgPopup.OnSelectListener onSelectListener;

    @BindView(R.id.hgv_gift)
    HorizontalGridView hgv_gift;

    @BindView(R.id.btn_coin)
    TextView btn_coin;
    @BindView(R.id.tv_coins)
    TextView tv_coins;

    /**
     * Reassigned in the constructor to the caller's list, so the adapter and the price lookup read
     * the caller's data.
     */
    private ArrayList<GiftResp> rvGiftList = new ArrayList<>();

    private HGridGiftAdapter hGridGiftAdapter;
    private Context context;
    private String entry;
    private Activity activity;

    public GiftMsgPopup(Context context, Activity activity, ArrayList<GiftResp> rvGiftList, String entry, OnSelectListener onSelectListener) {
        super(context);
        this.context = context;
        this.entry = entry;
        this.activity = activity;
        this.rvGiftList = rvGiftList;
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_gift_list;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        //获取更多金币
        btn_coin.setVisibility(View.VISIBLE);
        btn_coin.setText(ResUtils.getStr("Get_Coins"));
        btn_coin.setOnClickListener(view -> {
            // The goods dialog opens only when Check.isFastClick() returns true; otherwise the tap
            // is ignored.
            if (!Check.isFastClick()) {
                return;
            }
            //展现商品列表
            DialogUtil.showGoodMsg(getContext(), activity, entry, hadBuy -> {

            });
        });

        int coin = CoinManager.getInstance().getCoin();
        SpannableString spannableString = new SpannableString(String.valueOf(coin));
        tv_coins.setText(spannableString);

        // The listener stays registered until onDismiss removes it.
        CoinManager.getInstance().addCoinListener(coinListener);

        hGridGiftAdapter = new HGridGiftAdapter(rvGiftList, context);
        hgv_gift.setAdapter(hGridGiftAdapter);
        hgv_gift.setOnClickItemListener(position -> {
            // The gift is affordable only when the balance is at least its price. For example, a
            // balance of 50 and a price of 80 opens the goods dialog with entry "x" sent as
            // "x_gift".
            int coinPrice = rvGiftList.get(position).getCoinPrice();
            if (CoinManager.getInstance().getCoin() < coinPrice) {
                DialogUtil.showGoodMsg(getContext(), activity, entry + "_gift", hadBuy -> {

                });
            } else {
                onSelectListener.send(position);
            }
        });
    }


    /**
     * Balance updates are posted through ThreadManager.runOnUIThread, so tv_coins is only touched
     * from the UI thread.
     */
    private CoinManager.CoinListener coinListener = new CoinManager.CoinListener() {
        @Override
        public void onReceive(int coin) {
            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString = new SpannableString(String.valueOf(coin));
                    tv_coins.setText(spannableString);
                }
            });
        }
    };

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the screen height; for example, a 2000 px screen gives 1000.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .5f);
    }

    public interface OnSelectListener {
        /**
         * Despite the parameter name, the value passed is the grid position of the chosen gift.
         */
        void send(int gift);
    }


    @Override
    protected void onDismiss() {
        CoinManager.getInstance().removeCoinListener(coinListener);
    }
}
