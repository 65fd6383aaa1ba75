/*
 * Shows or hides the SDK's floating window on the UI thread, as CYSDK.ShowToolBar requests.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

class ToolBarRunnable implements Runnable {
	boolean show;

	ToolBarRunnable(boolean show) {
		this.show = show;
	}

	public void run() {
		Log.d(CYSDK.TAG, "showToolFloat show=" + show);
        PlatformGame.getGameHandle().floatWindow(UnityPlayer.currentActivity, show);
	}
}
