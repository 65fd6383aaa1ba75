/* Stand-in for TalkingData's mission analytics: each call is logged and nothing is sent. */
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; TalkingData itself reports missions.
 */
public class TDGAMission
{
    public static void onBegin(String missionId)
    {
        Log.d("TalkingDataGA", "onBegin " + missionId);
    }

    public static void onCompleted(String missionId)
    {
        Log.d("TalkingDataGA", "onCompleted " + missionId);
    }
}
