/* Stand-in for the channel SDK's goods bean: what one purchase asks for. */
package com.ixraro.mgp.sdk.mbi.channel.platform.bean;

public class Goods
{
    public final String goodsName;
    public final String goodsNumber;
    public final String goodsId;
    public final String goodsRegisterId;
    public final double goodsPrice;
    public String goodsIcon;
    public String goodsDescribe;
    public String pushInfo;
    public int type;

    public Goods(String goodsName, String goodsNumber, String goodsId, String goodsRegisterId, double goodsPrice)
    {
        this.goodsName = goodsName;
        this.goodsNumber = goodsNumber;
        this.goodsId = goodsId;
        this.goodsRegisterId = goodsRegisterId;
        this.goodsPrice = goodsPrice;
    }

    public Goods setGoodsIcon(String goodsIcon)
    {
        this.goodsIcon = goodsIcon;
        return this;
    }

    public Goods setGoodsDescribe(String goodsDescribe)
    {
        this.goodsDescribe = goodsDescribe;
        return this;
    }

    public Goods setPushInfo(String pushInfo)
    {
        this.pushInfo = pushInfo;
        return this;
    }

    public Goods setType(int type)
    {
        this.type = type;
        return this;
    }

    @Override
    public String toString()
    {
        return "Goods{name=" + goodsName + ", number=" + goodsNumber + ", id=" + goodsId + ", registerId=" + goodsRegisterId
                + ", price=" + goodsPrice + ", icon=" + goodsIcon + ", describe=" + goodsDescribe + ", pushInfo=" + pushInfo
                + ", type=" + type + "}";
    }
}
