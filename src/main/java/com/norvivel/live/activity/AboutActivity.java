/*
 * Shows the About screen: version name and code, a list of legal documents that open in
 * WebActivity, and a hidden diagnostic toast. init wires the views and builds the adapter in
 * initRv, then loadData fills the shared datas list and notifies the adapter, so the adapter has
 * to exist first. Five taps on the logo show the configured server addresses and the
 * review-package flag.
 */
package com.norvivel.live.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvivel.live.BuildConfig;
import com.norvivel.live.R;
import com.norvivel.live.adapter.AboutRvAdapter;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.Tag;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.iv_return) ImageView  iv_return;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.tv_version) TextView tv_version;

    @BindView(R.id.tv_title_1) TextView tv_title_1;
    @BindView(R.id.iv_logo)  ImageView iv_logo;

    /**
     * The adapter is built on this same list, so loadData changes it in place and then notifies
     * the adapter.
     */
    private ArrayList<Tag> datas=new ArrayList<>();
    private AboutRvAdapter aboutRvAdapter;
    /**
     * Counts logo taps for the hidden message; reset in the click handler.
     */
    private int numClick = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        setStatusBarMode();
        // Must run before loadData, which calls notifyDataSetChanged on the adapter created in
        // initRv.
        initRv();
        loadData();
    }

    private void initRv(){
        iv_return.setOnClickListener(v->{
            this.finish();
        });
        tv_title_1.setText(ResUtils.getStr("About"));

        // Shows, for example, "1.22 (28)" built from BuildConfig.
        tv_version.setText(new SpannableString(BuildConfig.VERSION_NAME+" ("+ BuildConfig.VERSION_CODE+")"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        aboutRvAdapter =new AboutRvAdapter(datas);
        aboutRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            Tag tag = (Tag) adapter.getItem(position);
            // itemIndex comes from the Tag constructors in loadData: 1 opens the terms page, 2 the
            // privacy page, 3 shows the item name as a toast, and any other value does nothing.
            switch (tag.getItemIndex()){
                case 1://服务协议
                    Intent termOfServiceIntent = new Intent();
                    termOfServiceIntent.putExtra(Const.TB_TITLE,ResUtils.getStr("Terms_Conditions"));
                    // Page addresses are built by appending a path to APP_SERVICE_API and passed
                    // to WebActivity along with the title.
                    termOfServiceIntent.putExtra(Const.LOAD_URL,Const.APP_SERVICE_API + "/app/terms-of-use.html");
                    termOfServiceIntent.setClass(getContext(), WebActivity.class);
                    getContext().startActivity(termOfServiceIntent);
                    break;
                case 2://隐私协议
                    Intent policyIntent = new Intent();
                    policyIntent.putExtra(Const.TB_TITLE,ResUtils.getStr("Privacy_Policy"));
                    policyIntent.putExtra(Const.LOAD_URL,Const.APP_SERVICE_API + "/app/privacy.html");
                    policyIntent.setClass(getContext(), WebActivity.class);
                    getContext().startActivity(policyIntent);
                    break;
                case 3://给我们评分
                    TToast.show(getContext(),tag.getName());
                    break;

            }
        });
        recyclerView.setAdapter(aboutRvAdapter);

        // 连续点击logo 5次显示服务地址信息
        iv_logo.setOnClickListener(v -> {
            ++numClick;
            // Example: taps one to five count up and the fifth shows the message; the sixth makes
            // it 6, which is above 5, so it resets to 0 and the message next appears on the
            // eleventh tap.
            if(numClick==5){
                showMsg();
            }else if(numClick<0||numClick>5){
                numClick=0;
            }
        });
    }

    private void showMsg(){
        boolean isReview = StrategyManager.getInstance().getStrategy().getIsReviewPkg();
        String API =Const.APP_SERVICE_API;
        String IM = Const.IM_SERVICE_API;
        // Returns silently if either address is empty or shorter than eight characters, so at
        // least one character is left after substring(7) drops the first seven.
        if(TextUtils.isEmpty(API)||TextUtils.isEmpty(IM))return;
        if(API.length()<8||IM.length()<8)return;
        // Three lines: the API and IM addresses without their first seven characters, then the
        // review-package flag.
        String msg="Url:" + API.substring(7)
                +"\nIM:" + IM.substring(7)
                +"\nVer:" + isReview;
        TToast.show(getContext(),msg
                ,100000);
    }

    private void loadData(){
        Tag term=new Tag(ResUtils.getStr("Terms_Conditions"),1);
        Tag policy=new Tag(ResUtils.getStr("Privacy_Policy"),2);
        Tag rate=new Tag(ResUtils.getStr("Rate_Us"),3);

        datas.add(term);
        datas.add(policy);

        // Needed because the adapter holds this same list and does not see the additions on its
        // own.
        aboutRvAdapter.notifyDataSetChanged();
    }



}
