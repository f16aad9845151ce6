/*
 * Room queries for the call list. getAllCallLogs returns LiveData that updates after inserts,
 * newest endTime first. updateAvatarAndName rewrites the name and avatar on every row of one peer.
 */
package com.norvivel.live.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.norvivel.live.db.model.CallLog;

import java.util.List;

@Dao
public interface CallLogDao {

    // newest first
    @Query("SELECT * FROM CallLog ORDER BY endTime DESC")
    LiveData<List<CallLog>> getAllCallLogs();

    @Insert
    void insertCallLogs(CallLog... callLogs);

    @Query("UPDATE CallLog SET avatarUrl = :avatarUrl, nickName = :nickName WHERE userId = :userId")
    void updateAvatarAndName(String userId, String avatarUrl, String nickName);
}
