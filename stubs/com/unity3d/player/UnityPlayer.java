package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (not rebuilt here): UnitySendMessage logs the game
 * object, method and argument under the tag "UnityPlayer" instead of calling the game's scripts.
 */
public class UnityPlayer {

    /**
     * Unity calls the named method on the named GameObject's scripts; this stub only writes a log
     * line, which AppExample reads back.
     */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + argument + ")");
    }
}
