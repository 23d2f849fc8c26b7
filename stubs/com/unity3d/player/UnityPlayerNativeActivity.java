/* Stand-in for the game engine's activity (the engine can't be had here): when created it makes
 * itself UnityPlayer.currentActivity, as the engine does, and draws nothing. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        Log.d("UnityPlayerNativeActivity", "onCreate " + getClass().getName());
    }
}
