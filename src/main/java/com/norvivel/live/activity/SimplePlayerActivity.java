/*
 * Full-screen looping playback of a single video with a menu to report, block or unblock its
 * owner. The video URL, the owner's id and the block state come from static fields that init reads
 * when it starts. init also fetches the owner's user info to refresh the block state. Report,
 * block and unblock each go through the server, and each success updates the static isBlock flag
 * that decides the next menu.
 */
package com.norvivel.live.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Complain;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xhttp2.XHttpProxy;

public class SimplePlayerActivity extends BaseActivity {
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Being static, these values are shared by every instance and persist after the activity
     * closes. init reads them directly, so they must hold the intended video and owner before the
     * activity starts.
     */
    public static String videoUrl = "";
    public static String userId = "";
    public static boolean isBlock = false;

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void init() {
        setFullScreen();
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setLooping(true);


        iv_return.setOnClickListener(view -> onBackPressed());

        iv_more.setOnClickListener(view -> {
            String[] items;
            // The second menu entry swaps between block and unblock based on the current isBlock.
            // Its position stays 1 either way, which the handler below relies on.
            if (!isBlock) {
                items = new String[]{Complain.REPORT, Complain.BLOCK};
            } else {
                items = new String[]{Complain.REPORT, Complain.UNBLOCK};
            }
            DialogUtil.showStringList(getContext(), items, (position, text) -> {
                if (position == 0) {
                    // The chosen position indexes Complain.REPORT_LIST directly, so that array is
                    // read in the same order as these five entries.
                    String[] reportItems = new String[]{Complain.PORN_GRAPHIC, Complain.FALSE_GENDER, Complain.FRAUD, Complain.POLITICAL_SENSITIVE, Complain.OTHER};
                    DialogUtil.showStringList(getContext(), reportItems, (position1, text1) -> {
                        if (position1 != 5) {
                            insertRecord(userId, Complain.RB_LIST[0], Complain.REPORT_LIST[position1]);
                        }
                    });
                } else if (position == 1) {
                    if (!isBlock) {
                        // Blocking needs a confirmation dialog first, while unblocking is sent at
                        // once.
                        OnConfirmListener listener = () -> insertRecord(userId, Complain.RB_LIST[1], "");
                        DialogUtil.showDialogDouble(getContext(), null,
                                ResUtils.getStr("sure_block"),
                                ResUtils.getStr("Confirm"),
                                ResUtils.getStr("Cancel"), listener, null);
                    } else {
                        removeBlock(userId);
                    }

                }
            });
        });

        // Playback starts before the user-info request returns. Until that request succeeds, the
        // menu reflects whatever isBlock already held.
        videoPlayer.startPlayLogic();
        getUserInfo(userId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume pause and resume the same player, so playback stops while the
        // screen is hidden and picks up again on return.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GSYVideoManager releases every video it manages, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player's callbacks are cleared before the activity finishes, so none reach a closing
        // screen.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_simple_player;
    }

    /**
     * 举报或拉黑
     */
    private void insertRecord(String userId, String typeStr, String description) {
        XHttpProxy.proxy(ProxyService.class)
                .insertRecord(userId, typeStr, description)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean blocked) {
                        // The type string decides the toast. For a block, the server's Boolean
                        // result becomes the new isBlock, and a report leaves isBlock alone.
                        if (Complain.RB_LIST[0].equals(typeStr)) {
                            TToast.show(getContext(), ResUtils.getStr("Report_successfully"));
                        } else if (Complain.RB_LIST[1].equals(typeStr)) {
                            isBlock = blocked;
                            TToast.show(getContext(), ResUtils.getStr("Block_successfully"));
                        }
                    }
                });
    }

    private void removeBlock(String userId) {
        XHttpProxy.proxy(ProxyService.class)
                .removeBlock(userId)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        isBlock = false;
                        TToast.show(getContext(), ResUtils.getStr("Unblocked_successfully"));
                    }
                });
    }

    private void getUserInfo(String userId) {
        XHttpProxy.proxy(ProxyService.class)
                .getUserInfo(userId)
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // The server's block state replaces whatever value the static flag held
                        // when the activity opened.
                        isBlock = userInfo.getIsBlock();
                    }
                });
    }

}
