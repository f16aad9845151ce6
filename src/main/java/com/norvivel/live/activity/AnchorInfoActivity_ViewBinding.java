/*
 * Connects each view field of an AnchorInfoActivity to the view with the matching resource id, and
 * later releases them. The one-argument constructor searches the activity's window decor view, and
 * the two-argument form accepts any root view, so the same lookups can run against another
 * hierarchy. Construction must happen before the activity reads any of these fields. unbind works
 * only once: it nulls every field so the activity stops holding the view tree, and a second call
 * throws.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.nex3z.flowlayout.FlowLayout;
import com.youth.banner.Banner;

public class AnchorInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private AnchorInfoActivity target;

    public AnchorInfoActivity_ViewBinding(AnchorInfoActivity target) {
        // Delegates with the decor view as root, so the lookups cover the whole window content;
        // the content view must already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public AnchorInfoActivity_ViewBinding(AnchorInfoActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and checks it against the given class; a
        // missing id or an incompatible class throws, with the quoted field description in the
        // message, so the layout and these field types must stay in step.
        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.v_point = Utils.findRequiredViewAsType(source, R.id.v_point, "field 'v_point'", TextView.class);
        target.tv_followNum = Utils.findRequiredViewAsType(source, R.id.tv_followNum, "field 'tv_followNum'", TextView.class);
        target.tv_praiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praiseNum, "field 'tv_praiseNum'", TextView.class);
        target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
        target.tv_impressions = Utils.findRequiredViewAsType(source, R.id.tv_impressions, "field 'tv_impressions'", TextView.class);
        target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
        target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);

        // The layout element with this id must be a Banner or a subclass of it, or binding fails
        // here.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);

        // The two lists are bound as RecyclerView and the impression container as FlowLayout;
        // replacing either element in the layout means changing the class passed here.
        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
        target.flow_impression = Utils.findRequiredViewAsType(source, R.id.flow_impression, "field 'flow_impression'", FlowLayout.class);
        target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);

        //GroupView
        target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);

        // These section containers, like ll_user_info above, are looked up as LinearLayout, so any
        // replacement layout element must still be a LinearLayout or a subclass.
        target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
        target.ll_impression = Utils.findRequiredViewAsType(source, R.id.ll_impression, "field 'll_impression'", LinearLayout.class);

        target.iv_friend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'iv_friend'", ImageView.class);
        target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
        target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
        target.tv_vipUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipUnitPrice, "field 'tv_vipUnitPrice'", TextView.class);
        target.ll_vip_coin = Utils.findRequiredViewAsType(source, R.id.ll_vip_coin, "field 'll_vip_coin'", LinearLayout.class);
        // fl_state is the only view bound as FrameLayout; the fields below are the last ones set,
        // and each must have a matching null line in unbind.
        target.fl_state = Utils.findRequiredViewAsType(source, R.id.fl_state, "field 'fl_state'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the field itself can be cleared before the views are
        // released.
        AnchorInfoActivity target = this.target;
        if (target == null) {
            // A repeated unbind reaches this line because the first call already set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes unbind single-use.
        this.target = null;

        // Nulling every field drops the activity's references to the views so they can be
        // collected after the screen goes away; any field added in the constructor needs a
        // matching line here.
        target.iv_return = null;
        target.iv_more = null;
        target.tv_nickname = null;
        target.tv_age = null;
        target.ll_age = null;
        target.iv_gender = null;
        target.tv_country = null;
        target.tv_language = null;
        target.tv_status = null;
        target.v_point = null;
        target.tv_followNum = null;
        target.tv_praiseNum = null;
        target.tv_title_video = null;
        target.tv_impressions = null;
        target.tv_gift = null;
        target.tv_about = null;

        target.banner = null;

        target.rv_video = null;
        target.flow_impression = null;
        target.rv_gift = null;

        target.ll_user_info = null;
        target.ll_video = null;
        target.ll_gift = null;
        target.ll_impression = null;

        target.iv_friend = null;
        target.iv_call = null;
        target.iv_message = null;
        target.tv_vipUnitPrice = null;
        target.ll_vip_coin = null;
        target.fl_state = null;
    }
}
