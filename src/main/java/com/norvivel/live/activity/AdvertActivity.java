/*
 * Shows a full-screen advert layout whose only wired control is a return image that finishes the
 * activity.
 */
package com.norvivel.live.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;

public class AdvertActivity extends BaseActivity {

    @BindView(R.id.iv_return) ImageView iv_return;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    protected void init() {
        setFullScreen();
        initBtnIv();
    }

    private void initBtnIv(){
        iv_return.setOnClickListener(v -> {
            this.finish();
        });
    }


}
