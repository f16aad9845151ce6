/*
 * A lazily created, process-wide holder for the current Strategy, built with double-checked
 * locking on a volatile field. setStrategy keeps a value in memory only, and getStrategy falls
 * back to the copy StorageUtil saved.
 */
package com.norvivel.live.manager;

import com.norvivel.live.LiveApp;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.util.StorageUtil;

public class StrategyManager {

    private Strategy strategy;

    private static volatile StrategyManager sInstance;

    private StrategyManager() {
    }

    public static StrategyManager getInstance() {
        if (sInstance == null) {
            synchronized (StrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new StrategyManager();
                }
            }
        }
        return sInstance;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    // after a restart: the strategy saved at the last login
    public Strategy getStrategy() {
        // Once loaded, the value stays cached. If storage holds nothing, Gson returns null, so the
        // next call reads storage again.
        if (strategy == null) {
            strategy = new StorageUtil(LiveApp.getContext()).loadStrategy();
        }
        return strategy;
    }
}
