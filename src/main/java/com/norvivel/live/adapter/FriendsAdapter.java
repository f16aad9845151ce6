/*
 * Lists friends with an avatar, a nickname, an age badge tinted by gender, a gender icon, the
 * country and a coloured presence dot, and opens the friend's profile on tap. The dot colour comes
 * from comparing the friend's online status with the OnlineStatus constants.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.config.OnlineStatus;
import com.norvivel.live.entity.FriendsInfo;
import com.norvivel.live.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FriendsAdapter extends BaseQuickAdapter<FriendsInfo, BaseViewHolder> {
    private Context mContext;

    public FriendsAdapter(ArrayList<FriendsInfo> data, Context mContext) {
        super(R.layout.item_friends, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendsInfo info) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        Glide.with(mContext).load(info.getAvatarUrl()).into(ivHead);
        holder.setText(R.id.tv_nickname, info.getNickname());

        holder.setText(R.id.tv_age, String.valueOf(info.getAge()));
        int gender = info.getGender();
        LinearLayout llAge = holder.findView(R.id.ll_age);
        llAge.setBackground(ViewUtils.genderBgDraw(getContext(), gender));

        int genderId = ViewUtils.genderId(gender);
        ImageView ivGender = holder.getView(R.id.iv_gender);
        // A zero id means no gender icon applies, so the view is hidden. Otherwise Glide loads the
        // drawable resource and the view is shown.
        if (genderId != 0) {
            Glide.with(mContext).load(genderId).into(ivGender);
            ivGender.setVisibility(View.VISIBLE);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_country, info.getCountry());

        TextView vPoint = holder.findView(R.id.v_point);
        // The cast assumes the v_point background is a GradientDrawable, so that its fill colour
        // can be changed in place. A different drawable type in the layout would throw here.
        GradientDrawable background = (GradientDrawable) vPoint.getBackground();
        // The constants sit on the left of equals, so a null status simply falls through to the
        // last branch. Online or available gives green, in call gives red, busy gives yellow and
        // offline gives gray. Any other value, null included, also gets green.
        if (OnlineStatus.ONLINE.equals(info.getOnlineStatus())
            || OnlineStatus.AVAILABLE.equals(info.getOnlineStatus())) {
            background.setColor(mContext.getColor(R.color.point_green));
        } else if (OnlineStatus.IN_CALL.equals(info.getOnlineStatus())) {
            background.setColor(mContext.getColor(R.color.point_red));
        } else if (OnlineStatus.BUSY.equals(info.getOnlineStatus())) {
            background.setColor(mContext.getColor(R.color.point_yellow));
        } else if (OnlineStatus.OFFLINE.equals(info.getOnlineStatus())) {
            background.setColor(mContext.getColor(R.color.point_gray));
        } else {
            background.setColor(mContext.getColor(R.color.point_green));
        }

        holder.itemView.setOnClickListener(view -> {
            // The friend's id goes to the profile screen through the static
            // AnchorInfoActivity.userId, which is set before startActivity.
            AnchorInfoActivity.userId = info.getUserId();
            mContext.startActivity(new Intent(mContext, AnchorInfoActivity.class));
        });
    }
}
