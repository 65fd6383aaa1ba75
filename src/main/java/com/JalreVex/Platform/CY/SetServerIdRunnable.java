/*
 * Stores the server id in CYSDK.serverId and sends it to game info together with the cached
 * CYSDK.serverName, which stays empty until UploadGameDataRunnable sets it. It then reports server
 * login success.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

class SetServerIdRunnable implements Runnable {
	String serverId;

	SetServerIdRunnable(String serverId) {
		this.serverId = serverId;
	}

	public void run() {
		Log.d(CYSDK.TAG, "setServerId=" + serverId);
		CYSDK.serverId = serverId;

		 PlatformGame.getGameInfo().setServerId(serverId);//游戏服务器ID
		 PlatformGame.getGameInfo().setServerName(CYSDK.serverName);//游戏服务器名
		 PlatformGame.getGameHandle().loginSuccess(UnityPlayer.currentActivity);//服务器登录成功回调
	}
}
