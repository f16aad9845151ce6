package com.norvivel.live.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.GridInfoAdapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.entity.InfoStream;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.SilentCountDownTimerUtils;
import com.norvivel.live.util.L;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstWallFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_network_nor)
    LinearLayout ll_network_nor;

    private String title;
    private GridInfoAdapter gridInfoAdapter;
    ArrayList<InfoStream> data = new ArrayList<>();
    private int limit;

    public static FirstWallFragment newInstance(String title) {
        return new FirstWallFragment().setTitle(title);
    }

    public FirstWallFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void init() {
        gridInfoAdapter = new GridInfoAdapter(data, mContext);
        recyclerView.setAdapter(gridInfoAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(() -> {
                    loadMoreData();
                }, 5);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(() -> {
                    refreshData();
                }, 5);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.autoRefresh();
    }


    private void loadMoreData() {
        limit += 10;
        initData(limit);
    }

    private void refreshData() {
        limit = 10;
        initData(limit);
    }

    private void initData(int currentLimit) {
        XHttpProxy.proxy(ProxyService.class).wallSearch(String.valueOf(currentLimit),
                "1",
                "true",
                "All",
                title)
                .subscribeWith(new NoTipRequestSubscriber<List<InfoStream>>() {
                    @Override
                    protected void onSuccess(List<InfoStream> data) {
                        if (currentLimit == 10) {
                            FirstWallFragment.this.data.clear();
                        }
                        FirstWallFragment.this.data.addAll(data);
                        ArrayList<InfoStream> list = L.removeDupInfo(FirstWallFragment.this.data);
                        FirstWallFragment.this.data.clear();
                        FirstWallFragment.this.data.addAll(list);
                        gridInfoAdapter.notifyDataSetChanged();
                        if (currentLimit == 10)
                            refreshLayout.finishRefresh();
                        else
                            refreshLayout.finishLoadMore();
                        if (FirstWallFragment.this.data.size() == 0) {
                            ll_network_nor.setVisibility(View.VISIBLE);
                        } else {
                            ll_network_nor.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (FirstWallFragment.this.data.size() == 0) {
                            ll_network_nor.setVisibility(View.VISIBLE);
                        } else {
                            ll_network_nor.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void refreshStatus() {
        List<String> userList = new ArrayList<>();
        for (InfoStream mUser : data) {
            userList.add(mUser.getUserId());
        }
        String userString = L.strip(userList.toString(), "[]");
        if (TextUtils.isEmpty(userString)) {
            return;
        }
        getUserListOnlineStatus(userString);
    }

    private void getUserListOnlineStatus(String userIds) {
        XHttpProxy.proxy(ProxyService.class).getUserListOnlineStatus(userIds)
                .subscribeWith(new NoTipRequestSubscriber<HashMap<String, String>>() {
                    @Override
                    protected void onSuccess(HashMap<String, String> data) {
                        try {
                            for (InfoStream mUser : FirstWallFragment.this.data) {
                                mUser.setStatus(data.get(mUser.getUserId()));
                            }
                            gridInfoAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resetTimeTask();
                    }
                });
    }

    private void resetTimeTask() {
        stopTimer();
        if (isResumed()) {
            startTimer();
        }
    }

    private SilentCountDownTimerUtils mTimer;

    private void startTimer() {
        //刷新数据状态
        mTimer = new SilentCountDownTimerUtils(10 * 1000,
                1000, () -> {//定时刷新数据
            ThreadManager.getInstance().runOnUIThread(() -> refreshStatus());
        });
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    // 清理资源等
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatus();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wall;
    }


}
