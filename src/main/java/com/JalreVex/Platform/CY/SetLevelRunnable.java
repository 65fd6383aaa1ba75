/*
 * Posted by CYSDK.setLevel; on the UI thread it only logs the level.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

class SetLevelRunnable implements Runnable {
	int level;

	SetLevelRunnable(int level) {
		this.level = level;
	}

	public void run() {
		Log.d(CYSDK.TAG, "setLevel=" + level);
	}
}
