/*
 * Holds a client session id and a dialing flag for the whole process. The id is created on demand
 * as a random UUID string, and each call that marks dialing as true replaces it with a fresh one,
 * so each dial gets its own id.
 */
package com.norvivel.live.manager;

import java.util.UUID;

public class ClientSessionIdManager {

    private static volatile ClientSessionIdManager sInstance;

    private String mClientSessionId;
    private boolean isDialing;

    private ClientSessionIdManager(){

    }

    public static ClientSessionIdManager getInstance(){
        if(sInstance == null){
            synchronized (ClientSessionIdManager.class){
                if(sInstance == null){
                    sInstance = new ClientSessionIdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Passing null does not clear the id; it generates a new random UUID, so the stored id is
     * non-null after this call.
     */
    public void setClientSessionId(String clientSessionId){
        if(clientSessionId != null){
            this.mClientSessionId = clientSessionId;
        }else{
            this.mClientSessionId = UUID.randomUUID().toString();
        }

    }

    public String getClientSessionId(){
        if(this.mClientSessionId == null){
            this.mClientSessionId = UUID.randomUUID().toString();
        }
        return this.mClientSessionId;
    }

    public boolean getIsDialing() {
        return this.isDialing;
    }

    public void setIsDialing(boolean isDialing) {
        // Every call with true rotates the id, even while already dialing; setting false keeps the
        // id of the dial that ended.
        if(isDialing){
            this.setClientSessionId(null);
        }
        this.isDialing = isDialing;
    }
}
