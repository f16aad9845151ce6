/*
 * Centered popup that shows the user's invitation code and lets them copy it or share a text built
 * from it. onCreate fills the three text blocks from the UserInvitation in the locally stored
 * Strategy, substitutes the app name into the content, sets fixed labels and requests the code.
 * The request's success handler shows the code and attaches the copy and share click listeners.
 * Until that request succeeds, this class gives neither button a click listener.
 */
package com.norvivel.live.view.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvivel.live.R;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInvitation;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.ShareUtil;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.xuexiang.xhttp2.XHttpProxy;

public class InvitationCenterPopup extends CenterPopupView {
    @BindView(R.id.tv_up_title)
    TextView tv_up_title;

    @BindView(R.id.tv_up_content)
    TextView tv_up_content;

    @BindView(R.id.tv_up_bottom)
    TextView tv_up_bottom;

    @BindView(R.id.tv_invitation_code)
    TextView tv_invitation_code;

    @BindView(R.id.tv_copy)
    TextView tv_copy;

    @BindView(R.id.tv_code_start)
    TextView tv_code_start;

    @BindView(R.id.btn_share)
    Button btn_share;


    /**
     * Share template from the stored strategy; it stays empty when no strategy or invitation is
     * stored, and then share shows the "unable_share" message.
     */
    private String shareContent = "";
    private Context context;
    /**
     * Fallback for {packageName}, replaced in onCreate by the app_name string resource when that
     * resource is non-empty.
     */
    private String app_name = "TikLive";
    public InvitationCenterPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        String app_name_temp = context.getString(R.string.app_name);
        if (!TextUtils.isEmpty(app_name_temp)){
            app_name =  app_name_temp;
        }
        // Read from storage on each creation; each text block keeps its layout text when its
        // stored value is null or empty.
        Strategy strategy = new StorageUtil(getContext().getApplicationContext()).loadStrategy();
        if (strategy != null) {
            UserInvitation userInvitation = strategy.getUserInvitation();
            if (userInvitation != null) {
                shareContent = userInvitation.getShareContent();
                String popUpTitle = userInvitation.getPopUpTitle();
                String popUpContent = userInvitation.getPopUpContent();
                String popUpBottom = userInvitation.getPopUpBottom();

                if (!TextUtils.isEmpty(popUpTitle)){
                    tv_up_title.setText(new SpannableString(popUpTitle));
                }
                if (!TextUtils.isEmpty(popUpContent)){
                    // String.replace substitutes every occurrence, e.g. "Join {packageName} now"
                    // gets the app name in place of the placeholder.
                    tv_up_content.setText(new SpannableString(popUpContent.replace("{packageName}",app_name)));
                }
                if (!TextUtils.isEmpty(popUpBottom)){
                    tv_up_bottom.setText(new SpannableString(popUpBottom));
                }
            }
        }

        tv_code_start.setText(ResUtils.getStr("Invitation_Code"));
        tv_copy.setText(ResUtils.getStr("Copy"));
        btn_share.setText(ResUtils.getStr("Share_Now"));
        getInvitationCode();
    }

    @Override
    protected int getMaxWidth() {
        // E.g. a 1080 px wide screen caps the popup at 1026 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .95F);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_invitation_center;
    }


    /**
     * Only onSuccess is overridden, so on failure the code view stays as laid out and neither
     * click listener is attached.
     */
    private void getInvitationCode() {
        XHttpProxy.proxy(ProxyService.class)
                .getCode()
                .subscribeWith(new NoTipRequestSubscriber<String>() {
                    @Override
                    protected void onSuccess(String code) {
                        // With an empty code, nothing is shown and copy is not wired, but the
                        // share listener below is still attached.
                        if (!TextUtils.isEmpty(code)){
                            tv_invitation_code.setText(new SpannableString(code));
                            tv_copy.setOnClickListener(v -> {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("Label", code);
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                // Confirms the copy with a toast after the plain-text code is
                                // placed on the system clipboard.
                                TToast.show(getContext(), ResUtils.getStr("Code_copied"));
                            });
                        }

                        btn_share.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(shareContent)){
                                // Fills both placeholders: {packageName} with the app name and
                                // {invitationCode} with the fetched code, then passes "Share" and
                                // the result to ShareUtil.
                                ShareUtil.shareText(context,"Share",shareContent.replace("{packageName}",app_name).replace("{invitationCode}",code));
                            }else{
                                TToast.show(getContext(), ResUtils.getStr("unable_share"));
                            }
                        });
                    }
                });
    }
}
