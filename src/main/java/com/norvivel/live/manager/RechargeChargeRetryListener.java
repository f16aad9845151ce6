package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

class RechargeChargeRetryListener implements LoginCode.CodeListener{

    private final RechargeManagerClosure6 chargeListener;

    RechargeChargeRetryListener(RechargeManagerClosure6 chargeListener){
        this.chargeListener = chargeListener;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
    }
}
