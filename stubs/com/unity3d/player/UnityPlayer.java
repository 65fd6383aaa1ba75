/*
 * Stand-in for the Unity engine's UnityPlayer: the activity that hosts the game, and the message
 * path to the game's scripts, which here prints each message on standard output.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Messages only print here; Unity delivers them to scripts.
 */
public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String parameter)
    {
        Log.d("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + parameter);
        System.out.println("Unity <- " + gameObject + "." + method + "(" + parameter + ")");
    }
}
