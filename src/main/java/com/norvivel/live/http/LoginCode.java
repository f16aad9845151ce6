/*
 * Sends the app's direct OkHttp requests that bypass the Retrofit interfaces: a signed multipart
 * upload of a file to a storage host, the app config fetch, and JSON POSTs for user creation and
 * update, charge records, device start and user activity. Each public method builds its request,
 * enqueues it asynchronously on a new client and reports through the listener passed in. Most
 * gather their fields from shared singletons and storage: device id, attribution source, strategy,
 * cached user info and stored payment data. Callbacks run on OkHttp's background threads, so
 * listeners must switch threads before touching UI.
 */
package com.norvivel.live.http;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.BuildConfig;
import com.norvivel.live.LiveApp;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.PolicyResp;
import com.norvivel.live.entity.RechargeCreateResp;
import com.norvivel.live.http.interceptor.CustomDynamicInterceptor;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.AFUtil;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.FileUtil;
import com.norvivel.live.util.StorageUtil;
import com.xuexiang.xhttp2.utils.HttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginCode {
    private static LoginCode loginCode;
    private CodeListener codeListener;
    private LoginCode(){}

    /**
     * Lazily creates the single instance on the first call. The instance keeps no per-request
     * state beyond the latest listener.
     */
    public static LoginCode getInstance(){
        if(loginCode == null){
            loginCode = new LoginCode();
        }
        return loginCode;
    }

    /**
     * Posts the file straight to resp's host as a multipart form carrying the access key, policy,
     * signature and callback from ApiService.userService.ossPolicy. The object key is the policy
     * dir plus the current millis plus ".jpg". For example, dir "u/" at millis 1000 gives
     * "u/1000.jpg", whatever the file's real type.
     */
    public void updateFileToOss(PolicyResp resp, File file, CodeListener listener){
        codeListener = listener;
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ossaccessKeyId", resp.getAccessKeyId())
                .addFormDataPart("policy",resp.getPolicy())
                .addFormDataPart("signature",resp.getSignature())
                .addFormDataPart("key",resp.getDir()+System.currentTimeMillis()+".jpg")
                .addFormDataPart("callback",resp.getCallback())
                .addFormDataPart("file", FileUtil.getFileNameWithSuffix(file.getAbsolutePath()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        Request request = new Request.Builder()
                .url(resp.getHost())//地址
                .post(requestBody)//添加请求体
                .build();
        // Builds a new client per call with CustomDynamicInterceptor, as getAppConfig does. The
        // JSON POSTs below use a bare client without it.
        new OkHttpClient.Builder().addInterceptor(new CustomDynamicInterceptor())
                .build().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 means no HTTP response arrived at all, for example a network error,
                // timeout or cancel.
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // OkHttp calls onResponse for any HTTP status, so an error reply still reaches
                    // onGetResponse if its body parses as JSON. string() reads and closes the
                    // body, so it can be read only once.
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    // onGetResponse runs inside the try. If the listener itself throws, the catch
                    // also reports failure 1, so that listener receives both callbacks.
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same config path as ApiService.LoginService.getAppConfig, with ver fixed at 28 and the host
     * taken from LiveApp.getBaseUrl(). It is a plain GET through the same interceptor as the
     * upload.
     */
    public void getAppConfig(CodeListener listener){
        codeListener = listener;
        String url = LiveApp.getBaseUrl()+"/9436b260-26b8-442e-bd41-693488e4c27d?ver=28";

        Request request = new Request.Builder()
                .url(url)//地址
                .build();
        new OkHttpClient.Builder().addInterceptor(new CustomDynamicInterceptor())
                .build().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers a user on the app service. The token argument is sent as userId, along with
     * oauthType "4", the device id, the attribution source and the strategy's review-package flag.
     */
    public void userCreate(String token, CodeListener listener){
        codeListener = listener;
        Request.Builder builder = new Request.Builder();
        JSONObject object = new JSONObject();
        try {
            object.put("oauthType","4");
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("source", AFUtil.UTM_SOURCE);
            object.put("isReviewPkg", StrategyManager.getInstance().getStrategy().getIsReviewPkg());
            object.put("userId",token);
        }catch (Exception e){
            e.printStackTrace();
        }
        // JSON endpoints are built on Const.APP_SERVICE_API rather than LiveApp.getBaseUrl().
        Request request = builder.url(Const.APP_SERVICE_API + "/api/live/user_create")
                .post(HttpUtils.getJsonRequestBody(object))
                .build();
        // This bare client has no CustomDynamicInterceptor, so nothing that interceptor adds
        // reaches these requests.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the whole profile cached in UserInfoManager, so the caller must update that cache
     * before calling for a change to go out.
     */
    public void userUpdate(String code, CodeListener listener){
        codeListener = listener;
        Request.Builder builder = new Request.Builder();
        JSONObject object = new JSONObject();
        try {
            object.put("oauthType","4");
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("source", AFUtil.UTM_SOURCE);
            object.put("isReviewPkg", StrategyManager.getInstance().getStrategy().getIsReviewPkg());
            object.put("userId", UserInfoManager.getInstance().getUserInfo().getUserId());
            object.put("about", UserInfoManager.getInstance().getUserInfo().getAbout());
            object.put("birthday", UserInfoManager.getInstance().getUserInfo().getBirthday());
            object.put("language", UserInfoManager.getInstance().getUserInfo().getLanguage());
            object.put("nickname", UserInfoManager.getInstance().getUserInfo().getNickname());
            object.put("gender", UserInfoManager.getInstance().getUserInfo().getGender());
            object.put("avatarUrl", UserInfoManager.getInstance().getUserInfo().getAvatarUrl());
            object.put("country", UserInfoManager.getInstance().getUserInfo().getCountry());
            object.put("isRecharge", UserInfoManager.getInstance().getUserInfo().getIsRecharge());
            // A null or empty code omits invitationCode entirely instead of sending an empty
            // value.
            if(!TextUtils.isEmpty(code)){
                object.put("invitationCode",code);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Request request = builder.url(Const.APP_SERVICE_API + "/api/live/user_update")
                .post(HttpUtils.getJsonRequestBody(object))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports the charge order that was saved in StorageUtil, plus the pay channel and entry saved
     * alongside it. If loadRechargeCreate returns null, the first resp getter throws and the
     * request goes out with only userId.
     */
    public void chargeCreate(CodeListener listener){
        codeListener = listener;
        Request.Builder builder = new Request.Builder();
        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        RechargeCreateResp resp = storageUtil.loadRechargeCreate();
        String channel = storageUtil.loadString(Const.PAY_CHANNEL);
        String entry = storageUtil.loadString(Const.PAY_ENTRY);
        JSONObject object = new JSONObject();
        try {
            object.put("userId",UserInfoManager.getInstance().getUserInfo().getUserId());
            object.put("goodsCode",resp.getGoodsCode());
            object.put("goodsName",resp.getGoodsName());
            object.put("orderNo",resp.getOrderNo());
            object.put("payAmount",resp.getPayAmount());
            object.put("paidAmount",resp.getPaidAmount());
            object.put("paidCurrency",resp.getPaidCurrency());
            // Channel and entry are optional. A missing or empty stored value drops the key rather
            // than sending "".
            if(!TextUtils.isEmpty(channel)){
                object.put("payChannel",channel);
            }
            if(!TextUtils.isEmpty(entry)){
                object.put("entry",entry);
            }
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("source", AFUtil.UTM_SOURCE);
        }catch (Exception e){
            e.printStackTrace();
        }
        Request request = builder.url(Const.APP_SERVICE_API + "/api/live/charge_create")
                .post(HttpUtils.getJsonRequestBody(object))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same charge_create endpoint as chargeCreate, but goods code, amount and order
     * number come from the arguments and payChannel is fixed to "h5". goodsName and the paid
     * amount and currency are not sent.
     */
    public void h5Create(String code, String price, String order, CodeListener listener){
        codeListener = listener;
        Request.Builder builder = new Request.Builder();
        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        String entry = storageUtil.loadString(Const.PAY_ENTRY);
        JSONObject object = new JSONObject();
        try {
            object.put("userId",UserInfoManager.getInstance().getUserInfo().getUserId());
            object.put("goodsCode",code);
            object.put("payAmount",price);
            object.put("orderNo",order);
            object.put("payChannel","h5");
            if(!TextUtils.isEmpty(entry)){
                object.put("entry",entry);
            }
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("source", AFUtil.UTM_SOURCE);
        }catch (Exception e){
            e.printStackTrace();
        }
        Request request = builder.url(Const.APP_SERVICE_API + "/api/live/charge_create")
                .post(HttpUtils.getJsonRequestBody(object))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a launch report that carries no user id: version name, device id, source, model,
     * package id and platform. lang is always "English", whatever the device locale.
     */
    public void deviceStart(CodeListener listener){
        codeListener = listener;
        Request.Builder builder = new Request.Builder();
        JSONObject object = new JSONObject();
        try {
            object.put("ver",BuildConfig.VERSION_NAME);
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("source", AFUtil.UTM_SOURCE);
            object.put("model", Build.MODEL);
            object.put("lang","English");
            object.put("pkg",BuildConfig.APPLICATION_ID);
            object.put("platform","Android");
        }catch (Exception e){
            e.printStackTrace();
        }
        Request request = builder.url(Const.APP_SERVICE_API + "/api/live/device_start")
                .post(HttpUtils.getJsonRequestBody(object))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same fields as deviceStart to user_active, plus the cached userId.
     */
    public void userActive(CodeListener listener){
        codeListener = listener;
        Request.Builder builder = new Request.Builder();
        JSONObject object = new JSONObject();
        try {
            object.put("ver",BuildConfig.VERSION_NAME);
            object.put("deviceId", DeviceInfo.getDeviceId());
            object.put("source", AFUtil.UTM_SOURCE);
            object.put("model", Build.MODEL);
            object.put("lang","English");
            object.put("pkg",BuildConfig.APPLICATION_ID);
            object.put("platform","Android");
            String userId = UserInfoManager.getInstance().getUserInfo().getUserId();
            // An empty user id leaves the key out, so the request then matches deviceStart's body.
            if(!TextUtils.isEmpty(userId)){
                object.put("userId",userId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Request request = builder.url(Const.APP_SERVICE_API + "/api/live/user_active")
                .post(HttpUtils.getJsonRequestBody(object))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onGetFailure(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    JSONObject object = JSON.parseObject(body);
                    listener.onGetResponse(object);
                } catch (Exception e) {
                    listener.onGetFailure(1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by every request here. onGetFailure receives 0 when no response arrived and 1 when
     * the body could not be read or parsed, or when onGetResponse threw. onGetResponse receives
     * the parsed JSON whatever the HTTP status.
     */
    public static interface CodeListener{
        void onGetFailure(int code);
        void onGetResponse(JSONObject object);
    }
}
