/*
 * A bottom popup that lets the user rate a finished call as satisfied or unsatisfied, pick up to
 * three tags, submit the rating and browse recommended broadcasters. onCreate reads the call log
 * and channel name from EvaluateManager, fills the header and wires the two choice rows, then
 * calls callResult. The callResult response fills both tag layouts and the recommendation grid.
 * The shared tags list is rebuilt by whichever tag layout reports a selection, and isNorScore, set
 * by the last tapped choice row, decides the score that evaluateSubmit sends. isSubmit makes the
 * confirm button submit on its first press and only dismiss on later presses.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.activity.AnchorInfoActivity;
import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.entity.CallResultResp;
import com.norvivel.live.entity.RecommendList;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.EvaluateManager;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.norvivel.live.util.TimeUtil;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.xuexiang.xhttp2.XHttpProxy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EvaluateMsgPopup extends BottomPopupView {


    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_call_duration)
    TextView tv_call_duration;

    /**
     * Tapping this row sets the satisfied choice; ll_staisfy_nor below sets the unsatisfied one.
     */
    @BindView(R.id.ll_staisfy_on)
    LinearLayout ll_staisfy_on;
    @BindView(R.id.ll_staisfy_nor)
    LinearLayout ll_staisfy_nor;
    @BindView(R.id.rv_control)
    RelativeLayout rv_control;

    @BindView(R.id.ft_satisfy_on)
    TagFlowLayout ft_satisfy_on;
    @BindView(R.id.ft_satisfy_nor)
    TagFlowLayout ft_satisfy_nor;
    /**
     * Container for both tag layouts; it stays hidden until one of the choice rows is tapped.
     */
    @BindView(R.id.ll_ft_content)
    LinearLayout ll_ft_content;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.rv_anchor)
    RecyclerView rv_anchor;
    @BindView(R.id.iv_return)
    ImageView iv_return;

    @BindView(R.id.tv_another_anchor)
    TextView tv_another_anchor;
    @BindView(R.id.tv_Satisfy)
    TextView tv_Satisfy;
    @BindView(R.id.tv_UnSatisfy)
    TextView tv_UnSatisfy;


    /**
     * Tags chosen in whichever tag layout last reported a selection; the same list object is
     * passed to evaluateSubmit.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Backing list of recommendAdapter; callResult fills it in place, so the adapter must keep
     * this exact instance.
     */
    private ArrayList<RecommendList> rvRecommendList = new ArrayList<>();


    private EasyAdapter<RecommendList> recommendListAdapter;
    private Context context;

    public EvaluateMsgPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_evaluate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        iv_return.setOnClickListener(v -> {
            dismiss();
        });
        tv_another_anchor.setText(ResUtils.getStr("another_anchor"));
        tv_Satisfy.setText(ResUtils.getStr("Satisfied"));
        tv_UnSatisfy.setText(ResUtils.getStr("Unsatisfied"));

        // callLog and channelName come from the shared EvaluateManager, so they must be set there
        // before the popup is created.
        CallLog callLog = EvaluateManager.getInstance().getCallLog();
        String channelName = EvaluateManager.getInstance().getChannelName();

        // callLog is dereferenced only inside this try, so any exception here, including a null
        // call log, is printed and leaves the header partly empty instead of aborting onCreate.
        try {
            //加载头像
            Glide.with(context).load(callLog.getAvatarUrl()).into(iv_avatar);
            //加载昵称
            String nickName = callLog.getNickName();
            // An empty or null nickname leaves the layout's default text in place.
            if (!TextUtils.isEmpty(nickName)) {
                SpannableString evaluateSpanStr = new SpannableString(nickName);
                tv_nickname.setText(evaluateSpanStr);
            }
            //加载通话时间
            String callDuration = TimeUtil.secToTime(callLog.getCallDuration());
            // The label comes from the "Call_duration" string resource, followed by a space and
            // the value TimeUtil.secToTime returns for the call duration.
            SpannableString evaluateSpanStr = new SpannableString(ResUtils.getStr("Call_duration") + " " + callDuration);
            tv_call_duration.setText(evaluateSpanStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //满意
        ll_staisfy_on.setOnClickListener(v -> {
            // Satisfied: the score sent on submit becomes "1". The choice area is hidden and only
            // the satisfied tag layout is revealed inside the tag container.
            isNorScore = false;
            rv_control.setVisibility(View.GONE);
            ll_ft_content.setVisibility(View.VISIBLE);

            ft_satisfy_on.setVisibility(View.VISIBLE);
        });
        //不满意
        ll_staisfy_nor.setOnClickListener(v -> {
            // Unsatisfied: the score sent on submit becomes "0", and only the unsatisfied tag
            // layout is revealed.
            isNorScore = true;
            rv_control.setVisibility(View.GONE);
            ll_ft_content.setVisibility(View.VISIBLE);

            ft_satisfy_nor.setVisibility(View.VISIBLE);
        });

        // The uid argument is passed as an empty string; the channel name alone identifies the
        // call.
        callResult(channelName, "");

        btn_confirm.setText(ResUtils.getStr("Confirm"));
        btn_confirm.setOnClickListener(v -> {
            //已提交则关闭窗口，否则提交评价

            if (isSubmit) {
                dismiss();
            } else {
                // isSubmit is set before the request returns, so any later press only dismisses,
                // whether or not the submission succeeded.
                isSubmit = true;
                // The score is a string: "0" when the unsatisfied row was chosen last, otherwise
                // "1". A user who never picked a row submits "1" with an empty tag list.
                evaluateSubmit(channelName, tags, isNorScore ? "0" : "1");
            }

        });

        //初始化rv
        rv_anchor.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The grid starts empty. Items appear only after callResult fills rvRecommendList and
        // calls notifyDataSetChanged.
        recommendListAdapter = new EasyAdapter<RecommendList>(rvRecommendList, R.layout.item_round_anchor) {
            @Override
            protected void bind(ViewHolder holder, RecommendList item, int position) {
                // Every bind issues its own getUserInfo request by broadcaster id. The avatar is
                // loaded into the holder's iv_avatar only when that request succeeds.
                XHttpProxy.proxy(ProxyService.class)
                        .getUserInfo(item.getBroadcasterId())
                        .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                            @Override
                            protected void onSuccess(UserInfo resultInfo) {
                                Glide.with(context).load(resultInfo.getAvatarUrl()).into((ImageView) holder.getView(R.id.iv_avatar));
                            }
                        });
            }
        };

        recommendListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The broadcaster id is handed over through the static field
                // AnchorInfoActivity.userId, which must be set before the activity is started.
                AnchorInfoActivity.userId = rvRecommendList.get(position).getBroadcasterId();
                context.startActivity(new Intent(context, AnchorInfoActivity.class));
            }
        });
        rv_anchor.setAdapter(recommendListAdapter);
    }

    /**
     * Becomes true on the first confirm press and is never reset, so the popup can submit only
     * once per instance.
     */
    private boolean isSubmit = false;
    //是否不满意
    private boolean isNorScore = false;

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 90% of screen height; for example, a 2000 px screen gives 1800.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }

    @Override
    protected void onDismiss() {

    }

    public interface OnSelectListener {
        void send(int position);
    }

    /**
     * 呼叫详情
     *
     * @param channelName
     * @param uid
     */
    private void callResult(String channelName, String uid) {
        // All UI updates happen only in onSuccess, so until the request succeeds the tag layouts
        // stay without adapters and the grid stays empty.
        XHttpProxy.proxy(ProxyService.class)
                .callResult(channelName, uid)
                .subscribeWith(new NoTipRequestSubscriber<CallResultResp>() {
                    @Override
                    protected void onSuccess(CallResultResp resp) {

                        List<String> tagList = resp.getTagList();
                        // The array feeds the tag views, while the selection listener below looks
                        // up tagList by position, so both must stay in the same order.
                        String[] tagArray = tagList.toArray(new String[tagList.size()]);
                        //满意
                        ft_satisfy_on.setAdapter(new TagAdapter<String>(tagArray) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.adapter_item_tag,
                                        ft_satisfy_on, false);
                                tv.setText(s);
                                return tv;
                            }
                        });

                        // The layout itself limits the selection to three tags.
                        ft_satisfy_on.setMaxSelectCount(3);
                        //点击回调
                        ft_satisfy_on.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {

                                // The click is reported as handled in both branches. The only
                                // added effect is the "select_tags" toast when three tags are
                                // already held and Check.isFastClick() returns true.
                                if (tags.size() >= 3) {
                                    if (Check.isFastClick()) {
                                        TToast.show(context, ResUtils.getStr("select_tags"));
                                    }
                                    return true;
                                }
                                return true;
                            }
                        });
                        ft_satisfy_on.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                // tags is cleared and rebuilt from the selected positions on every
                                // change. For example, positions {0, 2} over ["a", "b", "c"] give
                                // ["a", "c"].
                                tags.clear();
                                for (Integer pos : selectPosSet) {
                                    String tagStr = tagList.get(pos);
                                    tags.add(tagStr);
                                }
                            }
                        });

                        List<String> badTagList = resp.getBadTagList();
                        String[] badTagListArray = badTagList.toArray(new String[badTagList.size()]);

                        //不满意
                        ft_satisfy_nor.setAdapter(new TagAdapter<String>(badTagListArray) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.adapter_item_tag,
                                        ft_satisfy_nor, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                        ft_satisfy_nor.setMaxSelectCount(3);
                        //点击回调
                        ft_satisfy_nor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {

                                // Same three-tag notice as the satisfied layout, checked against
                                // the shared tags list.
                                if (tags.size() >= 3) {
                                    if (Check.isFastClick()) {
                                        TToast.show(context, ResUtils.getStr("select_tags"));
                                    }
                                    return true;
                                }
                                return true;
                            }
                        });
                        ft_satisfy_nor.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                tags.clear();
                                for (Integer pos : selectPosSet) {
                                    // Positions here index badTagList, the list that fed this
                                    // layout's adapter.
                                    String tagStr = badTagList.get(pos);
                                    tags.add(tagStr);
                                }
                            }
                        });

                        // The list is replaced in place, not reassigned, because the adapter holds
                        // a reference to this instance.
                        rvRecommendList.clear();
                        rvRecommendList.addAll(resp.getRecommendList());
                        recommendListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 评价提交
     *
     * @param channelName
     * @param tags
     * @param score
     */
    private void evaluateSubmit(String channelName, List<String> tags, String score) {
        // On success it shows a confirmation toast and closes the popup. This subscriber defines
        // no failure handling, so on failure the popup stays open with isSubmit already true.
        XHttpProxy.proxy(ProxyService.class)
                .evaluateSubmit(channelName, tags, score)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean resultInfo) {
                        TToast.show(context, ResUtils.getStr("Submitted_successfully"));
                        dismiss();
                    }
                });
    }
}
