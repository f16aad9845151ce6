package com.norvivel.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.util.DialogUtil;

/**
 * Shows the evaluate dialog on the current activity when a broadcast arrives.
 */
public class EvaluateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast contents are ignored; the dialog goes to whatever activity
        // ActivityCollector returns at that moment.
        DialogUtil.showEvaluateMsg(ActivityCollector.getActivity());
    }
}
