package com.norvivel.live.fragment;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.Fragment2Adapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.entity.BroadcasterWallTag;
import com.norvivel.live.manager.StrategyManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class AnchorFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private Fragment2Adapter mAdapter;
    private String title;

    public static AnchorFragment newInstance(String title) {
        return new AnchorFragment().setTitle(title);
    }

    public AnchorFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void init() {
        try {
            initTabLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTabLayout() {
        ArrayList<String> mTitleList = new ArrayList<>();

        mAdapter = new Fragment2Adapter(getChildFragmentManager(), getLifecycle());

        mTitleList.add("Popular");
        mTitleList.add("New");
        mTitleList.add("Followed");
        if (StrategyManager.getInstance().getStrategy().getBroadcasterWallTagList() == null || StrategyManager.getInstance().getStrategy().getBroadcasterWallTagList().size() == 0) {
            mAdapter.addFragment(FirstWallFragment.newInstance(mTitleList.get(0)), mTitleList.get(0));
            mAdapter.addFragment(FirstWallFragment.newInstance(mTitleList.get(1)), mTitleList.get(1));
            mAdapter.addFragment(FirstWallFragment.newInstance(mTitleList.get(2)), mTitleList.get(2));
        } else {
            List<BroadcasterWallTag> broadcasterWallTagList = StrategyManager.getInstance().getStrategy().getBroadcasterWallTagList();
            mTitleList.clear();
            for (BroadcasterWallTag broadcasterWallTag : broadcasterWallTagList) {
                if (broadcasterWallTag.getSubTagList() != null && broadcasterWallTag.getSubTagList().size() != 0) {
                    mAdapter.addFragment(PopularFragment.newInstance(broadcasterWallTag.getTagName()), broadcasterWallTag.getTagName());
                    mTitleList.add(broadcasterWallTag.getTagName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();

        viewPager.setCurrentItem(0, false);
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(3);
        //TabLayout与ViewPager2绑定
        if (mTitleList.size() > 0) {
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(mTitleList.get(position))).attach();
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                viewPager.setUserInputEnabled(false);

            }

        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_anchor;
    }
}
