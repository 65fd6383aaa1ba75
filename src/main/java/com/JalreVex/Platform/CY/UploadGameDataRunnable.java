/*
 * Reports the player's role and server to the SDK on the UI thread, posted by
 * CYSDK.UploadGameData. It first caches the area as CYSDK.serverId and serverName, which
 * SetServerIdRunnable later reuses. It then fills game info and calls gameStarted, and finally
 * calls roleCreate for a new role or roleUpgrade otherwise.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.unity3d.player.UnityPlayer;

class UploadGameDataRunnable implements Runnable
{
	int playerId;
	String playerName;
	int playerLevel;
	int areaId;
	String areaName;
	boolean isCreateRole;

	UploadGameDataRunnable(int playerId, String playerName, int playerLevel, int areaId, String areaName, boolean isCreateRole)
	{
		this.playerId = playerId;
		this.playerName = playerName;
		this.playerLevel = playerLevel;
		this.areaId = areaId;
		this.areaName = areaName;
		this.isCreateRole = isCreateRole;
	}

	public void run()
	{
		// Integers become strings by concatenation; for example, areaId 12 gives serverId "12".
		CYSDK.serverId = "" + areaId;
		CYSDK.serverName = areaName;

		Log.d(CYSDK.TAG, String.format("UploadGameData playerId:%s playerName:%s playerLevel:%s areaId:%s areaName:%s isCreateRole:%s", playerId, playerName, playerLevel, areaId, areaName, isCreateRole));
		PlatformGame.getGameInfo().setRoleId("" + playerId);//游戏角色ID
	    PlatformGame.getGameInfo().setRoleName(playerName);//游戏角色名
	    PlatformGame.getGameInfo().setRoleLevel("" + playerLevel);//游戏角色等级
	    PlatformGame.getGameInfo().setPartyName("");//游戏角色所在的帮派,暂无
	    PlatformGame.getGameInfo().setBalance(0);//游戏内虚拟币余额,暂无
	    PlatformGame.getGameInfo().setVipLevel(0);//游戏vip等级,暂无
	    PlatformGame.getGameInfo().setServerId("" + areaId);//游戏服务器ID
	    PlatformGame.getGameInfo().setServerName(areaName);//游戏服务器名
	    // uid and channelOid come from CYSDK as last set by setUserId or the 900 token callback,
	    // and are empty before that.
	    PlatformGame.getGameInfo().setGameUid(CYSDK.uid);//游戏玩家ID
	    PlatformGame.getGameInfo().setChannelOid(CYSDK.channelOid);//渠道OID
        // The game name here is the configured app name, not the gameName CYSDK takes from token
        // verification.
        PlatformGame.getGameInfo().setGameName(PlatformGame.getConfigAble().getAppName());//游戏名字

        PlatformGame.getGameHandle().gameStarted(UnityPlayer.currentActivity);
        // The role fields are set again right before each branch call, and the create path also
        // records the creation time in milliseconds since the epoch.
        if (isCreateRole) {
            PlatformGame.getGameInfo().setRoleId("" + playerId);//游戏角色ID
            PlatformGame.getGameInfo().setRoleLevel("" + playerLevel);//游戏角色等级
            PlatformGame.getGameInfo().setRoleName(playerName);//游戏角色名
            PlatformGame.getGameInfo().setRoleCreateTime(System.currentTimeMillis());//游戏角色创建时间
            PlatformGame.getGameHandle().roleCreate(UnityPlayer.currentActivity);//游戏中角色创建时调用
        } else {
            PlatformGame.getGameInfo().setRoleId("" + playerId);//游戏角色ID
            PlatformGame.getGameInfo().setRoleLevel("" + playerLevel);//游戏角色等级
            PlatformGame.getGameInfo().setRoleName(playerName);//游戏角色名
            //当角色等级变化或镖局名发生变化时调用的函数
            PlatformGame.getGameHandle().roleUpgrade(UnityPlayer.currentActivity);
        }
	}
}
