/*
 * Reads the app's version name from the package manager through the stored context.
 */
package com.JalreVex.Android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Bundle
{
	public static String getMainBundleVersion()
	{
		String version = "";
		PackageManager manager;
		PackageInfo info = null;
		Context ctx = ApplicationContext.getContext();
		// Returns an empty string when ApplicationContext was never initialized or when the
		// package lookup throws.
		if(ctx == null)
		{
			return version;
		}
		
        try
        {
            manager = ctx.getPackageManager();
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
        }
        catch(Exception ex)
        {
            return version;
        }
        return version;
	}
}
