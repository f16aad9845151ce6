/*
 * Finds the banner's cover ImageView once, so binding code can set the image directly; iv is null
 * if the view has no R.id.iv_cover.
 */
package com.norvivel.live.viewholder.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.live.R;

/**
 * 图片 banner
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView iv;

    public ImageHolder(@NonNull View view) {
        super(view);
        iv = view.findViewById(R.id.iv_cover);
    }
}
