/*
 * Starts SDK login on the UI thread. isAutoLogin is only logged, so both modes make the same call,
 * and its result arrives as CYSDK's 300 or 301 callback.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

class LoginRunnable implements Runnable {
	boolean isAutoLogin;

	LoginRunnable(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public void run() {
		Log.d(CYSDK.TAG, "Login isAutoLogin=" + isAutoLogin);
		PlatformGame.getGameHandle().login(UnityPlayer.currentActivity);
	}
}
