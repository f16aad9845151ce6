/*
 * Process-wide holder for a CallLog and a channel name, created lazily with double-checked
 * locking. Both values are null until set and stay until they are overwritten. The setters return
 * the instance, so calls can be chained, for example setCallLog(log).setChannelName(name).
 */
package com.norvivel.live.manager;

import com.norvivel.live.db.model.CallLog;

public class EvaluateManager {

    private static volatile EvaluateManager sInstance;

    private EvaluateManager(){

    }

    public static EvaluateManager getInstance(){
        if(sInstance == null){
            synchronized (EvaluateManager.class){
                if(sInstance == null){
                    sInstance = new EvaluateManager();
                }
            }
        }

        return sInstance;
    }

    private CallLog mCallLog;
    private String channelName;

    public EvaluateManager setCallLog(CallLog callLog){
        this.mCallLog = callLog;
        return this;
    }

    public CallLog getCallLog(){
        return this.mCallLog;
    }

    public String getChannelName() {
        return channelName;
    }

    public EvaluateManager setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }
}
