package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

/**
 * Callback for chargeCreate. A failure retries once through ConsumedChargeRetryListener.
 */
class ConsumedChargeListener implements LoginCode.CodeListener{

    private final RechargeManager rechargeManager;

    ConsumedChargeListener(RechargeManager rechargeManager){
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
        // The retry's own failure handler is empty, so there is never a second retry.
        LoginCode.getInstance().chargeCreate(new ConsumedChargeRetryListener(this));
    }
}
