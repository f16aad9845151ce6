/*
 * Shows a centered notice of the coins received from a PresentedResp; tapping its main area closes
 * it.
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
import com.norvivel.live.entity.PresentedResp;
import com.norvivel.live.util.ResUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class PresentedGetPopup extends CenterPopupView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;


    private Context context;
    private PresentedResp present;

    public PresentedGetPopup(@NonNull Context context, PresentedResp present) {
        super(context);
        this.context = context;
        this.present = present;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // ButterKnife.bind must run before the fields are used, since it fills tv_title and
        // ll_view.
        ButterKnife.bind(this);
        // The title is the localized "lucky" string, the coin count and the localized "coins"
        // string, joined by single spaces; for example, 50 coins puts " 50 " between the two
        // strings.
        tv_title.setText(new SpannableString(ResUtils.getStr("lucky") + " " +
                present.getCoins() + " " + ResUtils.getStr("coins")));
        ll_view.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_presented_get;
    }
}
