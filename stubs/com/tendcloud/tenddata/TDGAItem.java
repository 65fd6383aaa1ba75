/* Stand-in for TalkingData's item analytics: each call is logged and nothing is sent. */
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; TalkingData itself reports purchases.
 */
public class TDGAItem
{
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency)
    {
        Log.d("TalkingDataGA", "onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }
}
