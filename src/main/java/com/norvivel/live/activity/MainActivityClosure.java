package com.norvivel.live.activity;

import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.DialogUtil;

class MainActivityClosure extends NoTipRequestSubscriber<UserInfo> {
    final MainActivity activity;
    final String targetId;
    final String finalText;

    MainActivityClosure(MainActivity activity, String targetId, String finalText) {
        this.activity = activity;
        this.targetId = targetId;
        this.finalText = finalText;
    }

    @Override
    protected void onSuccess(UserInfo userInfo) {
        activity.imMsgPopup = DialogUtil.showIMMsg(ActivityCollector.getActivity(), ActivityCollector.getActivity(), targetId, userInfo.getAvatarUrl(), userInfo.getNickname(), finalText);
    }
}
