/*
 * Keeps the coin balance in memory, starting at 0, and tells registered listeners when it changes.
 * Listeners stay in the list until they are removed, and setCoin calls them synchronously on the
 * caller's thread, in the order they were added.
 */
package com.norvivel.live.manager;

import java.util.ArrayList;
import java.util.List;

public class CoinManager {

    private static volatile CoinManager sInstance;

    public static CoinManager getInstance(){
        if(sInstance == null){
            synchronized (CoinManager.class){
                if(sInstance == null){
                    sInstance = new CoinManager();
                }
            }
        }
        return sInstance;
    }


    private int mCoin;

    private List<CoinListener> listeners = new ArrayList<>();

    private CoinManager(){
        this.mCoin = 0;
    }

    public CoinManager setCoin(int coin){
        // Listeners fire only on a real change: setting 50 twice in a row notifies them once.
        if(coin != this.mCoin){
            this.mCoin =  coin;
            for(CoinListener listener: listeners){
                listener.onReceive(mCoin);
            }
        }
        return this;
    }

    public int getCoin(){
        return this.mCoin;
    }



    /**
     * Parses a decimal integer. Input such as "12a", "", null, or an out-of-range "3000000000"
     * prints a stack trace and yields 0.
     */
    public int getIntByString(final String coin) {
        int result = 0;
        try {
            result = Integer.parseInt(coin);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void addCoinListener(CoinListener clr){
        // Duplicates, as judged by equals, are ignored.
        if(!listeners.contains(clr)){
            listeners.add(clr);
        }
    }

    public void removeCoinListener(CoinListener clr){
        listeners.remove(clr);
    }

    public interface CoinListener {
        void onReceive(int coin);
    }

}
