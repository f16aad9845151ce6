package com.norvivel.live.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.CallsAdapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.ui.chat.CallLogViewModel;
import com.norvivel.live.util.L;
import com.xuexiang.xhttp2.XHttpProxy;

import java.util.ArrayList;

public class CallsFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_network_nor)
    LinearLayout ll_network_nor;

    private CallLogViewModel callLogViewModel;
    private CallsAdapter callsAdapter;
    private ArrayList<CallLog> datas = new ArrayList<>();
    private boolean isFirst = true;

    @Override
    protected void init() {
        initRv();
        loadData();
    }

    private void initRv() {
        try {
            callLogViewModel = new ViewModelProvider.AndroidViewModelFactory(mActivity.getApplication()).create(CallLogViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        callsAdapter = new CallsAdapter(datas, getContext());
        recyclerView.setAdapter(callsAdapter);
    }

    private void loadData() {
        try {
            // Observe call log changes and refresh the adapter
            callLogViewModel.getAllCallLogs().observe(this, newData -> {
                if (newData.size() == 0) {
                    ll_network_nor.setVisibility(View.VISIBLE);
                } else {
                    ll_network_nor.setVisibility(View.GONE);
                    if (isFirst) {
                        isFirst = false;
                        for (CallLog recentInfo : L.removeDupCallLog(newData)) {
                            getUserInfo(recentInfo);
                        }
                    }
                }
                datas.clear();
                datas.addAll(newData);
                callsAdapter.notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo(CallLog callLog) {
        XHttpProxy.proxy(ProxyService.class).getUserInfo(callLog.getUserId())
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {

                    @Override
                    protected void onSuccess(UserInfo data) {
                        if (TextUtils.isEmpty(data.getAvatarUrl())) return;
                        if (TextUtils.isEmpty(data.getNickname())) return;
                        if (data.getAvatarUrl().equals(callLog.getAvatarUrl())) return;
                        callLog.setAvatarUrl(data.getAvatarUrl());
                        callLog.setNickName(data.getNickname());
                        try {
                            callLogViewModel.updateCallLogs(callLog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_calls;
    }
}
