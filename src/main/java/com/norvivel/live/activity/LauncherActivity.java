/*
 * Onboarding screen shown as four full-screen slides. A page listener shows the start row only on
 * the last slide. Skip and start both open LoginActivity and record that the first launch is over.
 * The activity finishes whenever it stops, and the back key needs two presses within two seconds
 * to exit the process.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.adapter.MultipleTypesAdapter;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.entity.DataBean;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.tv_skip)
    TextView tv_skip;

    /**
     * This is the time of the last back press that showed the exit hint, and it stays 0 until the
     * first press.
     */
    private long mExitTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        setFullScreen();
        initBanner();
        initBtnIv();
    }

    private void initBanner() {
        List<DataBean> splashList = new ArrayList<>();
        splashList.add(new DataBean(R.mipmap.splash_1,"",1));
        splashList.add(new DataBean(R.mipmap.splash_2,"",1));
        splashList.add(new DataBean(R.mipmap.splash_3,"",1));
        splashList.add(new DataBean(R.mipmap.splash_4,"",1));

        // Auto loop is off, so the slides change only when swiped.
        banner.isAutoLoop(false);
        MultipleTypesAdapter adapter = new MultipleTypesAdapter(getContext(),splashList);
        banner.setAdapter(adapter);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorNormalColor(Color.parseColor("#919397"));
        banner.setIndicatorSelectedColor(Color.parseColor("#985add"));
        banner.setIndicatorNormalWidth(19);
        // The selected dot is drawn wider than the others, 25 against 19.
        banner.setIndicatorSelectedWidth(25);
        banner.setIndicatorGravity(1);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four slides, the start row shows only at position 3 and hides again if the
                // user swipes back.
                if (position == splashList.size() - 1){
                    ll_start.setVisibility(View.VISIBLE);
                }else {
                    ll_start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.addBannerLifecycleObserver(this);
    }

    private void initBtnIv() {
        ll_skip.setOnClickListener(view -> openApp());
        btn_start.setOnClickListener(view -> openApp());
        tv_skip.setText(ResUtils.getStr("Skip"));
        btn_start.setText(ResUtils.getStr("Start"));
    }

    private void openApp() {
        startActivity(new Intent(getContext(),LoginActivity.class));
        StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
        // Stores false so that later reads of the first-launch flag see that onboarding is done;
        // this happens after LoginActivity has been started.
        storageUtil.storeIsFirstLauncher(false);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop closes this screen once LoginActivity covers it, so going back from
        // login does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the hint. A second press 1500
            // ms later exits, while one after 2500 ms shows the hint again and resets the timer.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                TToast.show(getContext(),"Press one more time to exit.");
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
