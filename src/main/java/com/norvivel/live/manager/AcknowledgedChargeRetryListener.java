/*
 * Receives the result of the single retry that AcknowledgedChargeListener issues. Both success and
 * failure are ignored, so no further request follows. It keeps a reference to the listener that
 * created it.
 */
package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

class AcknowledgedChargeRetryListener implements LoginCode.CodeListener{

    private final AcknowledgedChargeListener chargeListener;

    AcknowledgedChargeRetryListener(AcknowledgedChargeListener chargeListener){
        this.chargeListener = chargeListener;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
    }
}
