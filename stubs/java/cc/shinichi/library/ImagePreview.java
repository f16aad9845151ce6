// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library): the given images full screen in a black
// Dialog, swiped through from the given index, each loaded by Glide (thumbnail first); a tap closes it.
package cc.shinichi.library;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Activity context;
    private int index;
    private List<ImageInfo> imageInfoList;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Activity context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    /** Drag-to-close is not offered by this stand-in; a tap or back closes the preview. */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        return this;
    }

    /** This stand-in has no download button. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    /**
     * In this stub the images open in a full-screen Dialog over the given activity, whereas the
     * library's start launches its own preview activity.
     */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        List<ImageInfo> images = imageInfoList;
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageInfo info = images.get(position);
                Glide.with(context).load(info.getOriginUrl()).thumbnail(Glide.with(context).load(info.getThumbnailUrl()))
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        pager.setCurrentItem(index, false);
        dialog.setContentView(pager);
        dialog.show();
    }
}
