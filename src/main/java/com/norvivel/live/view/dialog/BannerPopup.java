/*
 * Centered popup showing a banner image, an optional title and a GO button. The image and the
 * button share one click handler that opens the jump URL in WebViewActivity and then dismisses the
 * popup. The popup's width is capped at 95 percent of the screen.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.activity.WebViewActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.util.ResUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class BannerPopup extends CenterPopupView {
    private Context context;
    private String title, pic, jumpUrl;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.btn_go)
    Button btn_go;

    /**
     * Leaves title, pic and jumpUrl null, so the title keeps its layout text and a click only
     * dismisses.
     */
    public BannerPopup(Context context) {
        super(context);
        this.context = context;
    }

    public BannerPopup(Context context, String title, String pic, String jumpUrl) {
        super(context);
        this.context = context;
        this.title = title;
        this.pic = pic;
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        try {
            Glide.with(context).load(pic).into(iv_gift);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
            btn_go.setText(ResUtils.getStr("GO"));
            // One listener is shared, so a tap on the image behaves exactly like a tap on the GO
            // button.
            View.OnClickListener listener = view -> {
                try {
                    // Without a URL or a context no page opens, but the popup still dismisses; the
                    // URL goes under Const.LOAD_URL with the entry marked "h5".
                    if (context != null && !TextUtils.isEmpty(jumpUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra(Const.LOAD_URL, jumpUrl);
                        intent.putExtra(Const.PAY_ENTRY, "h5");
                        intent.setClass(context, WebViewActivity.class);
                        context.startActivity(intent);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

            iv_gift.setOnClickListener(listener);
            btn_go.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getMaxWidth() {
        // For example, a screen 1080 pixels wide gives a maximum width of 1026 pixels.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.95f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_banner;
    }
}
