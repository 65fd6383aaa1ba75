/*
 * Stand-in for the Unity engine's UnityPlayerActivity: it makes itself UnityPlayer.currentActivity
 * when created, as the engine's does; the engine itself is not rebuilt.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Starts no engine here, unlike Unity's own activity.
 */
public class UnityPlayerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("UnityPlayer", "UnityPlayerActivity.onCreate " + this);
        UnityPlayer.currentActivity = this;
    }
}
