package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

class RechargeManagerClosure6 implements LoginCode.CodeListener{

    private final RechargeManager rechargeManager;

    RechargeManagerClosure6(RechargeManager rechargeManager){
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
        LoginCode.getInstance().chargeCreate(new RechargeChargeRetryListener(this));
    }
}
