/*
 * Sets up app-wide services when the process starts and tracks whether the app is in the
 * foreground. onCreate stores the application context in a static field first, then sets up
 * logging, resources, attribution, translation, IM, refresh-layout defaults, the video player and
 * the HTTP client, and finally registers a lifecycle callback. That callback counts started
 * activities and reports foreground and background changes to the server through the HTTP client
 * configured in initXHttp, reusing its base URL and interceptors. The static getContext and
 * getBaseUrl hand the stored context and API address to other code.
 */
package com.norvivel.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.norvivel.live.activity.LoginActivity;
import com.norvivel.live.activity.SplashActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.interceptor.CustomDynamicInterceptor;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.im.IMManager;
import com.norvivel.live.manager.TranslateManager;
import com.norvivel.live.util.AFUtil;
import com.norvivel.live.util.DeviceInfo;
import com.norvivel.live.util.L;
import com.norvivel.live.util.ResUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.interceptor.HttpLoggingInterceptor;

import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class LiveApp extends Application {
    private static final String TAG = "LiveApp1";

    /**
     * Assigned once in onCreate and read through getContext, which returns null if it is called
     * before onCreate has run.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initXHttp, which passes getContext() to DeviceInfo.isDebug; moving this
        // assignment later would give that call a null context.
        mContext = getApplicationContext();
        L.setDebug(BuildConfig.DEBUG);

        ResUtils.getInstance().init("resource.zip", "RESOURCE_ZIP_PASSWORD");

        initAF(this);
        TranslateManager.getInstance().init(this);

        IMManager.getInstance().init(this);
        FooterInstall();

        initPlayer();
        initXHttp();
        // Registered last, so the mode-switch requests these callbacks send use the HTTP client
        // already set up by initXHttp.
        registerActivityLifecycleCallbacks(new AppRunningStatusCallbacks());
    }

    private void initXHttp() {
        // The SDK is initialised before the timeout, base URL and interceptors are applied to it.
        XHttpSDK.init(this);
        //设置超时时间
        XHttp.getInstance().setTimeout(20_000);

        //全局设置请求服务器配置（baseUrl）
        XHttpSDK.setBaseUrl(getBaseUrl());
        //全局添加拦截器
        XHttpSDK.addInterceptor(new CustomDynamicInterceptor()); //自定义动态url
        // The body-level logging interceptor is added only when DeviceInfo reports a debug build;
        // otherwise CustomDynamicInterceptor is the only interceptor added here.
        if (DeviceInfo.isDebug(getContext())) {
            //设置调试日志标签
            XHttpSDK.debug("XHttp");
            //添加日志拦截器
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor("XOkHttp");
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //日志输出等级
            XHttpSDK.addInterceptor(logInterceptor);
        }
    }

    /**
     * Installs global factories that SmartRefreshLayout uses for layouts without their own header
     * or footer: a MaterialHeader, and a ClassicsFooter held fixed behind the content with no
     * delay after loading finishes.
     */
    private static void FooterInstall(){
        //设置全局默认Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MaterialHeader(context);
            }
        });
        //设置全局默认Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setSpinnerStyle(SpinnerStyle.FixedBehind);
                footer.setFinishDuration(0);//刷新后延迟多少动画
                return footer;
            }
        });
    }

    private void initPlayer(){
        // Chooses the ExoPlayer-based playback and cache managers by class, so GSYVideoPlayer
        // creates them itself when a video is played.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
    }

    /**
     * Builds the attribution listener, then registers it with the dev key in init before start
     * begins tracking; the SDK calls the listener's methods later.
     */
    private void initAF(Application application) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // On success the data is first stored through AFUtil, then every attribute is
                // logged, then a device-start request is sent whose response and failure are both
                // ignored.
                AFUtil.loadData(application, conversionData);
                for (String attrName : conversionData.keySet()) {
                    L.log("AFUtil", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                LoginCode.getInstance().deviceStart(new LoginCode.CodeListener() {
                    @Override
                    public void onGetResponse(JSONObject obj) {
                    }

                    @Override
                    public void onGetFailure(int code) {
                    }
                });
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                 L.log("AFUtil:onConversionDataFail:", errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

                 L.log("AFUtil:onConversionDataFail:", conversionData);
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                 L.log("AFUtil:onAttributionFailure:", errorMessage);
            }
        };
        AppsFlyerLib.getInstance().init(Const.AF_DEV_KEY, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
    }

    //当前的App是否在前台
    public class AppRunningStatusCallbacks implements Application.ActivityLifecycleCallbacks{
        /**
         * Stays true only until the first onActivityStarted, so the cold launch is not reported as
         * a return to the foreground.
         */
        private boolean isFirst = true;
        /**
         * Number of activities started but not yet stopped; it goes from 0 to 1 when the app
         * becomes visible and from 1 to 0 when the last visible activity stops.
         */
        public int count = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        /**
         * 监听回调后台切换到前台
         */
        @Override
        public void onActivityStarted(Activity activity) {
            L.log(TAG, "onActivityStarted");
            // Example: at launch SplashActivity starts with count 0 and isFirst true, so nothing
            // is sent and count becomes 1; after a trip to the background the next start sees
            // count 0 and isFirst false, so mode 0 is sent.
            if (count == 0&& !isFirst) {
                L.log(TAG, "切到前台");
                // A change whose activity is SplashActivity or LoginActivity is not reported, in
                // either direction.
                if(!(activity instanceof SplashActivity)&&!(activity instanceof LoginActivity)){
                    modeSwitch(0);
                }

            }
            // Incremented after the check, so the test sees the count from before this activity
            // started.
            count++;
            isFirst = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        /**
         * 监听回调前台切换到后台
         */
        @Override
        public void onActivityStopped(Activity activity) {
            L.log(TAG, "onActivityStopped");
            // Android starts the next activity before stopping the previous one, so moving from A
            // to B goes 1, 2, 1 and never reaches 0; only the last visible activity stopping gives
            // 0 and sends mode 1.
            count--;
            if (count == 0) {
                L.log(TAG, "切到后台");
                if(!(activity instanceof SplashActivity)&&!(activity instanceof LoginActivity)){
                    modeSwitch(1);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        /**
         * 设定模式切换
         * @param mode 0 前台，1 后台
         */
        private void modeSwitch(int mode) {
            // Sends the mode through the ProxyService interface via XHttpProxy; the Boolean result
            // is discarded.
            XHttpProxy.proxy(ProxyService.class)
                    .modeSwitch(mode)
                    .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean object) {

                        }
                    });

        }


    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The same address initXHttp sets as the global base URL.
     */
    public static String getBaseUrl() {
        return Const.APP_SERVICE_API;
    }


}
