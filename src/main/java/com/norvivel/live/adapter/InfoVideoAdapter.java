/*
 * Lists a user's videos and handles unlocking them. Each bind picks a state from the item's lock
 * flag and the current user's VIP status. A locked item seen by a non-VIP user shows a blurred
 * cover and its coin price, and a tap offers a subscription or a coin unlock. Every other item is
 * playable and a tap opens the player. A successful coin unlock clears the item's lock flag,
 * rebinds the list and refetches the coin balance.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.activity.SimplePlayerActivity;
import com.norvivel.live.activity.VipActivity;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.MediaList;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.SubsManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.xuexiang.xhttp2.XHttpProxy;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class InfoVideoAdapter extends BaseQuickAdapter<MediaList, BaseViewHolder> {

    /**
     * Used for dialogs and for starting activities. Image loads use the adapter's own getContext()
     * instead.
     */
    Context mContext;
    public InfoVideoAdapter(ArrayList<MediaList> listBeans, Context context){
        super(R.layout.item_infovideo, listBeans);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaList dataBean) {
        ImageView iv_cover = baseViewHolder.getView(R.id.iv_cover);//图片
        LinearLayout ll_unlock = baseViewHolder.getView(R.id.ll_unlock);//解锁界面（金币和提示）
        ImageView iv_play = baseViewHolder.getView(R.id.iv_play);//播放按钮（免费视频）
        ImageView iv_unlock = baseViewHolder.getView(R.id.iv_unlock);//解锁按钮（购买/vip）

        // VIP status is read on every bind, so a change takes effect the next time rows are
        // rebound.
        boolean isVip = UserInfoManager.getInstance().getUserInfo().getIsVip();
        if (dataBean.getIsLock() && !isVip) {//已加锁 并且 不是vip
            TextView coins = baseViewHolder.getView(R.id.tv_unlock_coins);//解锁需要金币
            coins.setText(new SpannableString(String.valueOf(dataBean.getCoins())));
            // Each view's visibility is set in both branches because row views are recycled and
            // would otherwise keep the previous item's state.
            ll_unlock.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            iv_unlock.setVisibility(View.GONE);
            // Blur radius 25 with sampling 1 blurs the cover at full size. The grid background
            // drawable shows as a thumbnail until the cover arrives.
            Glide.with(getContext()).load(dataBean.getThumbUrl()).thumbnail(Glide.with(getContext()).load(R.mipmap.bg_anchor_grid)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).into(iv_cover);
            //iv_cover 模糊图片
            baseViewHolder.itemView.setOnClickListener(v -> { //🔒🔒 点击解锁图片
                // The option index follows the button array: 0 opens the VIP screen and 1 unlocks
                // with coins. 2 (Cancel) matches neither check, so nothing happens.
                DialogUtil.showMediaVipDialog(mContext, ResUtils.getStr("Open_VIP_unlock"),
                        new String[]{ResUtils.getStr("Subscribe"), ResUtils.getStr("Use_coins"), ResUtils.getStr("Cancel")},
                        (which, selection) -> {
                            if (which == 0) { //VIP
                                SubsManager.getInstance().setPosition(2);/*设置位置属性*/
                                mContext.startActivity(new Intent(mContext, VipActivity.class));
                            } else if (which == 1) {//金币
                                onUnlockChoice(dataBean, 0, selection);
                            }
                        });
            });

        } else {
            // This branch is reached when the item is unlocked or the user is VIP. A VIP user
            // therefore sees a locked item as playable.
            if (dataBean.getCoins() == 0) {//0-免费
                iv_unlock.setVisibility(View.GONE);
            } else {
                iv_unlock.setVisibility(View.VISIBLE);
                if (isVip) {//vip+coin，显示vip标志
                    Glide.with(getContext()).load(R.drawable.vip_lock).into(iv_unlock);
                }
            }
            ll_unlock.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(dataBean.getThumbUrl()).thumbnail(Glide.with(getContext()).load(R.mipmap.bg_anchor_grid)).into(iv_cover);
            // A listener is set in each branch so a recycled row never keeps the previous item's
            // click action.
            baseViewHolder.itemView.setOnClickListener(v -> {
                // The static fields are assigned before startActivity, so they hold this item's
                // URL and user id when the player starts.
                SimplePlayerActivity.videoUrl = dataBean.getMediaUrl();
                SimplePlayerActivity.userId = dataBean.getUserId();
                mContext.startActivity(new Intent(mContext, SimplePlayerActivity.class));
            });
        }

    }


    // which 为 0 时使用金币解锁
    private void onUnlockChoice(MediaList media, int which, String selections) {
        if (which == 0) {
            //解锁视频，使用金币数量:
            CoinManager coinManager = CoinManager.getInstance();
            // The check uses the locally held balance. With 30 coins and a price of 50, the
            // recharge dialog opens. With exactly 50, the unlock request is sent.
            if( coinManager.getCoin() < media.getCoins()){
                //没有充足的金币
                RechargeManager rechargeManager = RechargeManager.getInstance();
                // The dismiss callback is empty, so nothing follows when the recharge dialog
                // closes.
                DialogUtil.showGoodMsg(mContext, rechargeManager.getActivityByContext(mContext),Entry.SOURCE_27,(dialog) -> {});

            } else {
                //点击解锁  向服务器请求
                XHttpProxy.proxy(ProxyService.class)
                        .unlockMedia(media.getUserId(), media.getMediaId())
                        .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean data) {
                                if (data) {//解锁成功 后须刷新UI 通知页面执行刷新
                                    // The item is changed in place, and notifyDataSetChanged
                                    // rebinds every row so this one now takes the playable branch.
                                    media.setIsLock(false);
                                    notifyDataSetChanged();
                                    // The balance is fetched again after a successful unlock, so
                                    // later price checks don't use the balance from before the
                                    // unlock.
                                    RechargeManager.getInstance().getUserCoins();//获取目前的Coins
                                } else {//解锁失败 的错误提示
                                    TToast.show(mContext, ResUtils.getStr("Unlocking_failed"));
                                }
                            }
                        });
            }
        }
    }

}
