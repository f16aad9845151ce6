/*
 * Hosts a web payment page and bridges it to the app. The page calls JSInterface, exposed as
 * JSBridgeService, to close the screen, report events, open the goods dialog or change the payment
 * entry. The native side signals the page by running HttpTool.NativeToJs('recharge') on each
 * resume and whenever RechargeManager reports a purchase or a subscription. Both listeners are
 * added in init and removed in onDestroy. The Const.PAY_ENTRY extra is stored through StorageUtil,
 * and the page can replace it through rechargeSource.
 */
package com.norvivel.live.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.norvivel.live.LiveApp;
import com.norvivel.live.BuildConfig;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.UserCoinsResp;
import com.norvivel.live.http.BannerWebViewClient;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.CoinManager;
import com.norvivel.live.manager.RechargeManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.FileUtil;
import com.norvivel.live.util.StorageUtil;
import com.xuexiang.xhttp2.XHttpProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        setStatusBarModeKeyBoard();
        initWeb();
        RechargeManager.getInstance().addRechargeListener(rechargeListener);
        RechargeManager.getInstance().addSubsListener(subsListener);
    }

    private void initWeb() {
        // The URL and entry come from the same intent extra keys the caller sets. The entry is
        // stored before the page loads.
        String url = (String) getIntent().getSerializableExtra(Const.LOAD_URL);
        String entry = (String) getIntent().getSerializableExtra(Const.PAY_ENTRY);
        webView.setWebViewClient(new BannerWebViewClient(getActivity()));
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        String userAgent = webSettings.getUserAgentString();
        // Appends " yoli/" plus the app's version name to the default user agent, so the page can
        // tell it runs inside this app.
        String customUserAgent = String.format("%s yoli/%s", userAgent, BuildConfig.VERSION_NAME);
        webSettings.setUserAgentString(customUserAgent);
        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        storageUtil.storeString(Const.PAY_ENTRY, entry);
        // The bridge is added before loadUrl, so the first page load can already see
        // JSBridgeService.
        webView.addJavascriptInterface(new JSInterface(webView, getActivity()), JSInterface.JS_INTERFACE_NAME);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setTextZoom(100);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        String dir = FileUtil.getDiskCacheDir(getContext());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Removes these three interface names in case they are registered. Any exception is
        // swallowed so setup still reaches loadUrl.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            //ignore
        }
        WebView.enableSlowWholeDocumentDraw();
        webView.loadUrl(url);
    }

    public class JSInterface {
        public static final String JS_INTERFACE_NAME = "JSBridgeService";
        private WebView webView;
        private Activity activity;
        private String entry = "game_recharge";

        public JSInterface(WebView webView, Activity activity) {
            this.webView = webView;
            this.activity = activity;
        }

        @JavascriptInterface
        public void newTppClose() {
            activity.finish();
        }

        @JavascriptInterface
        public void newTppLogEvent(String str) {
            try {
                JSONObject object = new JSONObject(str);
                String event = object.optString("event");
                String code = object.optString("code");
                String orderId = object.optString("orderid");
                String ext = object.optString("ext");
                XHttpProxy.proxy(ProxyService.class).rechargeH5ClientHit(event, code, orderId, ext)
                        .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean aBoolean) {

                            }
                        });
                if (LogEvent.SUCCESS.equals(event)) {
                    String price = object.optString("price");
                    XHttpProxy.proxy(ProxyService.class).getUserCoins()
                            .subscribeWith(new NoTipRequestSubscriber<UserCoinsResp>() {
                                @Override
                                protected void onSuccess(UserCoinsResp userCoinsResp) {
                                    CoinManager.getInstance().setCoin(userCoinsResp.getAvailableCoins());
                                    activity.finish();
                                }
                            });
                    // For {"event":"success","code":"c1","orderid":"o9","price":"4.99"}, this
                    // calls h5Create("c1", "4.99", "o9").
                    LoginCode.getInstance().h5Create(code, price, orderId, new LoginCode.CodeListener() {
                        @Override
                        public void onGetResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                        }

                        @Override
                        public void onGetFailure(int errorCode) {
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void recharge() {
            DialogUtil.showGoodMsg(activity, activity, entry, dialogHolder -> {
            });
        }

        public void NativeToJs() {
            activity.runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:HttpTool.NativeToJs('recharge')");
                }
            });
        }

        @JavascriptInterface
        public void rechargeSource(String str) {
            try {
                JSONObject object = new JSONObject(str);
                String getData = object.optString("data");
                if (!TextUtils.isEmpty(getData)) {
                    entry = getData;
                    StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
                    storageUtil.storeString(Const.PAY_ENTRY, getData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the page to refresh through the same script as NativeToJs, posted via ThreadManager to
     * the UI thread. It is used from onResume and from both purchase listeners.
     */
    private void recharge() {
        try {
            ThreadManager.getInstance().runOnUIThread(() -> {
                try {
                    if (webView != null) {
                        webView.loadUrl("javascript:HttpTool.NativeToJs('recharge')");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recharge();
    }

    /**
     * Both listeners ignore the Purchase and only notify the page.
     */
    private final RechargeManager.RechargeListener rechargeListener = new RechargeManager.RechargeListener() {
        @Override
        public void onReceive(Purchase purchase) {
            recharge();
        }
    };

    private final RechargeManager.SubsListener subsListener = new RechargeManager.SubsListener() {
        @Override
        public void onSubscribe(Purchase purchase) {
            recharge();
        }
    };

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, so a purchase reported after that no
        // longer reaches this activity.
        RechargeManager.getInstance().removeRechargeListener(rechargeListener);
        RechargeManager.getInstance().removeSubsListener(subsListener);
        super.onDestroy();
    }

    /**
     * Event names the page may send to newTppLogEvent. Only SUCCESS is compared in this code.
     */
    public interface LogEvent {
        String CREATE = "create";
        String SUCCESS = "success";
        String FAILURE = "failure";
        String CLOSE = "close";
        String CLICK = "click";
        String RECEIVE = "receive";
    }
}
