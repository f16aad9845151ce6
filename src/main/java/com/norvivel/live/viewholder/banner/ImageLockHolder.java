/*
 * Caches the four child views of one banner item, found by id once in the constructor, so an
 * adapter can bind cover, unlock icon, coin count and unlock row on reuse without looking them up
 * again.
 */
package com.norvivel.live.viewholder.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.live.R;

/**
 * 可加锁的图片 banner：锁定时显示解锁所需金币，vip 显示小图标
 */
public class ImageLockHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView iv_unlock;
    public TextView tv_unlock_coins;
    public LinearLayout ll_unlock;

    public ImageLockHolder(@NonNull View view) {
        super(view);
        // Each lookup yields null if the inflated layout has no view with that id.
        imageView = view.findViewById(R.id.iv_cover);
        iv_unlock = view.findViewById(R.id.iv_unlock);
        tv_unlock_coins = view.findViewById(R.id.tv_unlock_coins);
        ll_unlock = view.findViewById(R.id.ll_unlock);
    }
}
