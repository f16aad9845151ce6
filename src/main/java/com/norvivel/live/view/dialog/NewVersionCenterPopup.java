/*
 * Shows an app-update prompt whose text, forced flag and target come from the upgrade JSON held by
 * NewVersionManager. onCreate first applies the constructor's isForce, then lets the JSON's force
 * field override the Later button, fills in the content and picks what the Go button opens.
 * Tapping Later refetches the user's info, stores it and restarts at MainActivity.
 */
package com.norvivel.live.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.R;
import com.norvivel.live.activity.MainActivity;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.NewVersionManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.PackageUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.xuexiang.xhttp2.XHttpProxy;

public class NewVersionCenterPopup extends CenterPopupView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.tv_later)
    TextView tv_later;


    private Context context;
    private boolean isForce;

    public NewVersionCenterPopup(@NonNull Context context, boolean isForce) {
        super(context);
        this.context = context;
        this.isForce = isForce;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        tv_title.setText(ResUtils.getStr("New_Version"));
        btn_go.setText(ResUtils.getStr("GO"));
        tv_later.setText(ResUtils.getStr("Later"));

        // This setting is provisional: the JSON block below sets the Later button's visibility and
        // listener again, so the JSON's force value decides in the end.
        if (isForce) {
            tv_later.setVisibility(View.GONE);
        } else {
            tv_later.setVisibility(View.VISIBLE);
            tv_later.setOnClickListener(v -> {
                getUserInfo();
            });
        }

        StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
        JSONObject json = NewVersionManager.getInstance().getUpgradeInfo();
        try {
            // force and always_show are compared with the exact string "true"; any other value, or
            // a missing key, counts as false.
            if ("true".equals(json.getString("force"))) {
                tv_later.setVisibility(View.GONE);
            } else {
                tv_later.setVisibility(View.VISIBLE);
                tv_later.setOnClickListener(v -> {
                    getUserInfo();
                });

                // Unless always_show is "true", the prompt records through storeIsNewShowed that
                // it has been shown. This happens only on the non-forced path.
                if (!"true".equals(json.getString("always_show"))) {
                    storageUtil.storeIsNewShowed(true);
                }
            }

            String upgradeContent = json.getString("upgradeContent");
            tv_content.setText(new SpannableString(upgradeContent));

            // source selects the Go action: "1" opens the app-detail page for the given url, "2"
            // opens the url with ACTION_VIEW, and any other value opens the app-detail page for
            // this app's own package.
            String source = json.getString("source");
            if ("1".equals(source)) {
                String url = json.getString("url");
                btn_go.setOnClickListener(v -> {
                    PackageUtil.launchAppDetail(getContext(), url, "");
                });
            } else if ("2".equals(source)) {
                String url = json.getString("url");
                btn_go.setOnClickListener(v -> {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not
                        // an Activity. Failures, such as no app handling the URI, are only logged.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                btn_go.setOnClickListener(v -> {
                    PackageUtil.launchAppDetail(getContext(), PackageUtil.getPackageName(getContext()), "");
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current user's info without error tips. On success it saves the info to storage
     * and to UserInfoManager, starts MainActivity, and then calls ActivityCollector.finishAll. On
     * failure nothing is done here, so the popup stays open.
     */
    private void getUserInfo() {
        XHttpProxy.proxy(ProxyService.class).getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        StorageUtil storageUtil = new StorageUtil(NewVersionCenterPopup.this.getContext().getApplicationContext());
                        storageUtil.storeUserInfo(data);
                        UserInfoManager.getInstance().setUserInfo(data);

                        NewVersionCenterPopup.this.context.startActivity(
                                new Intent(NewVersionCenterPopup.this.getContext(), MainActivity.class));
                        ActivityCollector.finishAll();
                    }

                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_new_version_center;
    }
}
