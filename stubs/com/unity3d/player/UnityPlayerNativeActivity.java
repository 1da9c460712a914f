package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity (not rebuilt here): a plain Activity with no engine view.
 */
public class UnityPlayerNativeActivity extends Activity {
}
