/*
 * Stand-in for TalkingData's game analytics (not served by the package registries): each call is
 * logged with its arguments and nothing is sent.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Calls only log; the real TalkingData starts sessions and reports events.
 */
public class TalkingDataGA
{
    public static void init(Context context, String appKey, String channelId)
    {
        Log.d("TalkingDataGA", "init " + appKey + " " + channelId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData)
    {
        Log.d("TalkingDataGA", "onEvent " + eventId + " " + eventData);
    }

    public static void onPause(Context context)
    {
        Log.d("TalkingDataGA", "onPause " + context);
    }

    public static void onResume(Context context)
    {
        Log.d("TalkingDataGA", "onResume " + context);
    }
}
