/*
 * Renders call-history rows from CallLog records: an avatar, a nickname, a status line and a day
 * label for the end time. Tapping a row opens the other user's profile.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.config.CallLogStatus;
import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CallsAdapter extends BaseQuickAdapter<CallLog, BaseViewHolder> {
    private Context context;

    public CallsAdapter(ArrayList<CallLog> data, Context context) {
        super(R.layout.item_calls, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CallLog info) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        Glide.with(context).load(info.getAvatarUrl()).into(ivHead);
        holder.setText(R.id.tv_nickname, info.getNickName());

        // Only outgoing and incoming entries show a duration: the line reads the status, a colon,
        // then TimeUtil.secToTime of the call duration. Every other status shows the status text
        // alone.
        if (info.getCallStatus().equals(CallLogStatus.OUTGOING)
            || info.getCallStatus().equals(CallLogStatus.INCOMING)) {
            holder.setText(R.id.tv_content,
                info.getCallStatus() + ": " + TimeUtil.secToTime(info.getCallDuration()));
        } else {
            holder.setText(R.id.tv_content, info.getCallStatus());
        }
        holder.setText(R.id.tv_time, TimeUtil.dayFilter(info.getEndTime()));

        holder.itemView.setOnClickListener(view -> {
            // The log's userId becomes the profile to show, handed over through the static
            // AnchorInfoActivity.userId before startActivity.
            AnchorInfoActivity.userId = info.getUserId();
            context.startActivity(new Intent(context, AnchorInfoActivity.class));
        });
    }
}
