/*
 * Overwrites CYSDK.uid on the UI thread; later game-data uploads send this value as the game uid.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

class SetUserIdRunnable implements Runnable {
	String userId;

	SetUserIdRunnable(String userId) {
		this.userId = userId;
	}

	public void run() {
		CYSDK.uid = userId;
		Log.d(CYSDK.TAG, "setUserId=" + userId);
	}
}
