/*
 * Feeds a banner whose pages use different layouts, chosen by each DataBean's viewType.
 * getItemViewType reads that field, and onCreateHolder turns it into an image holder or a title
 * holder. onBindView then fills the holder by the same type, loading an image with Glide and, for
 * title pages, setting the title and content text.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.entity.DataBean;
import com.norvivel.live.viewholder.banner.ImageHolder;
import com.norvivel.live.viewholder.banner.TitleHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MultipleTypesAdapter extends BannerAdapter<DataBean, RecyclerView.ViewHolder> {

    private Context context;

    public MultipleTypesAdapter(Context context, List<DataBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 uses the fit image layout and type 2 the title layout. Every other value uses the
        // plain image layout.
        switch (viewType) {
            case 1:
                holder = new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image_fit));
                break;
            case 2:
                holder = new TitleHolder(BannerUtils.getView(parent, R.layout.banner_title));
                break;
            default:
                holder = new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // The banner's adapter position can differ from the list index, so it is mapped back with
        // getRealPosition before viewType is read.
        return getData(getRealPosition(position)).viewType;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataBean data, int position, int size) {
        switch (holder.getItemViewType()) {
            case 1:
                // Any exception from the cast or the load is logged, and the page is left as it
                // is.
                try {
                    ImageHolder imageHolder = (ImageHolder) holder;
                    if(context!=null){
                        Glide.with(context).load(data.imageRes).into(imageHolder.iv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    TitleHolder titleHolder = (TitleHolder) holder;
                    if(context!=null) {
                        Glide.with(context).load(data.imageRes).into(titleHolder.iv);//本地图片
                    }
                    titleHolder.title.setText(data.title);
                    titleHolder.content.setText(data.content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Other types still get an image holder from onCreateHolder but nothing is bound to
            // it. For example, a type 0 page keeps its layout's default content.
            default:
                break;
        }

    }

}
