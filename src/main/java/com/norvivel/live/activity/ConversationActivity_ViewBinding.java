/*
 * Binds ConversationActivity's six annotated view fields by looking up their ids in a view tree,
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing or the view
 * has a different type.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;

public class ConversationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null.
     */
    private ConversationActivity target;

    public ConversationActivity_ViewBinding(ConversationActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
        this.target = target;

        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_gifts = Utils.findRequiredViewAsType(source, R.id.ll_gifts, "field 'll_gifts'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConversationActivity target = this.target;
        // A second unbind throws here, because the first one clears the target reference before
        // nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_return = null;
        target.iv_call = null;
        target.iv_top = null;
        target.iv_more = null;
        target.tv_title = null;
        target.ll_gifts = null;
    }
}
