/*
 * Binds the evaluation popup's fields to views found by resource id, following the ButterKnife
 * pattern. The single-argument constructor uses the popup itself as the view to search, and the
 * two-argument one searches the given source view and assigns each field in turn. unbind clears
 * the same fields and may run only once per binding.
 */
package com.norvivel.live.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateMsgPopup_ViewBinding implements Unbinder {
    private EvaluateMsgPopup target;


    public EvaluateMsgPopup_ViewBinding(EvaluateMsgPopup target) {
        this(target, target);
    }

    public EvaluateMsgPopup_ViewBinding(EvaluateMsgPopup target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the source view
        // or the view is not of the given class. The quoted field name is used in that error
        // message.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_call_duration = Utils.findRequiredViewAsType(source, R.id.tv_call_duration, "field 'tv_call_duration'", TextView.class);
        target.ll_staisfy_on = Utils.findRequiredViewAsType(source, R.id.ll_staisfy_on, "field 'll_staisfy_on'", LinearLayout.class);
        target.ll_staisfy_nor = Utils.findRequiredViewAsType(source, R.id.ll_staisfy_nor, "field 'll_staisfy_nor'", LinearLayout.class);
        target.rv_control = Utils.findRequiredViewAsType(source, R.id.rv_control, "field 'rv_control'", RelativeLayout.class);
        target.ft_satisfy_on = Utils.findRequiredViewAsType(source, R.id.ft_satisfy_on, "field 'ft_satisfy_on'", TagFlowLayout.class);
        target.ft_satisfy_nor = Utils.findRequiredViewAsType(source, R.id.ft_satisfy_nor, "field 'ft_satisfy_nor'", TagFlowLayout.class);
        target.ll_ft_content = Utils.findRequiredViewAsType(source, R.id.ll_ft_content, "field 'll_ft_content'", LinearLayout.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        target.rv_anchor = Utils.findRequiredViewAsType(source, R.id.rv_anchor, "field 'rv_anchor'", RecyclerView.class);
        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.tv_another_anchor = Utils.findRequiredViewAsType(source, R.id.tv_another_anchor, "field 'tv_another_anchor'", TextView.class);
        target.tv_Satisfy = Utils.findRequiredViewAsType(source, R.id.tv_Satisfy, "field 'tv_Satisfy'", TextView.class);
        target.tv_UnSatisfy = Utils.findRequiredViewAsType(source, R.id.tv_UnSatisfy, "field 'tv_UnSatisfy'", TextView.class);
    }


    @Override
    public void unbind() {
        EvaluateMsgPopup target = this.target;
        // A second unbind is rejected, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeat call is caught even if
        // clearing stops partway.
        this.target = null;

        target.iv_avatar = null;
        target.tv_nickname = null;
        target.tv_call_duration = null;
        target.ll_staisfy_on = null;
        target.ll_staisfy_nor = null;
        target.rv_control = null;
        target.ft_satisfy_on = null;
        target.ft_satisfy_nor = null;
        target.ll_ft_content = null;
        target.btn_confirm = null;
        target.rv_anchor = null;
        target.iv_return = null;
        target.tv_another_anchor = null;
        target.tv_Satisfy = null;
        target.tv_UnSatisfy = null;
    }
}
