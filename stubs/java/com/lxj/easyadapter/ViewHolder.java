// Stand-in for EasyAdapter's ViewHolder (com.lxj.easyadapter): finds the views of an item by id.
package com.lxj.easyadapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T getViewOrNull(int viewId) {
        return itemView.findViewById(viewId);
    }

    public <T extends View> T getView(int viewId) {
        T view = getViewOrNull(viewId);
        if (view == null) throw new IllegalStateException("No view found with id " + viewId);
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
