/*
 * Wraps the Google Play Billing client. init builds a client with a purchase listener, starts its
 * connection and asks for consumption of the given purchase. getBillDetails builds a
 * SkuDetailsParams from a list of product ids and a type. getPay builds a BillingFlowParams that
 * carries the order number. Both getBillDetails and getPay put their client call inside a Runnable
 * and pass it to doCheckServiceConnected.
 */
package com.norvivel.live.util;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class BillUtils {

    //付费接口使用实例
    BillingClient mBillingClient;

    //连接初始化
    public void init(Context context, Activity activity, SkuDetails d, ConsumeParams params) {
        // The listener set on the builder receives the results of purchase flows started on this
        // client.
        BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
                        // A response code of 0 is BillingResponseCode.OK, meaning the purchase
                        // update succeeded.
                        if (result.getResponseCode()==0){

                        }
                    }
                }).build();

        // startConnection is asynchronous. Setup success or failure arrives in
        // onBillingSetupFinished, and a lost connection arrives in onBillingServiceDisconnected.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        //消耗购买
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            // onConsumeResponse receives the result together with the purchase token that was
            // consumed. Code 0 means the consumption succeeded.
            @Override
            public void onConsumeResponse(BillingResult result, String s) {
                 if (result.getResponseCode()==0){

                 }
            }
        });

    }

    //获取商品信息
    public void getBillDetails(List<String> lis, String skuType) {
        // skuType is one of the BillingClient.SkuType values, such as in-app products or
        // subscriptions.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(lis) //项目id
                .setType(skuType)
                .build();

        doCheckServiceConnected(new Runnable() {
            @Override
            public void run() {
                mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                    }
                });
            }
        });
    }

    //支付
    public void getPay(Activity activity, SkuDetails skuDetails, String orderNo) {
        doCheckServiceConnected(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(orderNo) //透传参数
                        .build();
                // launchBillingFlow needs an Activity to host the Play purchase screen. The
                // outcome is delivered to the PurchasesUpdatedListener.
                mBillingClient.launchBillingFlow(activity, billingFlowParams);
            }
        });
    }

    private void doCheckServiceConnected(Runnable runnable) {
    }
}
