/*
 * Holds a login result as five strings. When sent, it adds them to the inherited callWrapper under
 * the method name CyLoginResponse, then calls the base send.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.JalreVex.Android.UnityProtocalBase;

class CY_LoginResultResponse extends UnityProtocalBase
{
	String statusCode="";
    String timestamp="";
	String channel_Id="";
	String opcode="";
	String uName="";


    public CY_LoginResultResponse(String timestamp,String channel_Id,String opcode,String statusCode,String uName)
    {
    	this.statusCode = statusCode;
    	this.timestamp=timestamp;
    	this.channel_Id=channel_Id;
    	this.opcode=opcode;
    	this.uName=uName;
    }
    
    public String getMethodName()
    {
        return "CyLoginResponse";
    }

    
    public void send()
    {
    	
        // Values are added in the same order as the constructor arguments. Reordering these calls
        // changes each value's position in callWrapper.
        callWrapper.addParameter(timestamp);
        callWrapper.addParameter(channel_Id);
        callWrapper.addParameter(opcode);
        callWrapper.addParameter(statusCode);
        callWrapper.addParameter(uName);
        super.send();

        Log.e("CYSDK", "CyLoginResponse");
    }

}
