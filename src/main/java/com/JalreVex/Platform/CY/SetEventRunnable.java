/*
 * Logs a Unity event name, then forwards it to the SDK's game-event log on the UI thread.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

class SetEventRunnable implements Runnable {
	String event;

	SetEventRunnable(String event) {
		this.event = event;
	}

	public void run() {
		Log.d(CYSDK.TAG, "SetEvent event=" + event);
		PlatformGame.getGameMbiLogAble().printGameEvent(UnityPlayer.currentActivity, event);
	}
}
