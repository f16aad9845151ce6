package com.norvivel.live.fragment;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.Fragment2Adapter;
import com.norvivel.live.base.BaseFragment;
import com.norvivel.live.im.IMManager;
import com.norvivel.live.util.ResUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import q.rorbin.badgeview.QBadgeView;

public class ChatFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private Fragment2Adapter mAdapter;

    private String title;

    public static ChatFragment newInstance(String title) {
        return new ChatFragment().setTitle(title);
    }

    public ChatFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void init() {
        initTabLayout();
        initIM();
    }

    private void initTabLayout() {
        String[] mTitleList = {ResUtils.getStr("Message"), ResUtils.getStr("Calls"), ResUtils.getStr("Followed")};

        mAdapter = new Fragment2Adapter(getChildFragmentManager(), getLifecycle());

        mAdapter.addFragment(new MessageFragment(), mTitleList[0]);
        mAdapter.addFragment(new CallsFragment(), mTitleList[1]);
        mAdapter.addFragment(new FriendsFragment(), mTitleList[2]);

        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(3);
        //TabLayout与ViewPager2绑定
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(mTitleList[position])).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setUserInputEnabled(false);
                } else {
                    viewPager.setUserInputEnabled(true);
                }
            }

        });
    }


    private void initIM() {
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        QBadgeView unReadBadgeView = (QBadgeView) new QBadgeView(mContext).bindTarget(tabAt.view).setBadgeNumber(0);
        IMManager.getInstance().getUnReadData().observe(this, data -> {
            unReadBadgeView.setBadgeNumber(data);
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chat;
    }
}
