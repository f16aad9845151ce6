/*
 * Shows a grid of info-stream items filtered by two strings, with pull-to-refresh and load-more:
 * 10 items after a refresh, 10 more per load-more, always page 1. When the strategy flag is off
 * and isHasTop is set, init also fetches banners, adds them as a list header and may show a
 * one-time popup. While the fragment is resumed, refreshStatus sends the listed user ids and
 * writes the returned online statuses into the items. A successful reply starts a timer whose
 * callback calls refreshStatus again, which keeps the polling loop going. onPause and onDestroy
 * cancel that timer.
 */
package com.norvivel.live.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.activity.WebViewActivity;
import com.norvivel.live.adapter.BannerInfoAdapter;
import com.norvivel.live.adapter.GridInfoAdapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.BannerInfo;
import com.norvivel.live.entity.InfoStream;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.SilentCountDownTimerUtils;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.L;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallFragment extends BaseFragment {

    private static final String TAG = "WallFragment1";
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_network_nor)
    LinearLayout ll_network_nor;
    /**
     * Requested item count: 10 after a refresh, plus 10 for each load-more.
     */
    private int limit;
    private String title;
    private String titleTop;
    ArrayList<InfoStream> data = new ArrayList<>();
    private GridInfoAdapter gridInfoAdapter;
    /**
     * Holds the polling timer, or null when none is running.
     */
    private SilentCountDownTimerUtils mTimer;
    /**
     * Stays false unless the three-argument factory or setTitle is used, and then no banner header
     * is loaded.
     */
    private boolean isHasTop = false;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wall;
    }

    public static WallFragment newInstance(String titleTop, String s) {
        return new WallFragment().setTitle(titleTop,s);
    }

    public WallFragment setTitle(String titleTop,String title) {
        this.titleTop = titleTop;
        this.title = title;
        return this;
    }

    public static WallFragment newInstance(String titleTop, String s, boolean isHasTop) {
        return new WallFragment().setTitle(titleTop,s,isHasTop);
    }

    public WallFragment setTitle(String titleTop,String title, boolean isHasTop) {
        this.titleTop = titleTop;
        this.title = title;
        this.isHasTop =isHasTop;
        return this;
    }

    @Override
    protected void init() {
        gridInfoAdapter = new GridInfoAdapter(data,mContext);
        recyclerView.setAdapter(gridInfoAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The 5 ms post lets the listener return before the fetch starts.
                refreshLayout.getLayout().postDelayed(()-> loadMoreData(),5);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(()-> refreshData(),5);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.autoRefresh();
        boolean isReviewPkg = StrategyManager.getInstance().getStrategy().getIsReviewPkg();
        // Banners and popups are skipped entirely when the strategy flag is true.
        if(!isReviewPkg){//过审不需要banner了
            if(isHasTop){//是否支持头部banner放入列表中
                XHttpProxy.proxy(ProxyService.class).bannerInfo().subscribe(new NoTipRequestSubscriber<List<BannerInfo>>(){
                    @Override
                    protected void onSuccess(List<BannerInfo> bannerInfos) {
                        // A null or empty banner list adds no header.
                        if(bannerInfos==null || bannerInfos.size() ==0)
                            return;
                        View view = getLayoutInflater().inflate(R.layout.item_banner_header, recyclerView, false);
                        Banner banner = view.findViewById(R.id.bn_header);
                        banner.isAutoLoop(true);
                        BannerInfoAdapter bannerInfoAdapter = new BannerInfoAdapter(getContext(), bannerInfos);
                        banner.setAdapter(bannerInfoAdapter);
                        banner.setIndicator(new RoundLinesIndicator(getContext()));
                        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
                        bannerInfoAdapter.setOnBannerListener((item,position)->{
                                // Types 1 and 2 open WebViewActivity with the URL and the "h5"
                                // entry value, and type 4 opens the URL with ACTION_VIEW in a new
                                // task. Other types do nothing, and so does an empty URL or a
                                // fragment with no context. Exceptions, such as no app handling
                                // the URL, are caught and printed.
                                if (item.getType() == 1 || item.getType() == 2) {//内部html
                                    try {
                                        String url = item.getJumpUrl();
                                        if (getContext() == null || TextUtils.isEmpty(url)) return;
                                        Intent intent = new Intent();
                                        intent.putExtra(Const.LOAD_URL, url);
                                        intent.putExtra(Const.PAY_ENTRY, "h5");
                                        intent.setClass(getContext(), WebViewActivity.class);
                                        getContext().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (item.getType() == 4) {  // 外跳
                                    try {
                                        String url = item.getJumpUrl();
                                        if (getContext() == null || TextUtils.isEmpty(url)) return;
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getContext().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                        });
                        // Ties the banner to the fragment view's lifecycle owner rather than the
                        // fragment's own lifecycle.
                        banner.addBannerLifecycleObserver(getViewLifecycleOwner());
                        gridInfoAdapter.addHeaderView(view);
                        // Only type-1 banners flagged as first lottery are candidates. The first
                        // whose bizType has not popped yet shows the popup, and the return ends
                        // the loop, so each fetch shows at most one popup.
                        for (BannerInfo bannerInfo : bannerInfos) {
                            if (bannerInfo.getType() == 1){
                                if (bannerInfo.getIsFirstLottery()){
                                    String bizType = bannerInfo.getBizType();
                                    if (!isHasPop(bizType)){
                                        DialogUtil.showBannerPopup(getContext(), ResUtils.getStr("game_online"), bannerInfo.getPic(), bannerInfo.getJumpUrl());//弹框广告
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    /**
     * Returns whether a popup was already shown for bizType and marks it shown. An empty bizType
     * returns true, so it never pops. Otherwise the stored flag for "is_bizType_<bizType>_has_pop"
     * is read with a default of false. For example, the first call for "x" stores true and returns
     * false, and every later call returns true.
     */
    private boolean isHasPop(String bizType) {
        if (TextUtils.isEmpty(bizType)) return true;
        String key = "is_bizType_"+bizType+"_has_pop";
        StorageUtil storageUtil = new StorageUtil(mContext.getApplicationContext());
        Boolean boolPref = storageUtil.loadBoolean(key,false);
        if (!boolPref){
            storageUtil.storeBoolean(key,true);
        }
        return boolPref;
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
        // title is sent as showPlatform and titleTop as showType.
        String showPlatform =  this.title;
        String showType = this.titleTop;
        XHttpProxy.proxy(ProxyService.class).wallSearch(limit,page,isAll,showPlatform,showType).subscribeWith(new NoTipRequestSubscriber<List<InfoStream>>() {
            @Override
            protected void onSuccess(List<InfoStream> infoStreams) {
                // A size of exactly 10 marks a refresh, so the old items are cleared and the
                // response replaces them.
                if(currentLimit == 10){
                    data.clear();
                }
                data.addAll(infoStreams);
                // The merged list goes through L.removeDupInfo, and the list it returns replaces
                // data.
                ArrayList<InfoStream> noDupList = L.removeDupInfo(data);
                data.clear();
                data.addAll(noDupList);
                gridInfoAdapter.notifyDataSetChanged();
                if(currentLimit == 10){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                // The empty-state layout is shown only when no items remain after the merge.
                if(data.size()==0){
                    ll_network_nor.setVisibility(View.VISIBLE);
                }else{
                    ll_network_nor.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
                // On error the list is left as it was, so items from earlier loads still hide the
                // empty-state layout.
                if(data.size()==0){
                    ll_network_nor.setVisibility(View.VISIBLE);
                }else{
                    ll_network_nor.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void refreshStatus() {
        List userIdList = new ArrayList();
        for (InfoStream infoStream : data) {
            userIdList.add(infoStream.getUserId());
        }

        // List.toString gives text such as "[7, 9]". The request is skipped when the string
        // L.strip returns is empty.
        String userIds = L.strip(userIdList.toString(),"[]");
        if(!TextUtils.isEmpty(userIds)){
            getUserListOnlineStatus(userIds);
        }
    }

    private void getUserListOnlineStatus(String userIds) {
        XHttpProxy.proxy(ProxyService.class).getUserListOnlineStatus(userIds).subscribeWith(new NoTipRequestSubscriber<HashMap<String,String>>() {
            @Override
            protected void onSuccess(HashMap<String,String> statuses) {
                try {
                    for (InfoStream info : data) {
                        // HashMap.get returns null for ids missing from the reply, so those items
                        // get a null status.
                        info.setStatus(statuses.get(info.getUserId()));
                    }
                    gridInfoAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs outside the try, so the timer restarts even if updating the items threw. A
                // failed request never reaches this point, so polling then waits for the next
                // onResume.
                resetTimeTask();
            }
        });
    }

    private void resetTimeTask() {
        // Cancelling first keeps at most one timer alive. The isResumed check stops a reply that
        // arrives after onPause from starting a new one.
        stopTimer();
        if (isResumed()) {
            startTimer();
        }
    }

    private void startTimer() {
        // Runs for 10,000 ms with 1,000 ms ticks. The callback posts refreshStatus to the UI
        // thread through ThreadManager.
        mTimer = new SilentCountDownTimerUtils(10_000, 1000, ()->{
            ThreadManager.getInstance().runOnUIThread(()-> refreshStatus());
        });
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the timer, so no status requests are sent while the fragment is off
        // screen.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests statuses at once, and its reply restarts the polling timer.
        refreshStatus();
    }
}
