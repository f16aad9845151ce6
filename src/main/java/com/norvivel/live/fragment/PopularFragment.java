/*
 * Builds a tabbed pager of `WallFragment` pages for one top-level tag, where `title` names the
 * tag. `setTabLayout` reads the tag list from the strategy held by `StrategyManager`. For each tag
 * whose name equals `title`, it adds one page per sub-tag and uses the sub-tags as tab labels. The
 * title must be set through `newInstance` or `setTitle` before `init` runs; otherwise no tag
 * matches.
 */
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

public class PopularFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private Fragment2Adapter mAdapter;
    private String title;

    /**
     * The title is stored in a field rather than in arguments, so it is only present on instances
     * created through this factory.
     */
    public static PopularFragment newInstance(String title) {
        PopularFragment fragment = new PopularFragment();
        fragment.setTitle(title);
        return fragment;
    }

    public PopularFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_popular;
    }

    @Override
    protected void init() {
        setTabLayout();
    }

    private void setTabLayout() {
        List<String> tabTitles = new ArrayList<>();
        // 初始化FragmentAdapter
        mAdapter = new Fragment2Adapter(getChildFragmentManager(), getLifecycle());
        List<BroadcasterWallTag> broadcasterWallTagList = StrategyManager.getInstance().getStrategy().getBroadcasterWallTagList();
        if (broadcasterWallTagList != null) {
            for (int i = 0; i < broadcasterWallTagList.size(); i++) {
                BroadcasterWallTag broadcasterWallTag = broadcasterWallTagList.get(i);
                // Matching is by exact string equality. If no tag matches, the adapter stays empty
                // and no tab mediator is attached.
                if (broadcasterWallTag.getTagName().equals(title)) {
                    List<String> subTagList = broadcasterWallTag.getSubTagList();
                    if (subTagList != null) {
                        for (int j = 0; j < subTagList.size(); j++) {
                            String subTagValue = subTagList.get(j);
                            // Only the first sub-tag of the first tag in the whole strategy list
                            // gets `true`. For example, if the matching tag sits at index 2, every
                            // page here gets `false`.
                            if (i == 0 && j == 0) {
                                mAdapter.addFragment(WallFragment.newInstance(title, subTagValue, true), subTagValue);
                            } else {
                                mAdapter.addFragment(WallFragment.newInstance(title, subTagValue, false), subTagValue);
                            }
                        }
                        // The labels are copied from the same sub-tag list that produced the
                        // pages, so tab positions line up with the pages added for this tag.
                        tabTitles.clear();
                        tabTitles.addAll(subTagList);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // 加载ViewPager
        viewPager.setCurrentItem(0, false);
        viewPager.setAdapter(mAdapter);
        // Keeps up to 7 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(7);
        // 关联TabLayout和ViewPager
        if (tabTitles.size() != 0) {
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabTitles.get(position))).attach();
        }
    }
}
