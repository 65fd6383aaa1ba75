/*
 * Posted by CYSDK.setRoleId; on the UI thread it only logs the role id.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

class SetRoleIdRunnable implements Runnable {
	String roleId;

	SetRoleIdRunnable(String roleId) {
		this.roleId = roleId;
	}

	public void run() {
		Log.d(CYSDK.TAG, "setRoleId roleId=" + roleId);
	}
}
