package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

class RechargeManagerClosure7 implements LoginCode.CodeListener{

    private final RechargeManager rechargeManager;

    RechargeManagerClosure7(RechargeManager rechargeManager){
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
        LoginCode.getInstance().chargeCreate(new RechargeCreateRetryListener(this));
    }
}
