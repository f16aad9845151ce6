/*
 * Process-wide holder of the anchor's nickname, created lazily with double-checked locking. The
 * nickname reads "Anchor" until setNickName replaces it.
 */
package com.norvivel.live.manager;

public class AnchorManager {

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AnchorManager sInstance;

    private AnchorManager(){

    }

    public static AnchorManager getInstance(){
        if(sInstance == null){
            synchronized (AnchorManager.class){
                if(sInstance == null){
                    sInstance = new AnchorManager();
                }
            }
        }

        return sInstance;
    }

    private String nickName = "Anchor";

    /**
     * Returns the instance so calls can be chained.
     */
    public AnchorManager setNickName(String nickName){
        this.nickName = nickName;
        return this;
    }

    public String getNickName(){
        return this.nickName;
    }
}
