/*
 * Binds media items into a banner, one ImageLockHolder page per item. An item with no media URL
 * shows a placeholder. A locked item seen by a non-VIP user is blurred and shows its coin price.
 * Every other item is shown sharp, with a badge when it has a coin price.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvivel.live.R;
import com.norvivel.live.entity.MediaList;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.viewholder.banner.ImageLockHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LockImageAdapter extends BannerAdapter<MediaList, RecyclerView.ViewHolder> {

    private Context context;

    public LockImageAdapter(Context context, List<MediaList> list) {
        super(list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageLockHolder(BannerUtils.getView(parent, R.layout.banner_lock_image));
    }


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, MediaList data, int position, int size) {
        ImageLockHolder imageHolder = (ImageLockHolder) holder;
        // With no media URL, only the placeholder and the hidden badge are set, and the lock check
        // is skipped.
        if(data.getMediaUrl()==null){
            Glide.with(context).load(R.mipmap.icon_bg).into(imageHolder.imageView);
            imageHolder.iv_unlock.setVisibility(View.GONE);//小图标
        } else {
            boolean isVip = UserInfoManager.getInstance().getUserInfo().getIsVip();

            if (data.getIsLock() && !isVip) {//已加锁 并且 不是vip
                try {
                    // Blur radius 12 with sampling 10 scales the image down tenfold before
                    // blurring. icon_bg shows as a thumbnail in the meantime.
                    Glide.with(context).load(data.getMediaUrl())
                            .thumbnail(Glide.with(context).load(R.mipmap.icon_bg))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(12, 10)))
                            .into(imageHolder.imageView);
                } catch (Exception e) {
                    // A failure here is only logged, so the coin label and visibility changes
                    // below still run.
                    e.printStackTrace();
                }
                imageHolder.tv_unlock_coins.setText(new SpannableString(String.valueOf(data.getCoins())));//设置替换默认text
                imageHolder.ll_unlock.setVisibility(View.VISIBLE);
                imageHolder.iv_unlock.setVisibility(View.GONE);
            } else {
                // A free item (0 coins) gets no badge. A priced item gets the badge, and the
                // vip_lock drawable is loaded into it only for VIP users.
                if (data.getCoins() == 0) {
                    imageHolder.iv_unlock.setVisibility(View.GONE);
                } else {//显示vip标志
                    imageHolder.iv_unlock.setVisibility(View.VISIBLE);
                    if (isVip) {
                        Glide.with(context).load(R.drawable.vip_lock).into(imageHolder.iv_unlock);
                    }
                }
                try {
                    Glide.with(context).load(data.getMediaUrl())
                            .thumbnail(Glide.with(context).load(R.mipmap.icon_bg))
                            .into(imageHolder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageHolder.ll_unlock.setVisibility(View.GONE);
            }

        }

    }

}
