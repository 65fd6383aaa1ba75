/*
 * Stand-in for the platform SDK's goods bean, game side: the channel side's Goods with the game's
 * whole-number price.
 */
package com.ixraro.mgp.sdk.mbi.game.platform.bean;

public class Goods extends com.ixraro.mgp.sdk.mbi.channel.platform.bean.Goods
{
    public Goods(String goodsName, String goodsNumber, String goodsId, String goodsRegisterId, int goodsPrice)
    {
        super(goodsName, goodsNumber, goodsId, goodsRegisterId, goodsPrice);
    }
}
