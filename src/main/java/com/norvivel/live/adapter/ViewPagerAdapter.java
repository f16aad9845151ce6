/*
 * Supplies video stream pages to a RecyclerView-based pager. All pages share one layout and one
 * holder type. Binding gives the holder this adapter and the item at its position. setListData
 * swaps in a new list and redraws every page.
 */
package com.norvivel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.live.R;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.viewholder.video.RecyclerItemNormalHolder;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChrVideoStream> itemDataList = null;
    private Context context = null;

    public ViewPagerAdapter(Context context, List<ChrVideoStream> dataList) {
        this.itemDataList = dataList;
        this.context = context;
    }

    //onCreateViewHolder里面获取创建的ItemView，并创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_viewpager2_item, parent, false);
        return new RecyclerItemNormalHolder(context, view);
    }

    //通过ViewHolder的position获取数据绑定到itemView上
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerItemNormalHolder itemHolder = (RecyclerItemNormalHolder) holder;
        // Set on every bind, before onBind, so the holder already has this adapter when it handles
        // its item.
        itemHolder.setRecyclerBaseAdapter(this);
        itemHolder.onBind(position, itemDataList.get(position));
    }

    //获取ItemView的数量
    @Override
    public int getItemCount() {
        return itemDataList.size();
    }
    //刷新数据方法
    public void setListData(List<ChrVideoStream> data) {
        // The list reference itself is kept, not a copy. notifyDataSetChanged then rebinds every
        // page because the old and new lists are not compared.
        this.itemDataList = data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Always 1, matching the single layout inflated in onCreateViewHolder.
        return 1;
    }
}
