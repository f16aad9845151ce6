/*
 * Holds a fixed text for the profile screen as LiveData, and translates given strings one by one
 * on an AsyncTask background thread.
 */
package com.norvivel.live.ui.profile;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norvivel.live.util.TransUtils;

public class ProfileViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ProfileViewModel() {
        mText = new MutableLiveData<>();
        // setValue stores the text at once, so it is already present when an observer first
        // attaches.
        mText.setValue("This is profile fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }

    public void insertCallLogs(String... tables) {
        new InserAsyncTask().execute(tables);
    }

    static class InserAsyncTask extends AsyncTask<String, Void, Void> {

        private InserAsyncTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // Each string is translated in turn; the results are not kept, and the task returns
            // null.
            for (String s : params) {
                TransUtils.gpTrans(s);
            }
            return null;
        }
    }
}
