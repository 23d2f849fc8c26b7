/* Stand-in for the game engine's UnityPlayer (the engine can't be had here): it holds the current
 * activity and reports each message meant for a game object through android.util.Log. */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
