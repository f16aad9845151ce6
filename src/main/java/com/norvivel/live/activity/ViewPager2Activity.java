/*
 * Plays stored videos in a vertical full-screen pager. init loads the list that StorageUtil saved,
 * starts at the static initPos and plays each page once it is selected. play finds the page's
 * holder through the pager's inner RecyclerView, releases every GSY player and starts the new one.
 * playPos records the playing page, so onPause, onResume and duplicate calls act on it.
 */
package com.norvivel.live.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvivel.live.R;
import com.norvivel.live.adapter.ViewPagerAdapter;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.entity.ChrVideoStream;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.viewholder.video.RecyclerItemNormalHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 视频页：上下滑动全屏播放，从视频列表点击的位置开始
 */
public class ViewPager2Activity extends BaseActivity {

    /**
     * It is static, so callers set it before starting this screen, and it keeps its last value
     * between launches.
     */
    public static int initPos;

    private ViewPager2 viewPager2;
    private int playPos = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_viewpager2;
    }

    @Override
    protected void init() {
        setFullScreen();
        //视频列表页保存的数据
        List<ChrVideoStream> data = new StorageUtil(getContext().getApplicationContext()).loadVideo();
        viewPager2 = findViewById(R.id.viewPager);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setAdapter(new ViewPagerAdapter(getContext(), data));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Posted so that the holder lookup runs after layout; an unbound holder gives
                // null, and play then does nothing.
                viewPager2.post(() -> play(position));
            }
        });
        viewPager2.setCurrentItem(initPos, false);
        // Both this post and the page callback may ask for the same page; play's playPos check
        // lets only one of them start it.
        viewPager2.post(() -> play(viewPager2.getCurrentItem()));
    }

    //停止上一个视频，播放当前页
    private void play(int position) {
        RecyclerItemNormalHolder holder = getHolder(position);
        if (holder == null || position == playPos) {
            return;
        }
        playPos = position;
        GSYVideoManager.releaseAllVideos();
        holder.getPlayer().startPlayLogic();
    }

    private RecyclerItemNormalHolder getHolder(int position) {
        // Relies on ViewPager2's first child being its RecyclerView.
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        return (RecyclerItemNormalHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecyclerItemNormalHolder holder = getHolder(playPos);
        if (holder != null) {
            holder.getPlayer().onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecyclerItemNormalHolder holder = getHolder(playPos);
        if (holder != null) {
            holder.getPlayer().onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
