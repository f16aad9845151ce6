/*
 * Bottom popup that shows a list of daily bonus days as swipeable pages with one tab per day, plus
 * a claim button, a countdown and a recharge prompt. onCreate binds the views, builds tabs and
 * pages from taskListResp, sets the claim button for the selected day, fills the top and bottom
 * texts, and starts the countdown, which dismisses the popup when it ends. Claiming a bonus, or a
 * purchase reported by RechargeManager, leads to getTask, which fetches a new list, replaces
 * taskListResp, refreshes the button, texts and pages, and reports through OnSelectListener
 * whether any day can still be received. taskListResp and taskList are the state shared by every
 * step.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.config.Entry;
import com.norvivel.live.entity.TaskItems;
import com.norvivel.live.entity.TaskList;
import com.norvivel.live.entity.TaskListResp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.ClockCountDownTimerUtils;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.xuexiang.xhttp2.XHttpProxy;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DailyBonusPopup extends BottomPopupView {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.btn_claim)
    Button btn_claim;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_coins)
    TextView tv_coins;

    /**
     * Current task data: it starts as the constructor argument and is replaced in getTask, and
     * initBtnClaim reads the selected day from it rather than from taskList.
     */
    private TaskListResp taskListResp;
    /**
     * Receives a code after each refresh in getTask, where it is called without a null check, so a
     * popup that refreshes needs a non-null listener.
     */
    private OnSelectListener onSelectListener;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list instance.
     */
    private ArrayList<TaskList> taskList = new ArrayList<>();
    /**
     * Used for the success toast in receiveTaskBonus.
     */
    private Context context;
    private EasyAdapter<TaskList> easyAdapter;
    /**
     * The listener currently registered with RechargeManager, kept so it can be removed on the
     * next initTv run or in onDestroy.
     */
    private RechargeManager.RechargeListener rechargeListener;

    //events
    public interface OnSelectListener {
        /**
         * Called with 1 when at least one day reports getIsCanReceive after a refresh, otherwise
         * with 0.
         */
        void send(int code);
    }

    public DailyBonusPopup(@NonNull Context context, TaskListResp taskListResp, OnSelectListener onSelectListener) {
        super(context);
        this.context = context;
        this.taskListResp = taskListResp;
        this.onSelectListener = onSelectListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before the init methods, since each of them reads the bound view fields.
        ButterKnife.bind(this);
        // initTabLayout runs before initBtnClaim because the button state depends on the selected
        // tab position, which initTabLayout sets.
        initTabLayout();
        initBtnClaim();
        initTv();
        initCountdown();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Stops the countdown however the popup closes; the timer is null only if initCountdown
        // never ran.
        if (countDownTimerUtils != null) countDownTimerUtils.cancel();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_daily_bonus_list;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 90% of screen height, e.g. a 2000 px tall screen gives at most 1800
        // px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }


    //////////////////////////////////////////////////////////////////////////////
    //////
    //////   Tab
    //////
    //////////////////////////////////////////////////////////////////////////////

    private void initTabLayout() {
        List<String> titles = new ArrayList<>();
        taskList.clear();
        taskList.addAll(taskListResp.getTaskList());

        Iterator<TaskList> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            TaskList item = iterator.next();
            // Each title is "Day", a line break, then the day number, so getDay 3 gives a two-line
            // tab with "Day" over "3".
            titles.add("Day" + "\n" + item.getDay());
        }

        easyAdapter = new EasyAdapter<TaskList>(taskList, R.layout.fragment_daily_bonus) {
            @Override
            protected void bind(@NotNull ViewHolder holder, TaskList item, int position) {
                // Writes each item's bonus as "+N" into the VIP or normal text view according to
                // its recharge flag; if a day has several items of one kind, the last one's value
                // is what stays shown.
                List<TaskItems> taskItems = item.getTaskItems();
                for (TaskItems items : taskItems) {
                    int taskBonus = items.getTaskBonus();
                    if (items.getIsRecharge()) {
                        TextView textView = holder.getView(R.id.tv_bonus_vip);
                        SpannableString spannableString = new SpannableString("+" + String.valueOf(taskBonus));
                        textView.setText(spannableString);
                    } else {
                        TextView textView = holder.getView(R.id.tv_bonus_normal);
                        SpannableString spannableString = new SpannableString("+" + String.valueOf(taskBonus));
                        textView.setText(spannableString);
                    }
                }

                // The VIP icon follows the current user's recharge status, not the day's data, so
                // it is the same on every page.
                if (UserInfoManager.getInstance().getUserInfo().getIsRecharge()) {
                    Glide.with(getContext()).load(R.mipmap.iv_bonus_vip_on).into((ImageView) holder.getView(R.id.iv_bonus_vip));
                } else {
                    Glide.with(getContext()).load(R.mipmap.iv_bonus_vip_nor).into((ImageView) holder.getView(R.id.iv_bonus_vip));
                }

            }
        };

        viewPager.setAdapter(easyAdapter);
        // Keeps every day page bound at once, one offscreen page per day.
        viewPager.setOffscreenPageLimit(taskList.size());
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        });
        // attach creates one tab per adapter item and calls onConfigureTab for each, so titles
        // must already hold one entry per taskList item.
        tabLayoutMediator.attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch rebuilds the claim button from the newly selected day.
                initBtnClaim();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // currentDay 1 through 7 selects tab currentDay - 1, e.g. day 3 selects the third tab; any
        // other value selects the first. If that tab doesn't exist, getTabAt returns null, the
        // exception is caught and tv_coins keeps its layout text.
        try {
            //选中今天
            if (taskListResp.getCurrentDay() <= 7 && taskListResp.getCurrentDay() >= 1) {
                tabLayout.getTabAt(taskListResp.getCurrentDay() - 1).select();
            } else {
                tabLayout.getTabAt(0).select();
            }

            tv_coins.setText(ResUtils.getStr("Daily_Bonus"));
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    private void initTv() {
        // Both branches set the same top text; only users without a recharge get the bottom link
        // and a recharge listener.
        if (UserInfoManager.getInstance().getUserInfo().getIsRecharge()) {
            if (tv_top != null) {
                tv_top.setText(ResUtils.getStr("claimed_in"));
            }
            if (tv_bottom != null) {
                tv_bottom.setVisibility(View.GONE);
            }
        } else {
            //未充值
            if (tv_top != null) {
                tv_top.setText(ResUtils.getStr("claimed_in"));
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString link = getLink();
            builder.append(link);

            if (tv_bottom != null) {
                tv_bottom.setText(builder);
                // The transparent highlight hides the press highlight on the link, and
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                tv_bottom.setHighlightColor(Color.TRANSPARENT);
                tv_bottom.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // initTv runs again after every task refresh; drop the previous listener first
            if (rechargeListener != null) {
                RechargeManager.getInstance().removeRechargeListener(rechargeListener);
            }
            rechargeListener = new RechargeManager.RechargeListener() {
                @Override
                public void onReceive(@Nullable Purchase p) {
                    // A completed purchase triggers a task refresh, which in turn runs initTv
                    // again.
                    getTask();
                }
            };
            RechargeManager.getInstance().addRechargeListener(rechargeListener);
        }
    }

    private SpannableString getLink() {
        // The text is the localized prompt followed by the fixed " Recharge now >", and only that
        // fixed tail becomes clickable.
        String value = ResUtils.getStr("Recharge_unlock") + " Recharge now >";
        SpannableString spannableString = new SpannableString(value);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps that Check.isFastClick rejects are ignored, so rapid repeated taps open the
                // recharge dialog at most once.
                if (!Check.isFastClick()) return;
                DialogUtil.showGoodMsg(getContext(), ActivityCollector.getActivity(), Entry.SOURCE_33, i -> {
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link part in a fixed color with no underline.
                ds.setColor(Color.parseColor("#F6DC31"));
                ds.setUnderlineText(false);
            }
        };

        // The span runs from the start of "Recharge now" to just past the five characters of "now
        // >", covering exactly "Recharge now >"; with a prompt of "Unlock", the text "Unlock
        // Recharge now >" gets a span from index 7 to 21.
        int linkStart = value.indexOf("Recharge now");
        int nowIndex = value.lastIndexOf("now >");
        spannableString.setSpan(clickableSpan, linkStart, nowIndex + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //////////////////////////////////////////////////////////////////////////////
    //////
    //////   倒计时
    //////
    //////////////////////////////////////////////////////////////////////////////

    private ClockCountDownTimerUtils countDownTimerUtils;

    private void initCountdown() {

        // The return icon is wired here, next to the timer, and closes the popup.
        iv_return.setOnClickListener(v -> dismiss());

        // getBalanceTime goes straight to the timer with a tick interval of 1000; the timer writes
        // to tv_timer and the popup dismisses itself when it finishes.
        int leftTime = taskListResp.getBalanceTime();
        countDownTimerUtils = new ClockCountDownTimerUtils(tv_timer, leftTime, 1000, new ClockCountDownTimerUtils.TimeListener() {

            @Override
            public void onTimeFinish() {
                dismiss();
            }

        });
        countDownTimerUtils.start();
    }

    //////////////////////////////////////////////////////////////////////////////
    //////
    //////   btn claim
    //////
    //////////////////////////////////////////////////////////////////////////////

    private void initBtnClaim() {
        try {
            // The selected tab position is used as an index into taskListResp's list, so tab order
            // and list order must match.
            int position = tabLayout.getSelectedTabPosition();
            TaskList taskListData = taskListResp.getTaskList().get(position);

            List<TaskItems> taskItems = taskListData.getTaskItems();
            // Each day needs at least two items; fewer, or no selected tab (position -1), throws
            // inside the try and shows "data error".
            TaskItems taskItem1 = taskItems.get(0);
            TaskItems taskItem2 = taskItems.get(1);

            // Status pairs pick the button: both 15 gives Claimed; one 15 and the other 5 gives
            // VIP unclaimed; otherwise either at 10 gives the only bg_bonus_on button, which
            // claims the day's group; any other mix gives an inactive Claim. E.g. statuses 15 and
            // 10 skip the first two tests and reach the active branch.
            if (taskItem1.getTaskStatus() == 15 && taskItem2.getTaskStatus() == 15) {

                //全部领取
                if (btn_claim != null) {
                    SpannableString builder = new SpannableString(ResUtils.getStr("Claimed"));
                    btn_claim.setText(builder);
                    btn_claim.setBackgroundResource(R.drawable.bg_bonus_nor);
                    btn_claim.setOnClickListener(v -> {
                        if (!Check.isFastClick()) return;
                        TToast.show(getContext(), "All bonuses have been claimed");
                    });
                }
            } else if (taskItem1.getTaskStatus() == 15 && taskItem2.getTaskStatus() == 5
                    || taskItem1.getTaskStatus() == 5 && taskItem2.getTaskStatus() == 15) {

                if (btn_claim != null) {
                    SpannableString builder = new SpannableString(ResUtils.getStr("VIP_Bonus_Unclaimed"));
                    btn_claim.setText(builder);
                    btn_claim.setBackgroundResource(R.drawable.bg_bonus_nor);
                    btn_claim.setOnClickListener(v -> {
                        if (!Check.isFastClick()) return;
                        TToast.show(getContext(), "Can't Claim");
                    });
                }
            } else if (taskItem2.getTaskStatus() == 10 || taskItem1.getTaskStatus() == 10) {
                // Captured now, so a tap claims the day that was selected when the button was last
                // set up.
                String groupId = taskListData.getGroupId();

                if (btn_claim != null) {
                    SpannableString builder = new SpannableString(ResUtils.getStr("Claim"));
                    btn_claim.setText(builder);
                    btn_claim.setBackgroundResource(R.drawable.bg_bonus_on);
                    btn_claim.setOnClickListener(v -> {
                        if (!Check.isFastClick()) return;
                        receiveTaskBonus(groupId);
                    });
                }
            } else {
                if (btn_claim != null) {
                    SpannableString builder = new SpannableString(ResUtils.getStr("Claim"));
                    btn_claim.setText(builder);
                    btn_claim.setBackgroundResource(R.drawable.bg_bonus_nor);
                    btn_claim.setOnClickListener(v -> {
                        if (!Check.isFastClick()) return;
                        TToast.show(getContext(), "Can't Claim");
                    });
                }
            }
        } catch (Exception e) {
            TToast.show(getContext(), "data error");
            e.printStackTrace();
        }
    }

    private void receiveTaskBonus(String groupId) {
        // On a true result the popup reloads the task list, asks RechargeManager to reload the
        // coin balance and shows a success toast; a false result does nothing here.
        XHttpProxy.proxy(ProxyService.class)
                .receiveTaskBonus(groupId)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) {
                        if (data) {
                            getTask();
                            RechargeManager.getInstance().getUserCoins();
                            TToast.show(context, ResUtils.getStr("Claim_Success"));
                        }
                    }
                });
    }

    private void getTask() {
        XHttpProxy.proxy(ProxyService.class)
                .getTaskList()
                .subscribeWith(new NoTipRequestSubscriber<TaskListResp>() {
                    @Override
                    protected void onSuccess(TaskListResp taskListResp) {
                        // Replaced before initBtnClaim and initTv, because both read the new data;
                        // taskList is refilled afterwards and the pages redrawn from it.
                        DailyBonusPopup.this.taskListResp = taskListResp;
                        initBtnClaim();
                        initTv();

                        if (isCanReceive(taskListResp)) {
                            onSelectListener.send(1);
                        } else {
                            onSelectListener.send(0);
                        }

                        taskList.clear();
                        taskList.addAll(DailyBonusPopup.this.taskListResp.getTaskList());

                        if (easyAdapter != null) {
                            easyAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Returns true at the first receivable day; an empty list gives false.
     */
    private boolean isCanReceive(TaskListResp taskListResp) {

        List<TaskList> taskList = taskListResp.getTaskList();
        for (TaskList day : taskList) {
            if (day.getIsCanReceive()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters the recharge listener so RechargeManager stops calling getTask for a
        // destroyed popup.
        super.onDestroy();
        if (rechargeListener != null) {
            RechargeManager.getInstance().removeRechargeListener(rechargeListener);
        }
    }
}
