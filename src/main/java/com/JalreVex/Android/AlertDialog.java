/*
 * Shows a native alert dialog for Unity: show logs its arguments, then hands an
 * AlertDialogRunnable to the current Unity activity's UI thread and returns at once.
 */
package com.JalreVex.Android;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AlertDialog
{
	public static void show(String responseMethodName, String title, String message, String ok, String cancel)
	{
		Log.v("AlertDialog", String.format("show %s %s %s %s %s", responseMethodName, title, message, ok, cancel));
		UnityPlayer.currentActivity.runOnUiThread(new AlertDialogRunnable(responseMethodName, title, message, ok, cancel));
	}

}
