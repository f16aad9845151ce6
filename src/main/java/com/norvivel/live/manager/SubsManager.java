/*
 * Keeps the set of subscription SKU ids, cached in memory and persisted through StorageUtil,
 * together with a plain position value. Both setSubsSKUs and the first load ensure the set
 * contains "6100".
 */
package com.norvivel.live.manager;

import com.norvivel.live.LiveApp;
import com.norvivel.live.util.StorageUtil;

import java.util.HashSet;
import java.util.Set;

public class SubsManager {
    /**
     * Held in memory only; it starts at 0 and is not persisted.
     */
    private int position = 0;

    private Set<String> mSubsSKUs;

    private static volatile SubsManager sInstance;

    private SubsManager(){
    }

    public static SubsManager getInstance() {
        if(sInstance == null){
            synchronized (SubsManager.class){
                if(sInstance == null){
                    sInstance = new SubsManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Adds "6100" to the caller's own set, stores that set, and then merges it into memory. Memory
     * therefore collects the union of all calls, while storage keeps only the latest set: calling
     * with {"a"} and then {"b"} leaves {a, b, 6100} in memory and {b, 6100} stored. A null
     * argument is ignored.
     */
    public SubsManager setSubsSKUs(Set<String> subsSKUs){
        if(subsSKUs != null) {
            // The argument is modified in place, so an unmodifiable set would throw
            // UnsupportedOperationException here.
            subsSKUs.add("6100");
            StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
            storageUtil.storeSubsSet(subsSKUs);
            if (mSubsSKUs == null) {
                mSubsSKUs = new HashSet<String>();
            }
            mSubsSKUs.addAll(subsSKUs);
        }
        return this;
    }

    /**
     * Reads storage only while the cache is empty. A missing or empty stored set is replaced by
     * {"6100"}, which is written back. The cached set object itself is returned.
     */
    public Set<String> getSubsSKUs() {
        if(mSubsSKUs ==null){

            StorageUtil storageUtil = new StorageUtil(LiveApp.getContext());
            Set<String> subsSKUs = storageUtil.loadSubsSet();
            if(subsSKUs == null  || subsSKUs.size() == 0) {
                subsSKUs = new HashSet<String>();
                subsSKUs.add("6100");
                storageUtil.storeSubsSet(subsSKUs);
            }
            mSubsSKUs =subsSKUs;
        }

        return mSubsSKUs;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
