/*
 * A centered popup that shows how many coins a registration gift granted and closes when its
 * container is tapped. onCreate first lets the superclass inflate the layout named by
 * getImplLayoutId, then binds the views and fills the title. The PresentedResp given to the
 * constructor must be non-null by then.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.norvivel.live.entity.PresentedResp;
import com.norvivel.live.util.ResUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class RegisterFreePopup extends CenterPopupView {

    private Context context;
    private PresentedResp present;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    public RegisterFreePopup(Context context, PresentedResp present) {
        super(context);
        this.context = context;
        this.present = present;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must follow super.onCreate, so the inflated views exist when tv_title and ll_view are
        // looked up.
        ButterKnife.bind(this);

        // The title joins the localized "lucky" text, the coin count and the localized "coins"
        // text with single spaces; for 50 coins the middle reads " 50 ".
        SpannableString ss = new SpannableString(ResUtils.getStr("lucky") + " " + present.getCoins() + " " + ResUtils.getStr("coins"));
        tv_title.setText(ss);

        // Tapping anywhere in the container only closes the popup.
        ll_view.setOnClickListener(view -> {
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_register_free;
    }
}
