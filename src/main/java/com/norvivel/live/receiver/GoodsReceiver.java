package com.norvivel.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.config.Entry;
import com.norvivel.live.util.DialogUtil;

/**
 * Shows the goods dialog on the current activity when a broadcast arrives.
 */
public class GoodsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The current activity is passed for both arguments, and the callback is empty, so nothing
        // runs after the dialog.
        DialogUtil.showGoodMsg(ActivityCollector.getActivity(), ActivityCollector.getActivity(), Entry.SOURCE_1, listener -> {
        });
    }
}
