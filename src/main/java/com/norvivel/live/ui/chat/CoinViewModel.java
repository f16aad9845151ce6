/*
 * Holds a coin count as a string in LiveData that starts with no value. setCoin uses postValue, so
 * it may be called from any thread, and when several calls come before dispatch only the latest is
 * delivered.
 */
package com.norvivel.live.ui.chat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CoinViewModel extends AndroidViewModel {
    private MutableLiveData<String> mCoin;

    public CoinViewModel(Application application) {
        super(application);
        mCoin = new MutableLiveData<>();
    }

    public LiveData<String> getCoin() {
        return mCoin;
    }

    public void setCoin(String count) {
        mCoin.postValue(count);
    }
}
