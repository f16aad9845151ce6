/*
 * Shows the FAQ layout that setLayoutId returns. During init, the only behaviour wired up is the
 * return arrow, which finishes the activity.
 */
package com.norvivel.live.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;

public class FAQActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void init() {
        initIv();
    }

    private void initIv(){
        iv_return.setOnClickListener(v -> finish());
    }
}
