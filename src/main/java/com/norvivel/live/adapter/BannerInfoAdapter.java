/*
 * Feeds a banner carousel. Each slide is an ImageHolder inflated from banner_image, and Glide
 * loads the BannerInfo picture into it.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.entity.BannerInfo;
import com.norvivel.live.viewholder.banner.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerInfoAdapter extends BannerAdapter<BannerInfo, RecyclerView.ViewHolder> {
    /**
     * May be null; binding then skips the image load and leaves the slide without a picture.
     */
    private Context context;

    public BannerInfoAdapter(Context context, List<BannerInfo> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerInfo data, int position, int size) {
        try {
            // The cast relies on onCreateHolder producing only ImageHolder instances. Any
            // exception from the cast or the load is printed and swallowed, so it is not thrown
            // out of binding.
            ImageHolder imageHolder = (ImageHolder) holder;
            if (context != null) {
                Glide.with(context)
                        .load(data.getPic())
                        .into(imageHolder.iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
