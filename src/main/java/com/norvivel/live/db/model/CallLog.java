/*
 * Room entity with one row per call. The constructor takes the peer id, time, duration and status;
 * avatar and name are set afterwards, and Room fills in id when the row is inserted.
 */
package com.norvivel.live.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class CallLog {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String userId;
    // the time the call list shows: CallActivity passes the moment the call screen opened
    private long endTime;
    // seconds of talk
    private long callDuration;
    /**
     * Holds a CallLogStatus value; VideoChatViewActivity writes OUTGOING or INCOMING.
     */
    private String callStatus;
    private String avatarUrl;
    private String nickName;

    /**
     * Room also builds rows it reads through this constructor, matching parameter names to field
     * names, and then the setters fill in the rest.
     */
    public CallLog(String userId, long endTime, long callDuration, String callStatus) {
        this.userId = userId;
        this.endTime = endTime;
        this.callDuration = callDuration;
        this.callStatus = callStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
