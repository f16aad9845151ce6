/*
 * A centered popup that shows a gift image over a background spinning without end, and closes
 * itself two seconds after creation or when the gift is tapped. The gift image is read from a file
 * whose name is built from the code passed to the constructor.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.ResUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class GiftCenterPopup extends CenterPopupView {


    @BindView(R.id.iv_gift)
    ImageView iv_gift;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    private String giftCode;
    private Context context;

    public GiftCenterPopup(Context context, String code) {
        super(context);
        this.context = context;
        this.giftCode = code;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_gift_center;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        try {
            // One full turn from 0 to 359 degrees around the view's center, 5000 ms per turn,
            // repeated without end at constant speed; fillAfter keeps the final rotation applied.
            Animation rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            iv_bg.startAnimation(rotateAnimation);
            if (context != null)
                Glide.with(context).load(ResUtils.file2Drawable("gift_" + giftCode + ".png")).into(iv_gift);


            iv_gift.setOnClickListener(view -> {
                dismiss();
            });
            // The popup dismisses itself 2000 ms after creation, whether or not the gift was
            // tapped first.
            ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
                dismiss();
            }, 2000);
        } catch (Exception e) {
            // Any exception during setup is printed, and the rest of the setup steps after it are
            // skipped.
            e.printStackTrace();
        }
    }


}
