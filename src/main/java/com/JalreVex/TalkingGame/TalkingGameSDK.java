/*
 * Static wrappers forward game analytics calls to the TalkingData game SDK. The game calls init
 * once with an Activity, pause and resume per Activity, then reports missions, events, purchases,
 * rewards and the player account. Only the mission, event and account wrappers write a debug log
 * line before forwarding.
 */
package com.JalreVex.TalkingGame;

import android.app.Activity;
import android.util.Log;

import com.JalreVex.Android.KodConfig;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TalkingGameSDK
{
    public static void init(Activity activity)
    {
        // The app key and channel id are read from KodConfig under these two key names each time
        // init runs.
        TalkingDataGA.init(activity, KodConfig.getStringValue("TalkingDataGameAnalytics_AppKey"), KodConfig.getStringValue("TalkingDataGameAnalytics_ChannelId"));
    }

    public static void onBegin(String missionId)
    {
        Log.d("TalkingGameSDK", "onBegin missionId " + missionId);
        TDGAMission.onBegin(missionId);
    }

    public static void onCompleted(String missionId)
    {
        Log.d("TalkingGameSDK", "onCompleted missionId " + missionId);
        TDGAMission.onCompleted(missionId);
    }

    public static void onEvent(String eventId, HashMap<String, Object> map)
    {
        Log.d("TalkingGameSDK", "onEvent eventId " + eventId);
        // map must not be null. Each key is read as a String for this log line, so a non-String key
        // throws before the event is reported.
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) 
        {
	        Map.Entry<String, Object> entry = it.next();
	        Log.d("TalkingGameSDK", "map key:" + entry.getKey() + " val:" + entry.getValue());
        }
        TalkingDataGA.onEvent(eventId, map);
    }

    public static void onPause(Activity activity)
    {
        TalkingDataGA.onPause(activity);
    }

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency)
    {
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    public static void onResume(Activity activity)
    {
        TalkingDataGA.onResume(activity);
    }

    public static void onReward(double virtualCurrencyAmount, String reason)
    {
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    public static void setAccount(String accountId, String accountName, int level, String server)
    {  
        Log.d("TalkingGameSDK", "setAccount accountId " + accountId);
        // setAccount returns the account object that the following setters update. The type is
        // always set to REGISTERED, whatever the id.
        TDGAAccount account = TDGAAccount.setAccount(accountId);
        account.setAccountType(TDGAAccount.AccountType.REGISTERED);
        account.setAccountName(accountName);
        account.setLevel(level);
        account.setGameServer(server);
    }
}
