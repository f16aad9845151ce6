/*
 * Shows the user's friend list in a pull-to-refresh list, with a fallback view when the list is
 * empty or the request fails. The fragment's `init` wires the adapter and refresh listener and
 * then starts an automatic refresh. That refresh calls `initData`, which fetches the whole list
 * and replaces the shown rows. Pull-down and load-more run the same full fetch, so there is no
 * paging.
 */
package com.norvivel.live.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.FriendsAdapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.entity.FriendsInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.ll_network_nor)
    LinearLayout ll_network_nor;

    /**
     * Created once in `initRv`; `initData` assumes it is already set when a response arrives.
     */
    private FriendsAdapter friendsAdapter;
    /**
     * Handed to the adapter at construction and then refilled in place; it is never reassigned, so
     * the adapter is always given the same list object.
     */
    private ArrayList<FriendsInfo> data = new ArrayList<>();

    @Override
    protected void init() {
        initRv();
    }

    /**
     * The layout manager and adapter are set before any fetch, so the first response has a list to
     * fill.
     */
    private void initRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        friendsAdapter = new FriendsAdapter(data,getContext());
        recyclerView.setAdapter(friendsAdapter);
        // Both gestures run the same full reload after a 5 ms post. A load-more replaces the rows
        // rather than appending to them.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(() -> initData(), 5);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(() -> initData(), 5);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // This must come after the listener is set, because it is the refresh callback that
        // triggers the first `initData`.
        refreshLayout.autoRefresh();
    }

    /**
     * Each successful call clears `data` and copies in the whole response, so repeated refreshes
     * never duplicate rows.
     */
    private void initData() {
        XHttpProxy.proxy(ProxyService.class).getFriendsList().subscribeWith(new NoTipRequestSubscriber<List<FriendsInfo>>() {
            @Override
            protected void onSuccess(List<FriendsInfo> friendsInfoList) {
                // An empty response shows the fallback view but still runs the clear below, so old
                // rows are removed too.
                if (friendsInfoList.size() == 0) {
                    ll_network_nor.setVisibility(View.VISIBLE);
                } else {
                    ll_network_nor.setVisibility(View.GONE);
                }
                data.clear();
                data.addAll(friendsInfoList);
                friendsAdapter.notifyDataSetChanged();
                // Both finish calls are made because either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {
                // After the base handling, the fallback view is shown, but `data` is left as it
                // was, so earlier rows remain in the list.
                super.onError(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ll_network_nor.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_friends;
    }
}
