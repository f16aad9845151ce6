/*
 * Bottom sheet listing invitation coin packages, supplied by the caller, in a three-column grid,
 * and starting a purchase on tap. The goods are copied into rvGoodsList in the constructor and are
 * not reloaded later. onCreate binds the views, writes a header with the nickname from
 * AnchorManager, and attaches the adapter and click handler. A tap starts a RechargeManager
 * purchase with Entry.SOURCE_17, then reports the position through OnSelectListener.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.manager.AnchorManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.util.NumUtils;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请商品弹框
 */
public class InvitationGoodMsgPopup extends BottomPopupView {


    @BindView(R.id.tv_coins)
    TextView tv_coins;

    @BindView(R.id.rv_goods)
     RecyclerView rv_goods;

    /**
     * Filled once in the constructor; click positions index straight into it.
     */
    private ArrayList<PromotionResp> rvGoodsList = new ArrayList<>();
    private EasyAdapter<PromotionResp> goodsAdapter;

    private Context context;

    private OnSelectListener onSelectListener;


    public InvitationGoodMsgPopup(@NonNull Context context, List<PromotionResp> goodsList, OnSelectListener onSelectListener) {
        super(context);
        this.context = context;
        this.onSelectListener = onSelectListener;
        // Copies the items into this popup's own list, so later changes to the caller's list
        // object do not change the rows; goodsList must not be null, or addAll throws.
        rvGoodsList.addAll(goodsList);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        String nickName = AnchorManager.getInstance().getNickName();
        // Fixed offer text with the nickname inserted as AnchorManager returns it.
        tv_coins.setText(new SpannableString("Special offer from "+nickName+".\n Get 10% more coins"));

        // Three cards per row.
        rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 3));

        goodsAdapter = new EasyAdapter<PromotionResp>(rvGoodsList, R.layout.item_goods_card) {

            // Sets each badge visible or gone on every bind, so a recycled card never keeps the
            // previous item's badge state.
            @Override
            protected void bind(ViewHolder holder, PromotionResp resp, int position) {
                if (resp.getDiscount() != 0d ){
                    holder.setText(R.id.tv_discount,NumUtils.formatPercent(resp.getDiscount())+" off");
                    holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                }else{
                    TextView textView = holder.getView(R.id.tv_discount);
                    textView.setVisibility(View.GONE);
                }

                TextView tv_extraCoin = holder.getView(R.id.tv_extraCoin);
                if (resp.getExtraCoin() != 0){
                    holder.setText(R.id.tv_extraCoin,"+"+resp.getExtraCoin());
                    tv_extraCoin.setVisibility(View.VISIBLE);
                } else {
                    tv_extraCoin.setVisibility(View.GONE);
                }
                TextView tv_exchangeCoin = holder.getView(R.id.tv_exchangeCoin);
                // Size 15sp and a normal typeface are reapplied on every bind, so every card's
                // coin count looks the same.
                tv_exchangeCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tv_exchangeCoin.setTypeface(null, Typeface.NORMAL);

                holder.setText(R.id.tv_exchangeCoin,resp.getExchangeCoin()+"");
                holder.setText(R.id.tv_price,"$ "+resp.getPrice());
            }
        };

        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PromotionResp resp = rvGoodsList.get(position);
                String code = resp.getCode();
                // The Activity is derived from context by RechargeManager; the invitation id is
                // passed as is, even when null, and every item goes through rechargeCreate
                // whatever its type.
                RechargeManager.getInstance().rechargeCreate(RechargeManager.getInstance().getActivityByContext(context),code, "GP", resp.getInvitationId(),resp.getPrice(), Entry.SOURCE_17);
                // Called right after the purchase call returns, not after the purchase completes.
                onSelectListener.send(position);
            }
        });
        rv_goods.setAdapter(goodsAdapter);

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Nothing is registered in onCreate, so there is nothing to release on dismissal.
     */
    @Override
    protected void onDismiss() {
    }

    //最大高度为屏幕高度的80%
    @Override
    protected int getMaxHeight() {
        // E.g. a 2000 px tall screen caps the sheet at 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_goods_list;
    }


    /**
     * Implemented by the caller; receives the tapped card's index into the list passed to the
     * constructor.
     */
    public interface OnSelectListener {
        void send( int pos);
    }

}
