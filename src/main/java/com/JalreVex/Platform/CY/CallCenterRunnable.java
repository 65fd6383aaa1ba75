/*
 * Opens the SDK service center on the UI thread for CYSDK.showCallCenter. The user, role and area
 * ids are only logged.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

class CallCenterRunnable implements Runnable {
	String uid;
	String roleId;
	String areaId;

	CallCenterRunnable(String uid, String roleId, String areaId) {
		this.uid = uid;
		this.roleId = roleId;
		this.areaId = areaId;
	}

	public void run() {
		Log.d(CYSDK.TAG, "showCallCenter uid=" + uid + " roleId=" + roleId + " areaId=" + areaId);
        PlatformGame.getGameHandle().serviceCenter(UnityPlayer.currentActivity);
	}
}
