/*
 * Builds the SDK's Goods order from Unity's purchase arguments and starts payment on the UI
 * thread. The constructor runs on the caller's thread before the task is posted, and there the
 * goods count is settled against the configured channel id. run() then logs the order and hands
 * the Goods to pay().
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.ixraro.mgp.sdk.mbi.game.platform.bean.Goods;
import com.unity3d.player.UnityPlayer;

class PayRunnable implements Runnable
{
	String uid;
	int level;
	String roleId;
	String groupId;
	String pushInfo;
	int goodsId;
	String goodsName;
	String productId;
	int price;
	int goodsNum;
	String desc;
    String AccessToken;
    String Oid;

	PayRunnable(
		final String uid,
		final int level,
		final String roleId,
		final String groupId,
		final String pushinfo,
		final int goodsId,
		final String goodsName,
		final String productId,
		final int price,
		final int goodsNum,
		final String desc,
		String AccessToken,
		String Oid)
	{
		this.uid = uid;
		this.level = level;
		this.roleId = roleId;
		this.groupId = groupId;
		this.pushInfo = pushinfo;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.productId = productId;
		this.price = price;
		String channelId = PlatformGame.getConfigAble().getChannelId();
		if (channelId.equals("3061"))
		{
			// For channel 3061 the count is derived from price and the caller's count is ignored;
			// for example, price 6 gives goodsNum 60.
			this.goodsNum = price * 10;
		}
		else
		{
			this.goodsNum = goodsNum;
		}
		this.desc = desc;
        this.AccessToken = AccessToken;
        this.Oid = Oid;
	}

	public void run()
	{
		Log.d(CYSDK.TAG, String.format(
			"showPayView uid:%s,roleId:%s,groupId:%s,pushInfo:%s,goodsId:%s,goodsName:%s,productId:%s,price:%s,goodsNum:%s,desc:%s",
			uid, roleId, groupId, pushInfo, goodsId, goodsName, productId, price, goodsNum, desc));

		// Count and id are passed to Goods as decimal strings, so goodsId 7 becomes "7"; the
		// description is set from goodsName.
		Goods goods = new Goods(goodsName, goodsNum + "", goodsId + "", productId, price);
		goods.setGoodsDescribe(goodsName);
        goods.setPushInfo(pushInfo);
        PlatformGame.getGameHandle().pay(UnityPlayer.currentActivity, goods);
	}
}
