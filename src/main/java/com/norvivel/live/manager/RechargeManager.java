package com.norvivel.live.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.norvivel.live.LiveApp;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.config.Const;
import com.norvivel.live.config.EvtPay;
import com.norvivel.live.entity.LogOrder;
import com.norvivel.live.entity.RechargeCreateResp;
import com.norvivel.live.entity.UserCoinsResp;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.L;
import com.norvivel.live.util.StorageUtil;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RechargeManager {
    private static final String TAG = "RechargeManager ";
    /**
     * Volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile RechargeManager sInstance;
    /**
     * Notified with each purchase after its consume or acknowledge succeeds; addRechargeListener
     * skips entries that are already present.
     */
    private List<RechargeListener> listeners = new ArrayList<>();
    /**
     * Notified right after server verification of a purchase whose SKU is in the subscription set.
     */
    private List<SubsListener> subsListeners = new ArrayList<>();
    /**
     * Built in init; every billing method dereferences it, so init must run before any of them.
     */
    BillingClient mBillingClient;
    /**
     * Receives the results of launchBillingFlow. On OK, each purchase goes to rechargePayment for
     * server verification. ITEM_ALREADY_OWNED with no purchase list starts a fresh queryPurchases
     * so the owned item is finished through queryListener instead.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener =
            (result, purchases) -> {
                int billingResponseCode = result.getResponseCode();
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    try {
                        if (purchases != null) {
                            for (Purchase purchase : purchases) {
                                rechargePayment(purchase);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (billingResponseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases == null) {
                    queryPurchases();
                }

                String responseDebugMsg = result.getDebugMessage();
                // The order recorded last by getPay through addOrderId; it is the only way to tie
                // a failure to an order when the result carries no purchases.
                String orderId = LogMng.getInstance().getOrderId();
                // On any non-OK code, each affected order is logged and cleared from LogMng. When
                // purchases are present, the failure also goes to the server as "code : message",
                // e.g. code 6 with message "Error" gives "6 : Error".
                if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
                    try {
                        if (purchases != null) {
                            for (Purchase purchase : purchases) {
                                String orderNo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                String payNo = purchase.getOrderId();
                                LogMng.getInstance().logChat(orderNo, EvtPay.LAN_P_REP, billingResponseCode, responseDebugMsg);
                                LogMng.getInstance().clearOrder(orderNo);
                                writeBackFailedPayNo(orderNo, payNo, billingResponseCode + " : " + responseDebugMsg);
                            }
                        } else if (!TextUtils.isEmpty(orderId)) {
                            LogMng.getInstance().logChat(orderId, EvtPay.LAN_P_REP, billingResponseCode, responseDebugMsg);
                            LogMng.getInstance().clearOrder(orderId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

    /**
     * Same shape as the flow listener but for purchases replayed by queryPurchases; OK routes to
     * rechargePaymentQuery. Failures here are written back only when purchases exist, and LogMng
     * records are not cleared.
     */
    private final PurchasesUpdatedListener queryListener = (result, purchases) -> {
        int uResponseCode = result.getResponseCode();
        String uResponseMsg = result.getDebugMessage();
        if (uResponseCode == BillingClient.BillingResponseCode.OK) {
            try {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        rechargePaymentQuery(purchase);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (uResponseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && purchases == null) {
            queryPurchases();
        }

        if (uResponseCode != BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                String oNo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                String pNo = purchase.getOrderId();
                writeBackFailedPayNo(oNo, pNo, uResponseCode + " : " + uResponseMsg);
            }
        }

    };

    /**
     * Private so that the only instance comes from getInstance.
     */
    private RechargeManager() {}

    /**
     * 获取单例
     */
    public static RechargeManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (RechargeManager.class) {
                if (sInstance == null) {
                    sInstance = new RechargeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    public void init(Activity activity) {
        // Registers purchasesUpdatedListener, so every launchBillingFlow result comes back there
        // rather than through queryListener.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // A query at startup picks up purchases that were paid but never verified, consumed or
        // acknowledged, for example when the app stopped in the middle of the flow.
        queryPurchases();
    }

    public void queryPurchases() {
        // Both queries run synchronously on the worker thread and feed queryListener: INAPP first,
        // then SUBS. A LogOrder with an empty code is registered as the query order beforehand, so
        // rechargePaymentQuery can fill in the SKU and attach it to each order number.
        Runnable executeWhenConnected = () -> {
            try {
                String requestId = UUID.randomUUID().toString();
                long requestTm = System.currentTimeMillis();
                // The code is empty because the SKU is only known per purchase; the same timestamp
                // fills both time fields.
                LogOrder clientOrder = new LogOrder("", requestId, requestTm, requestTm);
                LogMng.getInstance().addQueryOrder(clientOrder);
                LogMng.getInstance().logCr(EvtPay.RE_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS, clientOrder);
                Purchase.PurchasesResult queryPurchaseResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                queryListener.onPurchasesUpdated(queryPurchaseResult.getBillingResult(), queryPurchaseResult.getPurchasesList());
                //会员查询订单
                Purchase.PurchasesResult subsResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                queryListener.onPurchasesUpdated(subsResult.getBillingResult(), subsResult.getPurchasesList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        doCheckServiceConnected(executeWhenConnected);
    }

    /**
     * 设置商品详情
     */
    public void setBillDetails(Activity activity, List<String> skuCode, String type, String orderNo) {
        // Queries details for the given codes and calls getPay for every returned detail, all with
        // the same orderNo. Both create methods pass a one-code list, which leads to a single
        // billing flow.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuCode)
                .setType(type)
                .build();
        Runnable executeWhenConnected = () -> mBillingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList) -> {
            int querySkuCode = billingResult.getResponseCode();
            // Returns early so the already owned purchase is finished through queryPurchases
            // instead of opening a new flow.
            if (querySkuCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                queryPurchases();
                return;
            } else {
                try {
                    if (skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            getPay(activity, skuDetails, orderNo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Non-OK codes other than already-owned still pass through the loop above; with a null
            // list nothing launches and only this log remains.
            if (querySkuCode != BillingClient.BillingResponseCode.OK) {
                L.log(TAG, "querySkuCode:" + billingResult.getResponseCode());
                L.log(TAG, "querySkuMsg:" + billingResult.getDebugMessage());
            }
        });

        doCheckServiceConnected(executeWhenConnected);
    }

    /**
     * 支付
     */
    public void getPay(Activity activity, SkuDetails skuDetails, String orderNo) {
        Runnable executeWhenConnected = () -> {
            try {
                BillingFlowParams builderFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(orderNo)
                        .build();

                // Start time, launch log and current order id are all recorded before the flow
                // opens, so a failure that carries no purchases can still be logged against this
                // order.
                LogMng.getInstance().setWorkStartTm(orderNo, System.currentTimeMillis());
                LogMng.getInstance().logChat(orderNo, EvtPay.LAN_P, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                LogMng.getInstance().addOrderId(orderNo);
                mBillingClient.launchBillingFlow(activity, builderFlowParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        };
        doCheckServiceConnected(executeWhenConnected);
    }

    /**
     * 检查是否连接
     */
    private void doCheckServiceConnected(Runnable executeWhenConnected) {
        // Starts a connection on every call, whatever the current state. The task runs only after
        // setup reports OK, on a worker thread through ThreadManager. On any other code the task
        // is dropped and only the code and message are logged; a disconnect is only logged too.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {
                    L.log(TAG, "Connected");
                    ThreadManager.getInstance().runOnWorkThread(executeWhenConnected);
                } else {
                    L.log(TAG, "ConnectedCode:" + billingResult.getResponseCode());
                    L.log(TAG, "ConnectedMsg:" + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                L.log(TAG, "Disconnected");
            }
        });
    }

    /**
     * Same flow as rechargeCreate, except the goods code from the server is queried as a SUBS SKU.
     */
    public void rechargeSubsCreate(Activity activity, String code, String payCh, String outTradeNo, double amount, String entry) {

        LoadingPopupView loadingPopupView = DialogUtil.showLoading(activity, "Loading...");
        // The loading popup closes after a fixed 5000 ms, whether or not the request has finished.
        ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
            if (loadingPopupView != null) loadingPopupView.dismiss();
        }, 5000);
        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        // The amount is saved as a float keyed by code. doConsumePurchase later reads it back by
        // the purchased SKU to report revenue, so it finds the amount only when code equals that
        // SKU.
        storageUtil.storeFloat(code, (float) amount);

        // The client log record gets a fresh UUID before the server call; on success, addOrder
        // links it to the server order number.
        String requestId = UUID.randomUUID().toString();
        long requestTm = System.currentTimeMillis();
        LogOrder clientOrder = new LogOrder(code, requestId, requestTm, requestTm);
        LogMng.getInstance().logCr(EvtPay.CR_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS, clientOrder);

        XHttpProxy.proxy(ProxyService.class).rechargeCreate(code, payCh, outTradeNo, entry)
                .subscribeWith(new NoTipRequestSubscriber<RechargeCreateResp>() {
                    @Override
                    protected void onSuccess(RechargeCreateResp rechargeCreateResp) {
                        // The server response, channel and entry are persisted for later reads
                        // elsewhere.
                        storageUtil.storeRechargeCreate(rechargeCreateResp);
                        storageUtil.storeString(Const.PAY_CHANNEL, payCh);
                        storageUtil.storeString(Const.PAY_ENTRY, entry);
                        List<String> code = new ArrayList<>();
                        code.add(rechargeCreateResp.getGoodsCode());
                        String orderNo = rechargeCreateResp.getOrderNo();
                        LogMng.getInstance().addOrder(orderNo, clientOrder);
                        LogMng.getInstance().logChat(orderNo, EvtPay.CR_ORD_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                        // The SKU queried is the server's goods code, not the code argument; the
                        // local list name shadows the parameter.
                        setBillDetails(activity, code, BillingClient.SkuType.SUBS, orderNo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The ApiException code is logged in the billing response code slot.
                        int billingResponseCode = e.getCode();
                        String responseDebugMsg = e.getMessage();
                        LogMng.getInstance().logCr(EvtPay.CR_ORD_REP, billingResponseCode, responseDebugMsg, clientOrder);
                    }

                });
    }

    /**
     * 订单创建
     */
    public void rechargeCreate(Activity activity, String code, String payCh, String outTradeNo, double amount, String entry) {
        // Entry point for one-time purchases. It shows loading, stores the amount, logs a client
        // order and asks the server to create an order. On success, the returned goods code and
        // order number go to setBillDetails as INAPP; on error, the failure is only logged and no
        // billing flow starts.
        LoadingPopupView loadingPopupView = DialogUtil.showLoading(activity, "Loading...");
        ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
            if (loadingPopupView != null) loadingPopupView.dismiss();
        }, 5000);

        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        storageUtil.storeFloat(code, (float) amount);

        String requestId = UUID.randomUUID().toString();
        long requestTm = System.currentTimeMillis();
        LogOrder clientOrder = new LogOrder(code, requestId, requestTm, requestTm);
        LogMng.getInstance().logCr(EvtPay.CR_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS, clientOrder);

        XHttpProxy.proxy(ProxyService.class).rechargeCreate(code, payCh, outTradeNo, entry)
                .subscribeWith(new NoTipRequestSubscriber<RechargeCreateResp>() {
                    @Override
                    protected void onSuccess(RechargeCreateResp rechargeCreateResp) {
                        storageUtil.storeRechargeCreate(rechargeCreateResp);
                        storageUtil.storeString(Const.PAY_CHANNEL, payCh);
                        storageUtil.storeString(Const.PAY_ENTRY, entry);
                        List<String> skuCode = new ArrayList<>();
                        skuCode.add(rechargeCreateResp.getGoodsCode());
                        String orderNo = rechargeCreateResp.getOrderNo();
                        LogMng.getInstance().addOrder(orderNo, clientOrder);
                        LogMng.getInstance().logChat(orderNo, EvtPay.CR_ORD_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                        // INAPP here is what separates this path from rechargeSubsCreate.
                        setBillDetails(activity, skuCode, BillingClient.SkuType.INAPP, orderNo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        int billingResponseCode = e.getCode();
                        String responseDebugMsg = e.getMessage();
                        LogMng.getInstance().logCr(EvtPay.CR_ORD_REP, billingResponseCode, responseDebugMsg, clientOrder);
                    }

                });
    }

    /**
     * True means a one-time item to consume; false means a subscription to acknowledge. Only the
     * first SKU of the purchase is checked against SubsManager's set. When that set is null, a
     * one-element fallback set is used instead.
     */
    private boolean isConsume(Purchase purchase) {
        Set<String> skus = SubsManager.getInstance().getSubsSKUs();
        if (skus == null) {
            skus = new HashSet<>();
            skus.add("6100");
        }
        return !skus.contains(purchase.getSkus().get(0));
    }

    public void rechargePayment(Purchase purchase) {
        // If the purchase carries no account id and its SKU is a subscription, the order number
        // falls back to SUBS_ORDER_NO, which is saved after the last successful acknowledge.
        String orderNo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        if (TextUtils.isEmpty(orderNo) && SubsManager.getInstance().getSubsSKUs().contains(purchase.getSkus().get(0))) {
            orderNo = (new StorageUtil(LiveApp.getContext()).loadString(Const.SUBS_ORDER_NO));
        }
        // The original JSON and signature are what the server verifies; the purchase token itself
        // is used later for consume or acknowledge.
        String token = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        LogMng.getInstance().logChat(orderNo, EvtPay.LAN_P_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
        LogMng.getInstance().setWorkStartTm(orderNo, System.currentTimeMillis());
        LogMng.getInstance().logChat(orderNo, EvtPay.VER_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
        // An effectively final copy is needed for capture by the anonymous subscriber, because
        // orderNo may be reassigned above.
        String finalOrderNo = orderNo;
        XHttpProxy.proxy(ProxyService.class).rechargePayment(orderNo, token, signature)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean verifyResult) {
                        // Only a true result moves on. A false result leaves the purchase
                        // unconsumed and its log record open, so a later queryPurchases will offer
                        // it again.
                        if (verifyResult) {
                            LogMng.getInstance().logChat(finalOrderNo, EvtPay.VER_ORD_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                            doConsumePurchase(purchase);
                            // Subscription listeners fire right after verification, before the
                            // asynchronous acknowledge in doConsumePurchase has finished.
                            if (!isConsume(purchase)) {
                                for (SubsListener listener : subsListeners) {
                                    listener.onSubscribe(purchase);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        int billingResponseCode = e.getCode();
                        String responseDebugMsg = e.getMessage();
                        LogMng.getInstance().logChat(finalOrderNo, EvtPay.VER_ORD_REP, billingResponseCode, responseDebugMsg);
                        LogMng.getInstance().clearOrder(finalOrderNo);
                    }

                });
    }

    public void rechargePaymentQuery(Purchase purchase) {
        // Differs from rechargePayment in three ways. It attaches the query LogOrder to the order
        // number. It logs RE_ORD_REP only for unacknowledged purchases. It clears the order record
        // when an already acknowledged subscription is verified, because doConsumePurchase does
        // nothing for that case.
        String orderNo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        if (TextUtils.isEmpty(orderNo) && SubsManager.getInstance().getSubsSKUs().contains(purchase.getSkus().get(0))) {
            orderNo = (new StorageUtil(LiveApp.getContext()).loadString(Const.SUBS_ORDER_NO));
        }
        String token = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // The query order is shared across all purchases of one queryPurchases run. Its code is
        // overwritten with each purchase's SKU before being attached, and it may be null, which
        // addOrder still receives.
        LogOrder clientOrder = LogMng.getInstance().getQueryOrder();
        if (clientOrder != null) {
            String code = purchase.getSkus().get(0);
            if (!TextUtils.isEmpty(code)) {
                clientOrder.setCode(code);
            }
        }
        LogMng.getInstance().addOrder(orderNo, clientOrder);
        if (!purchase.isAcknowledged()) {
            LogMng.getInstance().logChat(orderNo, EvtPay.RE_ORD_REP, BillingClient.BillingResponseCode.OK, "");
        }
        LogMng.getInstance().setWorkStartTm(orderNo, System.currentTimeMillis());
        LogMng.getInstance().logChat(orderNo, EvtPay.VER_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
        String finalOrderNo = orderNo;
        XHttpProxy.proxy(ProxyService.class).rechargePayment(orderNo, token, signature)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean b) {
                        if (b) {
                            LogMng.getInstance().logChat(finalOrderNo, EvtPay.VER_ORD_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                            doConsumePurchase(purchase);
                            if (!isConsume(purchase)) {
                                for (SubsListener listener : subsListeners) {
                                    listener.onSubscribe(purchase);
                                }
                                // An acknowledged subscription is skipped by doConsumePurchase, so
                                // this is the only place its record gets cleared.
                                if (purchase.isAcknowledged()) {
                                    LogMng.getInstance().clearOrder(finalOrderNo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        int billingResponseCode = e.getCode();
                        String responseDebugMsg = e.getMessage();
                        LogMng.getInstance().logChat(finalOrderNo, EvtPay.VER_ORD_REP, billingResponseCode, responseDebugMsg);
                        LogMng.getInstance().clearOrder(finalOrderNo);
                    }

                });

    }

    /**
     * 充值成功
     */
    public void doConsumePurchase(Purchase purchase) {
        // Runs on the worker thread after connecting. One-time items are consumed; subscriptions
        // are acknowledged only if not yet acknowledged, otherwise nothing happens. Either success
        // path logs, clears the order, reports revenue, calls chargeCreate, refreshes user info,
        // shows the recharge center and notifies listeners. Either failure path logs and clears
        // the order.
        Runnable executeWhenConnected = () -> {
            if (isConsume(purchase)) {
                // Read from the account id directly, so the SUBS_ORDER_NO fallback used during
                // verification does not apply here.
                String orderNo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                LogMng.getInstance().setWorkStartTm(orderNo, System.currentTimeMillis());
                LogMng.getInstance().logChat(orderNo, EvtPay.COSU_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(consumeParams, (consumeResponseCode, token) -> {
                    if (consumeResponseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        try {
                            LogMng.getInstance().logChat(orderNo, EvtPay.COSU_ORD_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                            LogMng.getInstance().clearOrder(orderNo);
                            String code = purchase.getSkus().get(0);
                            StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
                            // The amount stored at order creation, keyed by SKU.
                            float price = storageUtil.loadFloat(code);
                            // When the strategy flag is set, Facebook receives half the amount,
                            // e.g. a stored 9.99 is reported there as 4.995. AppsFlyer and
                            // Firebase always receive the full value.
                            if (StrategyManager.getInstance().getStrategy().getIsRandomUploadPaidEvents()) {
                                logFaceBookPurchaseEvent(price / 2);
                            } else {
                                logFaceBookPurchaseEvent(price);
                            }
                            logAFInAppEvent(price);
                            logFireBaseAppEvent(price);
                            // Inside the lambda, this refers to the enclosing RechargeManager
                            // instance.
                            LoginCode.getInstance().chargeCreate(new ConsumedChargeListener(this));
                            getUserInfo();
                            DialogUtil.showRechargeCenter(ActivityCollector.getActivity());
                            for (RechargeListener listener : listeners) {
                                listener.onReceive(purchase);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            int billingResponseCode = consumeResponseCode.getResponseCode();
                            String responseDebugMsg = consumeResponseCode.getDebugMessage();
                            LogMng.getInstance().logChat(orderNo, EvtPay.COSU_ORD_REP, billingResponseCode, responseDebugMsg);
                            LogMng.getInstance().clearOrder(orderNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // The subscription branch acts only on unacknowledged purchases, since an
                // acknowledge is needed once per purchase.
                if (!purchase.isAcknowledged()) {
                    String orderNo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                    LogMng.getInstance().setWorkStartTm(orderNo, System.currentTimeMillis());
                    LogMng.getInstance().logChat(orderNo, EvtPay.ACK_ORD, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackResult -> {
                        if (ackResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            try {
                                LogMng.getInstance().logChat(orderNo, EvtPay.ACK_ORD_REP, BillingClient.BillingResponseCode.OK, EvtPay.SUCCESS);
                                LogMng.getInstance().clearOrder(orderNo);
                                String code = purchase.getSkus().get(0);
                                StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
                                // The saved number becomes SUBS_ORDER_NO, the fallback order
                                // number for later subscription purchases that carry no account
                                // id; an empty value never overwrites it.
                                if (!TextUtils.isEmpty(orderNo)) {
                                    storageUtil.storeString(Const.SUBS_ORDER_NO, orderNo);
                                }
                                float price = storageUtil.loadFloat(code);
                                if (StrategyManager.getInstance().getStrategy().getIsRandomUploadPaidEvents()) {
                                    logFaceBookPurchaseEvent(price / 2);
                                } else {
                                    logFaceBookPurchaseEvent(price);
                                }
                                logAFInAppEvent(price);
                                logFireBaseAppEvent(price);
                                LoginCode.getInstance().chargeCreate(new AcknowledgedChargeListener(this));
                                getUserInfo();
                                DialogUtil.showRechargeCenter(ActivityCollector.getActivity());
                                for (RechargeListener listener : listeners) {
                                    listener.onReceive(purchase);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                int billingResponseCode = ackResult.getResponseCode();
                                String responseDebugMsg = ackResult.getDebugMessage();
                                LogMng.getInstance().logChat(orderNo, EvtPay.ACK_ORD_REP, billingResponseCode, responseDebugMsg);
                                LogMng.getInstance().clearOrder(orderNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        };
        doCheckServiceConnected(executeWhenConnected);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears. It returns
     * null when the chain ends without one, as it does for an application context.
     */
    public Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Logs a purchase_success event and then the purchase amount in USD. Throwable is caught so an
     * analytics failure cannot interrupt the success path that called it.
     */
    private void logFaceBookPurchaseEvent(float price) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(LiveApp.getContext());
            logger.logEvent("purchase_success");
            // BigDecimal built from the float keeps its exact binary value, so 4.99f is reported
            // as slightly less than 4.99.
            logger.logPurchase(new BigDecimal(price), Currency.getInstance("USD"));
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    /**
     * Revenue and af_price carry the same value, with USD as the currency.
     */
    private void logAFInAppEvent(float price) {
        try {
            Map<String, Object> dataAF = new HashMap<>();
            dataAF.put(AFInAppEventParameterName.REVENUE, price);
            dataAF.put("af_price", price);
            dataAF.put("af_currency", "USD");
            AppsFlyerLib.getInstance().logEvent(LiveApp.getContext(), AFInAppEventType.PURCHASE, dataAF);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The price goes into the bundle as a float under "price", with an event name matching the
     * Facebook custom event.
     */
    private void logFireBaseAppEvent(float price) {
        try {
            Bundle b = new Bundle();
            b.putFloat("price", price);
            FirebaseAnalytics.getInstance(LiveApp.getContext()).logEvent("purchase_success", b);

        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    /**
     * Duplicates are skipped by equals, so registering the same listener twice still notifies it
     * only once.
     */
    public void addRechargeListener(RechargeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeRechargeListener(RechargeListener listener) {
        listeners.remove(listener);
    }

    public void addSubsListener(SubsListener listener) {
        if (!subsListeners.contains(listener)) {
            subsListeners.add(listener);
        }
    }

    public void removeSubsListener(SubsListener listener) {
        subsListeners.remove(listener);
    }

    /**
     * Only the success case is handled; the new available balance replaces CoinManager's value.
     */
    public void getUserCoins() {
        XHttpProxy.proxy(ProxyService.class).getUserCoins()
                .subscribeWith(new NoTipRequestSubscriber<UserCoinsResp>() {
                    @Override
                    protected void onSuccess(UserCoinsResp userCoinsResp) {
                        CoinManager.getInstance().setCoin(userCoinsResp.getAvailableCoins());
                    }

                });
    }


    /**
     * Receives the purchase after its consume or acknowledge succeeds.
     */
    public interface RechargeListener {
        void onReceive(Purchase purchase);
    }

    /**
     * Receives a subscription purchase once the server has verified it.
     */
    public interface SubsListener {
        void onSubscribe(Purchase purchase);
    }

    /**
     * The refreshed profile is persisted, set in UserInfoManager, and its coins are pushed to
     * CoinManager.
     */
    private void getUserInfo() {
        XHttpProxy.proxy(ProxyService.class).getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
                        storageUtil.storeUserInfo(userInfo);
                        UserInfoManager.getInstance().setUserInfo(userInfo);
                        // 存储下该值
                        CoinManager.getInstance().setCoin(userInfo.getAvailableCoins());
                    }

                });
    }

    /**
     * Reports a failed Play order id to the server together with the "code : message" description;
     * the result is ignored.
     */
    private void writeBackFailedPayNo(String orderNo, String payNo, String desc) {
        XHttpProxy.proxy(ProxyService.class).writeBackPayNo(orderNo, payNo, desc, 3)
                .subscribe(new NoTipRequestSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean o) {
                    }

                });
    }

}
