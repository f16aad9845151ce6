/*
 * Shows gifts in a horizontal grid, with one cell per gift. Each cell shows the gift's coin price
 * as text and an icon that Glide loads from a file name built from the gift code. The stored
 * context is used only to load images.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.entity.GiftResp;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.view.HorizontalGridView;

import java.util.List;

public class HGridGiftAdapter extends HorizontalGridView.Adapter<GiftResp> {

    private Context context;

    public HGridGiftAdapter(List<GiftResp> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HorizontalGridView.ViewHolder holder, GiftResp data, int position, int realPosition) {
        TextView tv_giftNum = holder.itemView.findViewById(R.id.tv_giftNum);
        tv_giftNum.setText(new SpannableString(String.valueOf(data.getCoinPrice())));

        ImageView iv_icon = holder.itemView.findViewById(R.id.iv_icon);
        if(context!=null){
            // A gift code of 7 gives gift_7_120.png. If the context is null, the price is still
            // set but no icon load starts.
            String drawName = "gift_" + data.getCode() + "_120.png";
            Glide.with(context).load(ResUtils.file2Drawable(drawName)).into(iv_icon);
        }
    }

    @Override
    public int onBindItemLayout() {
        return R.layout.item_gift_popup;
    }
}
