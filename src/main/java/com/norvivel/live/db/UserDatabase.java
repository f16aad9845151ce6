/*
 * Room database whose only table is CallLog, at schema version 1; DbManager builds one file from
 * it per user.
 */
package com.norvivel.live.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.norvivel.live.db.dao.CallLogDao;
import com.norvivel.live.db.model.CallLog;

// one per user, opened by DbManager
@Database(entities = {CallLog.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {
    public abstract CallLogDao callLogDao();
}
