/*
 * Plays six bundled sound clips through one SoundPool held in static fields and shared by all
 * callers. playSound loads the pool on first use, then maps sound numbers 1 to 6 to clips s1 to
 * s6.
 */
package com.app.callbridge;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.untung.callbridgecard.R;

import java.util.HashMap;

public class SoundManager {
    private static SoundPool soundPool;
    private static HashMap<Integer, Integer> soundIds;
    
    /**
     * Calling this again builds a new pool and map in place of the old ones.
     */
    public static void loadSounds( Context appContext) {
 	       
        // At most two clips play at once on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap<>(3);
        // Each map entry keys the raw resource id to the SoundPool id that play needs.
        soundIds.put(R.raw.s1, soundPool.load(appContext, R.raw.s1, 1));
        soundIds.put(R.raw.s2, soundPool.load(appContext, R.raw.s2, 2));
        soundIds.put(R.raw.s3, soundPool.load(appContext, R.raw.s3, 3));
        soundIds.put(R.raw.s4, soundPool.load(appContext, R.raw.s4, 4));
        soundIds.put(R.raw.s5, soundPool.load(appContext, R.raw.s5, 5));
        soundIds.put(R.raw.s6, soundPool.load(appContext, R.raw.s6, 6));


    }
    
    public static void playSound(Context c,int sound) {
      // Load the sounds lazily on first use
      if (soundPool == null || soundIds == null) {
    	   SoundManager.loadSounds( c );
      }

      // Any number outside 1 to 6 plays nothing; each clip plays once at full volume and normal
      // rate.
      if(sound==1)
      soundPool.play(soundIds.get(R.raw.s1), 1, 1, 1, 0, 1f);
      else if(sound==2)
    	  soundPool.play(soundIds.get(R.raw.s2), 1, 1, 1, 0, 1f);
      else if(sound==3)
    	  soundPool.play(soundIds.get(R.raw.s3), 1, 1, 1, 0, 1f);
      else if(sound==4)
    	  soundPool.play(soundIds.get(R.raw.s4), 1, 1, 1, 0, 1f);
      else if(sound==5)
    	  soundPool.play(soundIds.get(R.raw.s5), 1, 1, 1, 0, 1f);
      else if(sound==6)
    	  soundPool.play(soundIds.get(R.raw.s6), 1, 1, 1, 0, 1f);
      
      
      
    }

}
