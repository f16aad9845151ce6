/*
 * Adds a fixed set of HTTP headers to every request sent through the XHttp2 dynamic interceptor,
 * and leaves the dynamic parameters as they are. The headers carry the stored bearer token, the
 * app version and package, device and locale data, and attribution values read from static fields
 * in AFUtil. Most optional values are added only when non-empty. The whole header step runs in one
 * try block, so a failure part-way keeps the headers already added and drops the rest.
 */
package com.norvivel.live.http.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.norvivel.live.BuildConfig;
import com.norvivel.live.LiveApp;
import com.norvivel.live.manager.LogMng;
import com.norvivel.live.manager.TokenManager;
import com.norvivel.live.util.AFUtil;
import com.norvivel.live.util.DeviceInfo;
import com.xuexiang.xhttp2.interceptor.BaseDynamicInterceptor;

import java.util.TreeMap;

import okhttp3.Request;

//OkHttp拦动态参数的修改与添加
public class CustomDynamicInterceptor extends BaseDynamicInterceptor<CustomDynamicInterceptor> {

    /**
     * No parameters are added or removed; the map passed in is returned unchanged.
     */
    @Override
    protected TreeMap<String, Object> updateDynamicParams(TreeMap<String, Object> dynamicParams) {
        return dynamicParams;
    }

    @Override
    protected Request.Builder updateHeaders(Request.Builder requestBuilder) {
        try {
            // The token is concatenated as-is, so whatever TokenManager returns, including null,
            // ends up after "Bearer ".
            requestBuilder.addHeader("Authorization", "Bearer " + TokenManager.getInstance().getToken(LiveApp.getContext()));
            requestBuilder.addHeader("ver", BuildConfig.VERSION_NAME);

            String deviceId = DeviceInfo.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                //设备id
                requestBuilder.addHeader("device-id", deviceId);
            }

            // Unlike the AF headers below, utm-source is always sent, with an empty value when
            // AFUtil.UTM_SOURCE is unset, so the server always receives the key.
            String utm_source = AFUtil.UTM_SOURCE;
            if (!TextUtils.isEmpty(utm_source)) {
                requestBuilder.addHeader("utm-source", utm_source);
            } else {
                requestBuilder.addHeader("utm-source", "");
            }

            String af_adgroup_id = AFUtil.ADGROUP_ID;
            if (!TextUtils.isEmpty(af_adgroup_id)) {
                //AF归因参数
                requestBuilder.addHeader("af_adgroup_id", af_adgroup_id);
            }

            String af_adset = AFUtil.ADSET;
            if (!TextUtils.isEmpty(af_adset)) {
                //AF归因参数
                requestBuilder.addHeader("af_adset", af_adset);
            }

            String af_adset_id =AFUtil.ADSET_ID;
            if (!TextUtils.isEmpty(af_adset_id)) {
                //AF归因参数
                requestBuilder.addHeader("af_adset_id", af_adset_id);
            }

            String af_status = AFUtil.AF_STATUS;
            if (!TextUtils.isEmpty(af_status)) {
                //AF归因参数
                requestBuilder.addHeader("af_status", af_status);
            }

            String af_agency = AFUtil.AF_AGENCY;
            if (!TextUtils.isEmpty(af_agency)) {
                //AF归因参数
                requestBuilder.addHeader("af_agency", af_agency);
            }

            String af_channel = AFUtil.AF_CHANNEL;
            if (!TextUtils.isEmpty(af_channel)) {
                //AF归因参数
                requestBuilder.addHeader("af_channel", af_channel);
            }

            String campaign = AFUtil.CAMPAIGN;
            // Campaign values are capped at 500 characters before sending; for example a
            // 620-character campaign is sent as its first 500 characters only.
            if (!TextUtils.isEmpty(campaign)) {
                //AF归因参数
                if (campaign.length() > 500) {
                    campaign = campaign.substring(0, 500);
                }
                requestBuilder.addHeader("campaign", campaign);
            }

            String campaign_id = AFUtil.CAMPAIGN_ID;
            if (!TextUtils.isEmpty(campaign_id)) {
                //AF归因参数
                if (campaign_id.length() > 500) {
                    campaign_id = campaign_id.substring(0, 500);
                }
                requestBuilder.addHeader("campaign_id", campaign_id);
            }

            // The model string goes through AFUtil.encodeUrl before it is used, and the header is
            // skipped if that returns an empty value.
            String model = AFUtil.encodeUrl(Build.MODEL);
            if (!TextUtils.isEmpty(model)) {
                requestBuilder.addHeader("model", model);
            }

            String sys_lan = LogMng.getInstance().getSys_lan();
            if (!TextUtils.isEmpty(sys_lan)) {
                requestBuilder.addHeader("sys_lan", sys_lan);
            }

            // These four headers are constants: the language is always English, is_anchor always
            // false, and the platform always Android.
            requestBuilder.addHeader("lang", "English");

            requestBuilder.addHeader("is_anchor", "false");

            requestBuilder.addHeader("pkg", BuildConfig.APPLICATION_ID);

            requestBuilder.addHeader("platform", "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBuilder;
    }
}
