/* Stand-in for the channel SDK's debug log. */
package com.ixraro.mgp.sdk.mbi.channel.platform.tools;

import android.util.Log;

public class PlatformLog
{
    public static void d(String message)
    {
        Log.d("PlatformLog", message);
    }
}
