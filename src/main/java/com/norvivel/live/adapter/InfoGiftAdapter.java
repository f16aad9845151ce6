/*
 * Lists the gifts a user has received, one item_infogift row per Gift. The icon is loaded by Glide
 * from a file name built from the gift name, and the count is shown with an X prefix.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.entity.Gift;
import com.norvivel.live.util.ResUtils;

import java.util.ArrayList;

public class InfoGiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    private Context mContext;
    public InfoGiftAdapter(ArrayList<Gift> listBeans, Context context){
        super(R.layout.item_infogift, listBeans);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Gift dataBean) {
        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        if(mContext!=null){
            String drawName = "gift_"+dataBean.getGiftName()+"_120.png";
            Glide.with(mContext).load(ResUtils.file2Drawable(drawName)).into(iv_icon);
        }
        // A received count of 3 shows as X3. The count is set even when the context is null and no
        // icon is loaded.
        baseViewHolder.setText(R.id.tv_giftNum, "X"+dataBean.getGetGiftNumber());
    }
}
