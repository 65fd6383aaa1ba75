/*
 * Sends a logout notice under the method name CyLogoutResponse. Its only payload is one
 * empty-string parameter, added before the base send.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.JalreVex.Android.UnityProtocalBase;

class CY_LogoutResponse extends UnityProtocalBase
{
    public String getMethodName()
    {
        return "CyLogoutResponse";
    }

    public void send()
    {
    	
        callWrapper.addParameter("");
        super.send();
        Log.e("CYSDK", "CyLogoutResponse");
    }
}
