/*
 * Plays a ringing sound and a call-end sound from two asset files through a SoundPool with one
 * stream. getInstance builds the pool, and init must run next to load both files, because the play
 * methods look up the ids that init stores in mSoundMap. If a file is missing from the map, the
 * lookup's null is unboxed to int and a play method throws NullPointerException.
 */
package com.norvivel.live.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class SoundPlayerManager {

    private static SoundPlayerManager audioPlayer;
    /**
     * Holds the id returned by SoundPool.load during init, and afterwards whatever each play
     * method stores. playCalling replaces it with the value returned by play.
     */
    private int streamID;
    private String callingFile = "phonering.mp3";
    private String endFile = "playend.mp3";
    
    private SoundPool mSoundPool;  
    /**
     * Maps an asset file name to the id that load returned for it.
     */
    private HashMap<String, Integer> mSoundMap;  

    // Work only for API >= 21
	private SoundPlayerManager() {
    	
    	SoundPool.Builder poolbuilder = new SoundPool.Builder();

    	// At most one sound plays at a time in this pool.
    	poolbuilder.setMaxStreams(1);

    	AudioAttributes.Builder attr = new AudioAttributes.Builder();  
    	attr.setLegacyStreamType(AudioManager.STREAM_MUSIC);    	          
    	poolbuilder.setAudioAttributes(attr.build());    	          
    	mSoundPool = poolbuilder.build();  
        
        mSoundMap = new HashMap<>();     
    }
    
    public void init(Context context) {  

        // Both files share one try block, so an IOException on the ringing file also skips loading
        // the end file.
        try {  
        	//将声音资源也加载到程序中  
    		AssetFileDescriptor calling = context.getAssets().openFd(callingFile);
    		streamID = mSoundPool.load(calling, 1);
    		// The descriptor is closed right after load, once load has returned the id.
    		calling.close();
    		mSoundMap.put(callingFile, streamID);

    		AssetFileDescriptor end = context.getAssets().openFd(endFile);
    		streamID = mSoundPool.load(end, 1);
    		end.close();
    		mSoundMap.put(endFile, streamID);  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    }  

    /**
     * synchronized, so concurrent first calls create a single pool.
     */
    public static synchronized SoundPlayerManager getInstance() {
        if (audioPlayer == null) {
        	audioPlayer = new SoundPlayerManager();
        }
        return audioPlayer;
    }
  
    public void playCalling() {  
        int streamID = mSoundMap.get(callingFile);  
        this.streamID = streamID;
        // A loop value of 10 repeats the sound ten more times after the first play, at normal rate
        // and priority 1.
        this.streamID = mSoundPool.play(streamID, 10, 10, 1, 10, 1);  
    }
    
    public void stopCalling() {  
        int streamID = mSoundMap.get(endFile);  
        this.streamID = streamID;
        // Starts the end sound muted and without looping, then passes the value in streamID to
        // stop.
        mSoundPool.play(this.streamID, 0, 0, 1, 0, 1);  
        mSoundPool.stop(this.streamID);
    }  
    
    public void playCallEnd() {  
        int streamID = mSoundMap.get(endFile);  
        this.streamID = streamID;
        // Plays the end sound once, with no loop.
        mSoundPool.play(this.streamID, 10, 10, 1, 0, 1);  
    } 
  
}
