package com.norvivel.live.fragment;

import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.entity.TaskItems;
import com.norvivel.live.entity.TaskList;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.UserInfoManager;

public class DailyBonusFragment extends BaseFragment {
    private TaskList taskList;
    @BindView(R.id.tv_bonus_normal)
    TextView tv_bonus_normal;
    @BindView(R.id.tv_bonus_vip)
    TextView tv_bonus_vip;
    @BindView(R.id.iv_bonus_vip)
    ImageView iv_bonus_vip;
    private RechargeManager.RechargeListener rechargeListener;


    public static DailyBonusFragment newInstance(TaskList taskList) {
        return new DailyBonusFragment().setTaskList(taskList);
    }

    public DailyBonusFragment setTaskList(TaskList taskList) {
        this.taskList = taskList;
        return this;
    }

    @Override
    protected void init() {
        initRv();
    }

    private void initRv() {
        for (TaskItems taskItems : taskList.getTaskItems()) {
            int taskBonus = taskItems.getTaskBonus();
            if (taskItems.getIsRecharge()) {
                tv_bonus_vip.setText(new SpannableString("+" + String.valueOf(taskBonus)));
            } else {
                tv_bonus_normal.setText(new SpannableString("+" + String.valueOf(taskBonus)));
            }
        }

        if (UserInfoManager.getInstance().getUserInfo().getIsRecharge()) {
            Glide.with(mContext).load(R.mipmap.iv_bonus_vip_on).into(iv_bonus_vip);
        } else {
            rechargeListener = data -> {
                if (iv_bonus_vip != null)
                    Glide.with(mContext).load(R.mipmap.iv_bonus_vip_on).into(iv_bonus_vip);
            };
            RechargeManager.getInstance().addRechargeListener(rechargeListener);
            Glide.with(mContext).load(R.mipmap.iv_bonus_vip_nor).into(iv_bonus_vip);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rechargeListener != null)
            RechargeManager.getInstance().removeRechargeListener(rechargeListener);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_daily_bonus;
    }
}
