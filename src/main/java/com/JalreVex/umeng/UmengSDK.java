/*
 * Forwards pause, resume and online-config refresh to MobclickAgent. Each call uses the app-wide
 * context from ApplicationContext rather than an Activity.
 */
package com.JalreVex.umeng;

import com.JalreVex.Android.ApplicationContext;
import com.umeng.analytics.MobclickAgent;

public class UmengSDK
{
    public static void onPause()
    {
        MobclickAgent.onPause(ApplicationContext.getContext());
    }

    public static void onResume()
    {
        MobclickAgent.onResume(ApplicationContext.getContext());
    }

    public static void updateOnlineConfig()
    {
        MobclickAgent.updateOnlineConfig(ApplicationContext.getContext());
    }
}
