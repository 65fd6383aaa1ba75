/* Stand-in for TalkingData's virtual currency analytics: each call is logged and nothing is sent. */
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; TalkingData itself reports rewards.
 */
public class TDGAVirtualCurrency
{
    public static void onReward(double virtualCurrencyAmount, String reason)
    {
        Log.d("TalkingDataGA", "onReward " + virtualCurrencyAmount + " " + reason);
    }
}
