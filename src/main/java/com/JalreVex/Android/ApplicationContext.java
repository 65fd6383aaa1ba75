/*
 * Static holder for the Android context that the other helpers use; initialize must run before
 * getContext returns non-null or before restart can work.
 */
package com.JalreVex.Android;

import android.content.Intent;

public class ApplicationContext
{
	public static void initialize(android.content.Context context)
	{
		contextSingleton = context;
	}
	
	public static android.content.Context getContext()
	{
		return contextSingleton;
	}
	
	public static void restart()
	{
	    Intent i = new Intent(contextSingleton, contextSingleton.getClass());  
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    contextSingleton.startActivity(i);
	    // Ends this process after the new activity is queued, so the app comes back fresh.
	    System.exit(0);
	}
	
	private static android.content.Context contextSingleton;
}
