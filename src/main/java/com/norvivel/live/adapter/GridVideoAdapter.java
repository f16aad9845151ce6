/*
 * Shows a grid of short-video cards, each with the poster's avatar, a cover, a nickname and a
 * follow count. Tapping the card opens ViewPager2Activity at that card's position; tapping the
 * avatar opens the poster's profile.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.activity.ViewPager2Activity;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.entity.VideoPaths;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GridVideoAdapter extends BaseQuickAdapter<ChrVideoStream, BaseViewHolder> {
    private Context mContext;

    public GridVideoAdapter(ArrayList<ChrVideoStream> data, Context mContext) {
        super(R.layout.item_gridvideo_card, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChrVideoStream item) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        ImageView cover = holder.getView(R.id.iv_cover);

        Glide.with(getContext()).load(item.getAvatar()).into(ivHead);
        // The placeholder is loaded into the cover first, so a card without a usable thumbnail
        // shows it rather than whatever the view last held.
        Glide.with(getContext()).load(R.mipmap.bg_anchor_grid).into(cover);
        final List<VideoPaths> videoPaths = item.getVideoPaths();
        // Only the first VideoPaths entry is used. A null or empty list, a null first entry or an
        // empty thumbUrl all leave the placeholder in place.
        if (videoPaths != null && videoPaths.size() > 0) {
            VideoPaths firstPaths = videoPaths.get(0);
            if (firstPaths != null) {
                String thumbUrl = firstPaths.getThumbUrl();
                if (!TextUtils.isEmpty(thumbUrl)) {
                    Glide.with(getContext()).load(thumbUrl)
                        .thumbnail(Glide.with(holder.itemView)
                            .load(R.mipmap.bg_anchor_grid))
                        .into(cover);
                }
            }
        }

        holder.setText(R.id.tv_nickname, item.getNickname());
        holder.setText(R.id.tv_followNum, String.valueOf(item.getFollowNum()));
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the card is tapped, not when it is bound, and is passed
            // through the static ViewPager2Activity.initPos before the activity starts.
            ViewPager2Activity.initPos = holder.getLayoutPosition();
            mContext.startActivity(new Intent(mContext, ViewPager2Activity.class));
        });
        ivHead.setOnClickListener(view -> {
            // The avatar has its own listener and goes to the poster's profile through the static
            // AnchorInfoActivity.userId.
            AnchorInfoActivity.userId = item.getUserId();
            mContext.startActivity(new Intent(mContext, AnchorInfoActivity.class));
        });
    }
}
