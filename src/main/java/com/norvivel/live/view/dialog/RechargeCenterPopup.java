/*
 * Shows a fixed recharge-success message in a centered popup that closes when its main area is
 * tapped.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class RechargeCenterPopup extends CenterPopupView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;


    private Context context;

    public RechargeCenterPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The text is fixed English; it is not taken from ResUtils.
        tv_title.setText(new SpannableString("Congratulation!\nRecharge success"));
        ll_view.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getMaxWidth() {
        // The width is capped at 90% of the screen width, and popupInfo.maxWidth is ignored; on a
        // screen 1080 px wide that gives 972 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_recharge_center;
    }
}
