/* Stand-in for the platform SDK's device information: it knows no device id. */
package com.ixraro.mgp.sdk.cmbi.impl;

import android.util.Log;

public class MbiImpl
{
    private static final MbiImpl instance = new MbiImpl();

    public static MbiImpl getInstance()
    {
        return instance;
    }

    public String getDeviceId()
    {
        Log.d("MbiImpl", "getDeviceId");
        return null;
    }
}
