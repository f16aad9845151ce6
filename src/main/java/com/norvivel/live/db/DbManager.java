/*
 * Keeps one Room database open at a time, for one user. getInstance builds a single instance
 * around the application context, and openDb switches the open file, named call_log_ plus the user
 * id plus .db. getCallLogDao works only between openDb and closeDb.
 */
package com.norvivel.live.db;

import android.content.Context;

import androidx.room.Room;

import com.norvivel.live.db.dao.CallLogDao;

// holds the database of the logged-in user
public class DbManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile DbManager sInstance;

    private final Context context;
    private UserDatabase database;
    private String userId;

    private DbManager(Context context) {
        this.context = context;
    }

    public static DbManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbManager.class) {
                if (sInstance == null) {
                    sInstance = new DbManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    // opens the user's database; it stays open when that user's is open already
    public synchronized void openDb(String userId) {
        // Calling openDb("7") while "7"'s database is open returns at once; openDb("8") then
        // closes it and builds call_log_8.db.
        if (database != null && userId.equals(this.userId)) {
            return;
        }
        closeDb();
        this.userId = userId;
        database = Room.databaseBuilder(context, UserDatabase.class, "call_log_" + userId + ".db").build();
    }

    public synchronized void closeDb() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public CallLogDao getCallLogDao() {
        return database.callLogDao();
    }
}
