/*
 * Shows the blocked-users list. Each row gets an avatar, a nickname, an age badge tinted by
 * gender, a gender icon and the registration country. Tapping a row opens that broadcaster's
 * profile page.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.entity.UserBlockListResp;
import com.norvivel.live.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BlockAdapter extends BaseQuickAdapter<UserBlockListResp, BaseViewHolder> {
    /**
     * Used for the avatar load and to start the profile activity from row clicks.
     */
    private Context context;

    public BlockAdapter(ArrayList<UserBlockListResp> data, Context context) {
        super(R.layout.item_block, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBlockListResp info) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        Glide.with(context).load(info.getAvatar()).into(ivHead);
        holder.setText(R.id.tv_nickname, info.getNickName());

        holder.setText(R.id.tv_age, String.valueOf(info.getAge()));
        int gender = info.getGender();
        LinearLayout llAge = holder.findView(R.id.ll_age);
        // ViewUtils chooses the age badge background from the raw gender value.
        llAge.setBackground(ViewUtils.genderBgDraw(getContext(), gender));

        int genderId = ViewUtils.genderId(gender);
        ImageView ivGender = holder.getView(R.id.iv_gender);
        // A genderId of 0 means ViewUtils has no icon for this gender, so the view is set to GONE
        // and takes no layout space. Any other id is loaded as a drawable resource and shown.
        if (genderId != 0) {
            Glide.with(getContext()).load(genderId).into(ivGender);
            ivGender.setVisibility(View.VISIBLE);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_country, info.getRegisterCountry());

        holder.itemView.setOnClickListener(view -> {
            // The broadcaster id reaches the profile screen through a static field, not an Intent
            // extra. It is assigned just before the activity starts, and a tap on another row
            // overwrites it.
            AnchorInfoActivity.userId = info.getBroadcasterId();
            context.startActivity(new Intent(context, AnchorInfoActivity.class));
        });
    }
}
