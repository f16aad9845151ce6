/*
 * Caches the cover image, title and content views of one banner item, found by id once when the
 * holder is created, for an adapter to fill on each bind.
 */
package com.norvivel.live.viewholder.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.live.R;

/**
 * 图片 + 标题 + 内容 banner
 */
public class TitleHolder extends RecyclerView.ViewHolder {
    public ImageView iv;
    public TextView title;
    public TextView content;

    public TitleHolder(@NonNull View view) {
        super(view);
        iv = view.findViewById(R.id.iv_cover);
        title = view.findViewById(R.id.tv_title);
        content = view.findViewById(R.id.tv_content);
    }
}
