/*
 * Process-wide slot for the latest upgrade information, held as a fastjson JSONObject and created
 * lazily with double-checked locking. It only stores and returns what it is given, so it is null
 * until setUpgradeInfo runs. The setter returns the instance so calls can be chained.
 */
package com.norvivel.live.manager;

import com.alibaba.fastjson.JSONObject;

public class NewVersionManager {

    private JSONObject upgradeInfo;

    private static volatile NewVersionManager sInstance;

    private NewVersionManager(){
    }

    public static NewVersionManager getInstance() {
        if(sInstance == null){
            synchronized (NewVersionManager.class){
                if(sInstance == null){
                    sInstance = new NewVersionManager();
                }
            }
        }

        return sInstance;
    }

    public NewVersionManager setUpgradeInfo(JSONObject upgradeInfo){
        this.upgradeInfo = upgradeInfo;
        return this;
    }

    public JSONObject getUpgradeInfo(){
        return this.upgradeInfo;
    }

}
