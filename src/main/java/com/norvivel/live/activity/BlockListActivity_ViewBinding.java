/*
 * Binds the five view fields that BlockListActivity marks with @BindView, finding each by id under
 * a root view, and nulls them on unbind. The one-argument constructor uses the window's decor view
 * as that root. unbind can run only once; a second call throws.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BlockListActivity_ViewBinding implements Unbinder {
    private BlockListActivity target;

    public BlockListActivity_ViewBinding(BlockListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlockListActivity_ViewBinding(BlockListActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws here, and the quoted field description
        // appears in the message.
        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // The layout id is recyclerview while the field is recyclerView; the error text names the
        // field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.ll_network_nor = Utils.findRequiredViewAsType(source, R.id.ll_network_nor, "field 'll_network_nor'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BlockListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind fail instead of
        // running twice.
        this.target = null;

        target.iv_return = null;
        target.tv_title = null;
        target.refreshLayout= null;
        target.recyclerView = null;
        target.ll_network_nor= null;
    }
}
