/*
 * Holds IM session data, a balance and a list of broadcaster ids, in memory and in StorageUtil
 * storage. setImSession writes to storage first and then caches the result. getImSession reads
 * storage only while the cache is empty, so after a process restart the stored values come back on
 * the first read.
 */
package com.norvivel.live.manager;

import com.norvivel.live.LiveApp;
import com.norvivel.live.entity.CreateImSessionResp;
import com.norvivel.live.util.StorageUtil;

import java.util.List;

public class ImSessionManager {

    private CreateImSessionResp imSessionResp;

    private static volatile ImSessionManager sInstance;

    private ImSessionManager(){
    }

    public static ImSessionManager getInstance() {
        if(sInstance == null){
            synchronized (ImSessionManager.class){
                if(sInstance == null){
                    sInstance = new ImSessionManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Builds a new response object on each call, fully replacing the previous session in both
     * storage and memory.
     */
    public ImSessionManager setImSession(int balance, List<String> broadcasterIds){
        StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
        CreateImSessionResp data = new CreateImSessionResp();
        data.setBalance(balance);
        data.setBroadcasterIds(broadcasterIds);
        storageUtil.storeImSession(data);
        imSessionResp = data;
        return this;
    }

    public CreateImSessionResp getImSession() {
        // If storage returns null, the cache stays null and the next call reads storage again.
        if(imSessionResp == null){
            StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
            imSessionResp = storageUtil.loadImSession();
        }
        return imSessionResp;
    }
}
