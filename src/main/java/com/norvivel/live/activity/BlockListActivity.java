/*
 * Shows the current user's block list in a refreshable list. init sets the status bar, wires the
 * back button and title, then builds the RecyclerView around a BlockAdapter that shares the data
 * list and starts an automatic refresh. Pull-to-refresh and load-more both call initData, which
 * fetches the whole list through ProxyService.blockList and replaces the contents of data instead
 * of appending, so load-more reloads rather than pages. ll_network_nor is shown when the result is
 * empty or the request fails.
 */
package com.norvivel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.BlockAdapter;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.entity.UserBlockListResp;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.ResUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class BlockListActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_network_nor)
    LinearLayout ll_network_nor;

    /**
     * The adapter holds this same list object, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old rows.
     */
    private ArrayList<UserBlockListResp> data = new ArrayList<>();
    private BlockAdapter blockAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_blocklist;
    }

    @Override
    protected void init() {
        setStatusBarMode();
        initBtnIv();
        // initRv runs last because its autoRefresh leads to initData, which needs blockAdapter and
        // the bound views.
        initRv();
    }

    private void initBtnIv() {
        iv_return.setOnClickListener(view -> finish());
        tv_title.setText(ResUtils.getStr("Block_List"));
    }

    private void initRv() {
        //创建布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the list that initData later fills, so notifyDataSetChanged is
        // enough to show new rows.
        blockAdapter = new BlockAdapter(data, getContext());
        recyclerView.setAdapter(blockAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both handlers post the same full reload with a 5 ms delay, so the request runs
                // on a later turn of the message loop rather than inside the listener callback.
                refreshLayout.getLayout().postDelayed(() -> initData(), 5);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(() -> initData(), 5);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // autoRefresh triggers onRefresh, so the first load happens without user action.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        XHttpProxy.proxy(ProxyService.class)
                .blockList().subscribeWith(new NoTipRequestSubscriber<List<UserBlockListResp>>() {
                    @Override
                    protected void onSuccess(List<UserBlockListResp> data) {
                        // An empty result shows ll_network_nor, and a non-empty one hides it
                        // again, so a later good refresh clears an earlier empty or error state.
                        if (data.size() == 0) {
                            ll_network_nor.setVisibility(View.VISIBLE);
                        } else {
                            ll_network_nor.setVisibility(View.GONE);
                        }
                        // The class-qualified name is needed because the parameter named data
                        // shadows the field; clear then addAll replaces the whole list, so 3 old
                        // rows and 2 returned leave exactly 2.
                        BlockListActivity.this.data.clear();
                        BlockListActivity.this.data.addAll(data);
                        blockAdapter.notifyDataSetChanged();
                        // Both finish calls run because this method serves refresh and load-more
                        // alike and only one of the two is in progress.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // After the base handling, the spinners stop and the empty-state view
                        // shows, while rows from an earlier load stay in data and remain on
                        // screen.
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ll_network_nor.setVisibility(View.VISIBLE);
                    }
                });
    }
}
