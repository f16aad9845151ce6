/*
 * Binds each Tag to an item_about row by writing the tag's name into the title text;
 * BaseQuickAdapter holds the list and handles the row recycling.
 */
package com.norvivel.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norvivel.live.R;
import com.norvivel.live.entity.Tag;

import java.util.ArrayList;

public class AboutRvAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

    public AboutRvAdapter(ArrayList<Tag> data) {
        super(R.layout.item_about, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tag info) {
        holder.setText(R.id.tv_title, info.getName());
    }
}
