/*
 * Translates text in the background and exposes the result as LiveData that a view observes
 * through getData.
 */
package com.norvivel.live.ui.chat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.util.TransUtils;

public class TransViewModel extends ViewModel {
    private MutableLiveData<String> mData = new MutableLiveData<>();

    public MutableLiveData<String> getData() {
        return mData;
    }

    public void trans(String text) {
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String s = TransUtils.gpTrans(text);
                // postValue is needed because this runs on a worker thread; if several results
                // arrive before the main thread handles them, observers may see only the latest.
                mData.postValue(s);
            }
        });
    }
}
