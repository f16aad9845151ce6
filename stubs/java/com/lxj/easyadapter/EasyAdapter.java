// Stand-in for EasyAdapter (com.lxj.easyadapter): one item layout per list entry, filled by the subclass's bind().
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class EasyAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int layoutId;

    public EasyAdapter(List<T> data, int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }

    protected abstract void bind(@NonNull ViewHolder holder, @NonNull T item, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, getData().get(position), position);
    }

    @Override
    public EasyAdapter<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
        return this;
    }
}
