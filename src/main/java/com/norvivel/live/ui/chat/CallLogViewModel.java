/*
 * Passes calls straight through to a CallLogRepository built from the Application, so the model
 * survives configuration changes without holding an activity. Reads return the repository's
 * LiveData list, and the varargs insert and update calls forward arrays unchanged, so any
 * threading is left to the repository.
 */
package com.norvivel.live.ui.chat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norvivel.live.db.model.CallLog;
import com.norvivel.live.db.repository.CallLogRepository;

import java.util.List;

public class CallLogViewModel extends AndroidViewModel {

    private CallLogRepository callLogRepository;

    public CallLogViewModel(Application application) {
        super(application);
        callLogRepository = new CallLogRepository(application);
    }

    public LiveData<List<CallLog>> getAllCallLogs() {
        return callLogRepository.getAllCallLogs();
    }

    public void insertCallLogs(CallLog... callLogs) {
        callLogRepository.insertCallLogs(callLogs);
    }

    public void updateCallLogs(CallLog... callLogs) {
        callLogRepository.updateCallLogs(callLogs);
    }
}
