/*
 * Shows a grid of video streams fetched from the server, with pull-to-refresh and load-more. init
 * attaches the adapter to the shared data list and starts an automatic refresh. A refresh resets
 * the request size to 10 and a load-more adds 10, and both go through initData. initData always
 * asks for page 1 with the whole size, so each load-more fetches the earlier items again. On
 * success the list is rebuilt, shown and stored through StorageUtil, and the pending spinner is
 * closed on success or error.
 */
package com.norvivel.live.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.LiveApp;
import com.norvivel.live.R;
import com.norvivel.live.adapter.GridVideoAdapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.L;
import com.norvivel.live.util.StorageUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Item count sent to the server: 10 after a refresh, then 20, 30 and so on for each load-more.
     */
    private int limit;
    private String title;
    ArrayList<ChrVideoStream> data = new ArrayList<>();
    private GridVideoAdapter gridVideoAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video;
    }

    public static VideoFragment newInstance(String s) {
        return new VideoFragment().setTitle(s);
    }

    public VideoFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void init() {
        gridVideoAdapter = new GridVideoAdapter(data,mContext);
        recyclerView.setAdapter(gridVideoAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Posting to the layout's view queue with a 5 ms delay runs the fetch after the
                // listener callback has returned.
                refreshLayout.getLayout().postDelayed(()-> { loadMoreData(); },5);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(()-> { refreshData(); },5);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.autoRefresh();
    }

    private void loadMoreData() {
        limit+=10;
        initData(limit);
    }

    private void refreshData() {
        limit = 10;
        initData(limit);
    }

    private void initData(int currentLimit) {

        String limit = String.valueOf(currentLimit);
        String page = "1";
        String isAll="true";
        XHttpProxy.proxy(ProxyService.class).videoStreamSearch(limit,page,isAll).subscribeWith(new NoTipRequestSubscriber<List<ChrVideoStream>>() {
            @Override
            protected void onSuccess(List<ChrVideoStream> videos) {
                // A size of exactly 10 marks a refresh, so the old items are dropped and the
                // response replaces them instead of being appended.
                if(currentLimit == 10){
                    data.clear();
                }
                data.addAll(videos);
                // The merged list goes through L.removeDup, and the list it returns replaces data.
                ArrayList<ChrVideoStream> noDupList = L.removeDup(data);
                // Drops the last item when the count is odd and above 2, so 21 becomes 20 and 3
                // becomes 2, while a single item is kept.
                if(noDupList.size()%2!=0 && noDupList.size()>2){
                    noDupList.remove(noDupList.size()-1);
                }
                data.clear();
                data.addAll(noDupList);
                gridVideoAdapter.notifyDataSetChanged();
                new StorageUtil(LiveApp.getContext()).storeVideo(data);
                // The same size test decides which spinner to close.
                if(currentLimit == 10){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
                // The error path cannot tell which spinner is pending, so it closes both.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
