/*
 * Stand-in for Umeng analytics: the versions that the registries serve have no updateOnlineConfig,
 * which UmengSDK calls. Each call is logged with its context and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Only logs; Umeng's agent tracks sessions on pause and resume.
 */
public class MobclickAgent
{
    public static void onPause(Context context)
    {
        Log.d("MobclickAgent", "onPause " + context);
    }

    public static void onResume(Context context)
    {
        Log.d("MobclickAgent", "onResume " + context);
    }

    public static void updateOnlineConfig(Context context)
    {
        Log.d("MobclickAgent", "updateOnlineConfig " + context);
    }
}
