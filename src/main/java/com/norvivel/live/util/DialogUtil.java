/*
 * Builds and shows the app's popups through the XPopup builder, with one static method per popup.
 * Each method sets the builder's dismiss, drag, shadow and touch options. It then either uses a
 * stock XPopup view (bottom list, confirm, loading) or passes one of the app's own popup views to
 * asCustom. Methods that return a popup cast the result of show() to the concrete type so callers
 * can update or dismiss it later. The static isShow flag gates three promotion-style popups, and
 * showGoodMsg waits for a network request before building its popup.
 */
package com.norvivel.live.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;

import com.norvivel.live.entity.ActivityMsgResp;
import com.norvivel.live.entity.GiftResp;
import com.norvivel.live.entity.PresentedResp;
import com.norvivel.live.entity.PromotionResp;
import com.norvivel.live.entity.TaskListResp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.view.dialog.ActivityMsgPopup;
import com.norvivel.live.view.dialog.AskedGiftPopup;
import com.norvivel.live.view.dialog.BannerPopup;
import com.norvivel.live.view.dialog.DailyBonusPopup;
import com.norvivel.live.view.dialog.EvaluateMsgPopup;
import com.norvivel.live.view.dialog.GiftCenterPopup;
import com.norvivel.live.view.dialog.GiftMsgPopup;
import com.norvivel.live.view.dialog.GoodMsgPopup;
import com.norvivel.live.view.dialog.IMMsgPopup;
import com.norvivel.live.view.dialog.InduceMsgPopup;
import com.norvivel.live.view.dialog.InvitationCenterPopup;
import com.norvivel.live.view.dialog.InvitationGoodMsgPopup;
import com.norvivel.live.view.dialog.MediaVipPopup;
import com.norvivel.live.view.dialog.MsgLimitPopup;
import com.norvivel.live.view.dialog.NewVersionCenterPopup;
import com.norvivel.live.view.dialog.PresentedGetPopup;
import com.norvivel.live.view.dialog.PromotionCenterPopup;
import com.norvivel.live.view.dialog.RechargeCenterPopup;
import com.norvivel.live.view.dialog.RegisterFreePopup;
import com.norvivel.live.view.dialog.SpecialOfferPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.xuexiang.xhttp2.XHttpProxy;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    /**
     * Gates showPromotionCenter, showSpecialOfferCenter and showActivityMsgCenter. While it is
     * false, those methods return null and show nothing.
     */
    private static boolean isShow = true;
    /**
     * 选择弹窗
     *
     * @param strings  需要展示的信息
     * @param listener 回调监听
     */
    public static void showStringList(Context context, String[] strings, OnSelectListener listener) {
        // Passes no title and no icons. A checked position of -1 leaves no row preselected. The
        // listener receives the tapped position and its text.
        new XPopup.Builder(context)
                .asBottomList(null, strings, null, -1
                        , listener)
                .show();
    }

    /**
     * 警告弹窗
     */
    public static ConfirmPopupView showDialogSingle(Context context, String title, String msg, String sureStr,
                                                    String cancelStr, OnConfirmListener confirmListener, OnCancelListener cancelListener) {

        // Cancel text is passed before confirm text because asConfirm takes them in that order,
        // the reverse of this method's parameters. The trailing true hides the cancel button. Back
        // press and outside touch are both disabled, so the single button is the only way to close
        // the dialog.
        return (ConfirmPopupView) new XPopup.Builder(context)
                .autoDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(title, msg, cancelStr, sureStr,
                        confirmListener, cancelListener, true)
                .show();
    }

    public static void showDialogDouble(Context context, String title, String content, String sureStr,
                                        String cancelStr, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // Passing false keeps both buttons. XPopup's default dismiss options are left in place, so
        // back press and outside touch can also close it.
        new XPopup.Builder(context)
                .autoDismiss(true)
                .asConfirm(title, content, cancelStr, sureStr,
                        confirmListener, cancelListener, false)
                .show();
    }

    public static void showDialogDouble(Context context, SpannableString title, SpannableString content, String sureStr,
                                        String cancelStr, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // This overload takes SpannableString title and content so their styling spans are shown.
        new XPopup.Builder(context)
                .autoDismiss(true)
                .asConfirm(title, content, cancelStr, sureStr,
                        confirmListener, cancelListener, false)
                .show();
    }

    public static void showMsgLimitDialog(Context context, String title, String content, String sureStr,
                                        String cancelStr, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // Uses the app's MsgLimitPopup instead of the stock confirm view. Its setters chain, and
        // the listeners are given to the popup itself rather than to XPopup.
        new XPopup.Builder(context)
                .autoDismiss(true)
                .asCustom(new MsgLimitPopup(context).setTitleContent(title, content).setCancelText(cancelStr).setConfirmText(sureStr)
                        .setListener(confirmListener, cancelListener))
                .show();
    }

    /**
     * The title and option strings go to MediaVipPopup, which reports the chosen option through
     * the XPopup OnSelectListener.
     */
    public static void showMediaVipDialog(Context context, String title, String[] cancelStr, OnSelectListener listener) {
        new XPopup.Builder(context)
                .autoDismiss(true)
                .asCustom(new MediaVipPopup(context).setStringData(title, cancelStr).setOnSelectListener(listener))
                .show();
    }

    public static void showDialogDismiss(Context context, String title, String content,
                                        OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        // The button labels are fixed to "Cancel" and "OK". Like showDialogSingle, the dialog
        // closes only through its buttons.
        new XPopup.Builder(context)
                .autoDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(title, content, "Cancel", "OK",
                        confirmListener, cancelListener, false)
                .show();
    }

    public static LoadingPopupView showLoading(Context context, String message) {
        // The popup is returned so the caller can dismiss it when the work ends. Back press closes
        // it, but taps outside do not.
        return (LoadingPopupView) new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)//截断触摸行为
                .asLoading(message)
                .show();
    }

    public static AskedGiftPopup showAskedGiftMsg(Context context, String imgUrl, String cost, String des,
                                                  AskedGiftPopup.OnSelectListener onSelectListener) {
        // Shown without a shadow, shifted 500 px down and click-through, so the screen behind
        // stays usable while it is visible. Outside taps do not close it.
        return (AskedGiftPopup) new XPopup.Builder(context)
                .dismissOnTouchOutside(false)//截断触摸行为
                .hasShadowBg(false) //阴影层
                .offsetY(500)
                .isClickThrough(true)
                .asCustom(new AskedGiftPopup(context, imgUrl, cost, des, onSelectListener))
                .show();
    }

    public static void showGiftMsg(Context context, Activity activity, ArrayList<GiftResp> list, String entry, GiftMsgPopup.OnSelectListener onSelectListener) {
        // With no shadow, the content behind stays visible while the gift panel is open. The list
        // and entry are passed directly to GiftMsgPopup.
        new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .hasShadowBg(false)
                .asCustom(new GiftMsgPopup(context, activity, list, entry, onSelectListener))
                .show();
    }

    public static void showGoodMsg(Context context, Activity activity, String entry, GoodMsgPopup.OnSelectListener onSelectListener) {
        // Fetches coin goods first and builds the popup only in onSuccess, so nothing appears
        // until the request returns. This method shows nothing itself if the request fails. The
        // boolean argument is the negation of the strategy's review-package flag.
        XHttpProxy.proxy(ProxyService.class)
                .coinGoodsSearch("GP", !StrategyManager.getInstance().getStrategy().getIsReviewPkg())
                .subscribeWith(new NoTipRequestSubscriber<List<PromotionResp>>() {
                    @Override
                    protected void onSuccess(List<PromotionResp> result) {
                        new XPopup.Builder(context)
                                .enableDrag(true)//上下拉动
                                .asCustom(new GoodMsgPopup(context, activity, result, entry, onSelectListener))
                                .show();
                    }
                });
    }

    public static void showInvitationGoodMsg(Context context, List<PromotionResp> list, InvitationGoodMsgPopup.OnSelectListener onSelectListener) {
        // The caller supplies the product list; no request is made here.
        new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .asCustom(new InvitationGoodMsgPopup(context, list, onSelectListener))
                .show();
    }

    public static void showEvaluateMsg(Context context) {
        new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .asCustom(new EvaluateMsgPopup(context))
                .show();
    }

    public static GiftCenterPopup showGiftCenter(Context context, String imgUrl) {
        // The shadow is on, and the popup is returned so the caller can update or dismiss it.
        return (GiftCenterPopup) new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .hasShadowBg(true) //阴影层
                .asCustom(new GiftCenterPopup(context, imgUrl))
                .show();
    }

    public static PresentedGetPopup showPresentedGet(Context context, PresentedResp resp) {
        // Back press closes the popup, as does autoDismiss after its actions. The popup is
        // returned to the caller.
        return (PresentedGetPopup) new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .autoDismiss(true)
                .dismissOnBackPressed(true)
                .asCustom(new PresentedGetPopup(context, resp))
                .show();
    }

    public static RegisterFreePopup showRegisterFree(Context context, PresentedResp resp) {
        // Uses the same options as showPresentedGet, but with RegisterFreePopup.
        return (RegisterFreePopup) new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .autoDismiss(true)
                .dismissOnBackPressed(true)
                .asCustom(new RegisterFreePopup(context, resp))
                .show();
    }

    public static RechargeCenterPopup showRechargeCenter(Context context) {
        return (RechargeCenterPopup) new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .autoDismiss(true)
                .dismissOnBackPressed(true)
                .asCustom(new RechargeCenterPopup(context))
                .show();
    }

    public static IMMsgPopup showIMMsg(Context context, Activity activity, String gidStr, String uid, String userName, String image) {
        // Shown as a banner at the top of the screen: it sits below the status bar, slides in from
        // the top, takes no focus and lets clicks and touches pass through. The current screen
        // keeps working underneath, and outside taps do not close it.
        return (IMMsgPopup) new XPopup.Builder(context)
                .isCenterHorizontal(true)
                .offsetY(XPopupUtils.getStatusBarHeight())
                .dismissOnTouchOutside(false)//截断触摸行为
                .hasShadowBg(false) //阴影层
                .isRequestFocus(false)
                .isClickThrough(true) //穿透行为
                .isTouchThrough(true)
                .popupAnimation(PopupAnimation.TranslateFromTop)
                .asCustom(new IMMsgPopup(context, activity, gidStr, uid, userName, image))
                .show();
    }

    public static PromotionCenterPopup showPromotionCenter(Context context, Activity activity, PromotionResp promotionResp) {
        // Returns null instead of a popup while isShow is false, so the result must be
        // null-checked.
        if(isShow){
            return (PromotionCenterPopup) new XPopup.Builder(context)
                    .enableDrag(true)//上下拉动
                    .hasShadowBg(true) //阴影层
                    .asCustom(new PromotionCenterPopup(context, activity, promotionResp))
                    .show();
        }
        return null;
    }

    public static SpecialOfferPopup showSpecialOfferCenter(Context context, Activity activity, PromotionResp promotionResp) {
        // Uses the same isShow gate and null result as showPromotionCenter.
        if(isShow){
            return (SpecialOfferPopup) new XPopup.Builder(context)
                    .enableDrag(true)//上下拉动
                    .hasShadowBg(true) //阴影层
                    .asCustom(new SpecialOfferPopup(context, activity, promotionResp))
                    .show();
        }
        return null;
    }

    public static ActivityMsgPopup showActivityMsgCenter(Context context, Activity activity, ActivityMsgResp activityMsgResp) {
        // Uses the same isShow gate and null result as showPromotionCenter.
        if(isShow){
            return (ActivityMsgPopup) new XPopup.Builder(context)
                    .enableDrag(true)//上下拉动
                    .hasShadowBg(true) //阴影层
                    .asCustom(new ActivityMsgPopup(context, activity, activityMsgResp))
                    .show();
        }
        return null;
    }

    public static void showInduceMsg(Context context, Activity activity, InduceMsgPopup.OnSelectListener onSelectListener) {
        new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .asCustom(new InduceMsgPopup(context, activity, onSelectListener))
                .show();
    }

    public static InvitationCenterPopup showInvitationCenter(Context context) {
        return (InvitationCenterPopup) new XPopup.Builder(context)
                .autoDismiss(true)
                .dismissOnBackPressed(true)
                .asCustom(new InvitationCenterPopup(context))
                .show();
    }

    public static NewVersionCenterPopup showNewVersionCenter(Context context, boolean isForce) {
        // Neither back press nor outside touch closes this popup, so the user must act inside it.
        // isForce is passed through to NewVersionCenterPopup.
        return (NewVersionCenterPopup) new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new NewVersionCenterPopup(context, isForce))
                .show();
    }

    public static DailyBonusPopup showDailyBonusPopup(Context context, TaskListResp taskListResp, DailyBonusPopup.OnSelectListener onSelectListener) {
        return (DailyBonusPopup) new XPopup.Builder(context)
                .enableDrag(true)//上下拉动
                .asCustom(new DailyBonusPopup(context, taskListResp, onSelectListener))
                .show();
    }

    public static BannerPopup showBannerPopup(Context context, String title, String content, String img) {
        return (BannerPopup) new XPopup.Builder(context)
                .asCustom(new BannerPopup(context, title, content, img))
                .show();
    }

}
