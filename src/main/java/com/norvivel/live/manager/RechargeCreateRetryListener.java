package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;
import com.norvivel.live.http.LoginCode;

class RechargeCreateRetryListener implements LoginCode.CodeListener{

    private final RechargeManagerClosure7 createListener;

    RechargeCreateRetryListener(RechargeManagerClosure7 createListener){
        this.createListener = createListener;
    }

    @Override
    public void onGetResponse(JSONObject response) {
    }

    @Override
    public void onGetFailure(int code) {
    }
}
