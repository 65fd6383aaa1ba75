/*
 * Returns a goods-list query result under the method name OnQueryProductListCallback. It adds the
 * status code and then the data string to callWrapper before the base send.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.JalreVex.Android.UnityProtocalBase;

class CY_QueryGoodsListResponse extends UnityProtocalBase
{
	/**
	 * The constructor always overwrites these empty defaults, so null arguments stay null.
	 */
	String statusCode="";
    String data="";

    public CY_QueryGoodsListResponse(String statusCode, String data)
    {
    	this.statusCode = statusCode;
    	this.data=data;
    }
    
    public String getMethodName()
    {
        return "OnQueryProductListCallback";
    }

  
    
    public void send()
    {
    	
        callWrapper.addParameter(statusCode);
        callWrapper.addParameter(data);
        super.send();

        Log.e("CYSDK", "OnQueryProductListCallback");
    }

}
