/*
 * Keeps one pending order id in the current activity's private preferences: add stores it, get
 * reads it back and clear wipes it. Each call casts ApplicationContext.getContext() to Activity,
 * so it throws ClassCastException when that context is not an Activity.
 */
package com.JalreVex.Android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public class PlatformSDKUtility
{
	public final static String Kod_OrderId_Key = "Kod_OrderId";
	
	public static void AddOrderIdRecord(String orderId)
	{
		Activity activity = (Activity)ApplicationContext.getContext();
		SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Kod_OrderId_Key, orderId);
		// commit writes synchronously, and a new id replaces any earlier one under the same key.
		editor.commit();
		Log.d("PlatformSDKUtility", "AddOrderIdRecord orderId:" + orderId);
	}
	
	public static void ClearOrderIdRecord()
	{
		Activity activity = (Activity)ApplicationContext.getContext();
		SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// clear removes every key in this activity's preferences, not only the order id.
		editor.clear();
		editor.commit();
		Log.d("PlatformSDKUtility", "ClearOrderIdRecord");
	}
	
	public static String GetOrderIdRecord()
	{
		Activity activity = (Activity)ApplicationContext.getContext();
		SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
		// Returns an empty string when nothing is stored.
		String orderId = preferences.getString(Kod_OrderId_Key, "");
		Log.d("PlatformSDKUtility", "GetOrderIdRecord orderId:" + orderId);
		return orderId;
	}
}
