/*
 * Lets the current user bind an email address: it is typed twice, checked for being present, equal
 * and well formed, then sent with the user id to the binding service. Checks run in that order,
 * and each failure shows a centred toast and stops. A true result closes the screen, an error
 * shows its message, and a false result leaves the screen open with no message.
 */
package com.norvivel.live.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.L;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.TToast;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_confirm)
    EditText et_confirm;
    @BindView(R.id.btn_save)
    Button btn_save;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_password;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        setStatusBarMode();

        initView();
        initBtn();
    }

    private void initBtn() {

        btn_save.setOnClickListener(view -> {
            // Both fields are read when the button is tapped, so the values sent are those present
            // at that moment.
            String confirm = et_confirm.getText().toString();
            String content = et_content.getText().toString();
            // 判断邮箱
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(confirm)) {
                TToast.showCenter(getContext(), "Mail Address can not empty");
                return;
            }

            if (!content.equals(confirm)) {
                TToast.showCenter(getContext(), ResUtils.getStr("Inconsistent_email"));
                return;
            }

            if (!L.isEmailNo(content) || !L.isEmailNo(confirm)) {
                TToast.showCenter(getContext(), ResUtils.getStr("enter_correct_email"));
                return;
            }

            bindingMail(content, confirm);
        });
    }

    private void bindingMail(String content, String confirm) {
        String userId = UserInfoManager.getInstance().getUserInfo().getUserId();
        // Without a user id the method returns silently, with no toast.
        if (TextUtils.isEmpty(userId)){
            return;
        }
        // The service receives both entered addresses along with the user id.
        XHttpProxy.proxy(ProxyService.class)
                .bindingEmail(userId, content, confirm)
                .subscribe(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean s) {
                        // Only a true result closes the screen; false leaves it open without a
                        // message.
                        if (s){
                            TToast.showCenter(getContext(), ResUtils.getStr("Bind_successfully"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The ApiException's message is shown unchanged in a centred toast.
                        String msg = e.getMessage();
                        // 展示错误信息
                        TToast.showCenter(getContext(), msg);
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Hints and the button label come from ResUtils keys, while the title is fixed English
        // text.
        et_content.setHint(ResUtils.getStr("enter_email"));

        et_confirm.setHint(ResUtils.getStr("Confirm_Email"));

        btn_save.setText(ResUtils.getStr("Confirm"));

        tv_title_1.setText("Binding Mail");

        iv_return.setOnClickListener(view -> finish());
    }
}
