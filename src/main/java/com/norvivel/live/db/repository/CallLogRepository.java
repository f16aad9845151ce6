/*
 * Wraps a call-log DAO obtained from DbManager and exposes one call-log list as LiveData plus
 * insert and update entry points. The constructor must run first: it fetches the DAO and asks it
 * once for all call logs, so every later getAllCallLogs call returns that same LiveData object.
 * Writes never touch the DAO on the calling thread; each one builds a fresh AsyncTask whose
 * doInBackground calls the DAO.
 */
package com.norvivel.live.db.repository;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.norvivel.live.db.DbManager;
import com.norvivel.live.db.dao.CallLogDao;
import com.norvivel.live.db.model.CallLog;

import java.util.List;

public class CallLogRepository {
    private DbManager dbManager;
    private CallLogDao callLogDao;
    /**
     * Fetched once in the constructor and never reassigned.
     */
    private LiveData<List<CallLog>> allCallLogs;


    public CallLogRepository(Context context) {
        dbManager = DbManager.getInstance(context);
        callLogDao = dbManager.getCallLogDao();
        allCallLogs = callLogDao.getAllCallLogs();
    }

    public LiveData<List<CallLog>> getAllCallLogs() {
        return allCallLogs;
    }

    public void insertCallLogs(CallLog... callLogs) {
        // A new task is built per call because an AsyncTask instance can run only once; all
        // varargs go to the DAO in one insert call.
        new CallLogRepository.InsertAsyncTask(callLogDao).execute(callLogs);
    }

    public void updateCallLogs(CallLog... callLogs) {
        new UpdateAsyncTask(callLogDao).execute(callLogs);
    }

    /**
     * Static nested class, so it holds only the DAO and no reference to the repository.
     */
    static class InsertAsyncTask extends AsyncTask<CallLog, Void, Void> {

        private CallLogDao callLogDao;

        private InsertAsyncTask(CallLogDao callLogDao) {
            this.callLogDao = callLogDao;
        }

        @Override
        protected Void doInBackground(CallLog... callLogs) {
            callLogDao.insertCallLogs(callLogs);
            return null;
        }
    }

    /**
     * Updates only avatar and nickname, keyed by user id, so any other field changed on a CallLog
     * is not written.
     */
    static class UpdateAsyncTask extends AsyncTask<CallLog, Void, Void> {

        private CallLogDao callLogDao;

        private UpdateAsyncTask(CallLogDao callLogDao) {
            this.callLogDao = callLogDao;
        }

        @Override
        protected Void doInBackground(CallLog... callLogs) {
            // Issues one DAO call per log; an empty varargs array makes no calls.
            for (CallLog callLog : callLogs) {
                callLogDao.updateAvatarAndName(callLog.getUserId(),callLog.getAvatarUrl(),callLog.getNickName());
            }
            return null;
        }
    }

}
