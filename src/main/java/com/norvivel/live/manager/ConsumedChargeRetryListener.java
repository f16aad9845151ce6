package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

/**
 * Listener for the single retry. Both callbacks are empty, so the chain stops here.
 */
class ConsumedChargeRetryListener implements LoginCode.CodeListener{

    private final ConsumedChargeListener chargeListener;

    ConsumedChargeRetryListener(ConsumedChargeListener chargeListener){
        this.chargeListener = chargeListener;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
    }
}
