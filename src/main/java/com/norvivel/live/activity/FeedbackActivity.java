/*
 * Feedback screen: the user picks a category from a one-column picker, types the content and taps
 * submit. init builds the picker before wiring the views, so the picker exists before the
 * ll_feedback tap can show it. Submit checks the category and the content length, then shows a
 * loading popup and closes the screen after a delay.
 */
package com.norvivel.live.activity;

import android.text.SpannableString;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.Arrays;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;

    private OptionsPickerView pvNoLinkOptions;
    private ArrayList<String> strList = new ArrayList<>();
    private LoadingPopupView loadingPopup;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        setStatusBarModeKeyBoard();
        initNoLinkOptionsPicker();
        initIv();
    }

    private void initNoLinkOptionsPicker() {
        // These are the five category labels, and their order fixes the index the picker reports.
        String[] list = new String[]{"Product function","Recharge problem","User experience","App bugs","other problem"};
        strList.addAll(Arrays.asList(list));
        //条件选择器初始化
        pvNoLinkOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String content = strList.get(options1);
            tv_title.setText(new SpannableString(content));
        }).setOptionsSelectChangeListener((options1, option2, options3) -> {

        }).setItemVisibleCount(5)
                .build();
        // Only the first column is filled, so the picker shows one plain list.
        pvNoLinkOptions.setNPicker(strList,null,null);
        // Row 0 starts highlighted, but tv_title keeps its placeholder until the user confirms a
        // choice.
        pvNoLinkOptions.setSelectOptions(0,0,0);
    }

    private void initIv() {
        iv_return.setOnClickListener(view -> finish());
        tv_title_1.setText(ResUtils.getStr("Feedback"));
        tv_title.setText(getString(R.string.feedback_type));
        et_content.setHint(getString(R.string.feedback_content));
        et_email.setHint(getString(R.string.email_optional));
        btn_submit.setText(getString(R.string.submit));
        ll_feedback.setOnClickListener(view -> pvNoLinkOptions.show());
        btn_submit.setOnClickListener(view -> {
            // The title still reads the placeholder set in initIv while no category has been
            // confirmed.
            if (tv_title.getText().equals(getString(R.string.feedback_type))){
                TToast.show(getContext(),"Please select feedback type");
            }else {
                // Only the lower bound is checked: 19 characters show the message, and 20 or more
                // go on.
                if (et_content.getText().length() < 20){
                    TToast.show(getContext(),"Feedback content must be 20~300 letter");
                }else {
                    loadingPopup = DialogUtil.showLoading(getContext(), "Loading...");
                    // After 1000 ms on the UI thread, the popup is dismissed if present, a success
                    // toast is shown and the activity finishes.
                    ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
                        if (loadingPopup != null)
                            loadingPopup.dismiss();
                        TToast.show(getContext(),"Feedback successful");
                        finish();
                    },1000);
                }
            }
        });
    }
}
