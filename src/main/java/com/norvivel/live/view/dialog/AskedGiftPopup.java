/*
 * Positioned popup that shows a gift request: the requester's avatar, a message, a gift image
 * loaded from a local file named after the gift code, and a send button that calls back to the
 * caller. It schedules its own dismissal five seconds after onCreate.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.ResUtils;
import com.lxj.xpopup.core.PositionPopupView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AskedGiftPopup extends PositionPopupView {
    private String giftMsg, avatarUrl, giftCode;
    private Context context;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.btn_send)
    Button btn_send;
    private OnSelectListener onSelectListener;

    /**
     * Sets no fields, so context is null and the null check in onCreate skips the gift image.
     */
    public AskedGiftPopup(Context context) {
        super(context);
    }

    public AskedGiftPopup(Context context, String avatarUrl, String giftMsg, String giftCode, OnSelectListener onSelectListener) {
        super(context);
        this.giftMsg = giftMsg;
        this.avatarUrl = avatarUrl;
        this.giftCode = giftCode;
        this.context = context;
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Any exception while filling the views is caught and printed; the steps after the failing
        // one, including the auto-dismiss, are then skipped.
        try {
            Glide.with(context).load(avatarUrl).into(iv_avatar);
            tv_msg.setText(new SpannableString(giftMsg));
            if (context != null) {
                // For example, a gift code of "rose" loads the file gift_rose_120.png.
                Glide.with(context).load(ResUtils.file2Drawable("gift_" + giftCode + "_120.png")).into(iv_gift);
            }
            btn_send.setText(ResUtils.getStr("Send"));

            // 送出礼物
            btn_send.setOnClickListener(view -> onSelectListener.send());
            // Posted to the UI thread 5000 ms after creation whether or not send was tapped; the
            // send click itself does not dismiss.
            ThreadManager.getInstance().runOnUIThreadDelayed(this::dismiss, 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_qq_msg;
    }

    public interface OnSelectListener {

        void send();
    }
}
