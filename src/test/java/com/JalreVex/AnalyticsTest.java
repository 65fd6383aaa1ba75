/*
 * Checks that the two analytics wrappers reach their libraries, read back through the log tags
 * TalkingDataGA and MobclickAgent. TalkingGame is handed the activity for init, pause and resume.
 * The Umeng calls take no argument, yet they still log the activity, so they use the context
 * stored when the activity started.
 */
package com.JalreVex;

import static org.junit.Assert.assertEquals;

import com.JalreVex.Platform.CY.CYActivity;
import com.JalreVex.TalkingGame.TalkingGameSDK;
import com.JalreVex.umeng.UmengSDK;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
    @Test
    public void talkingGameReportsWithTheConfiguredKeyAndChannel()
    {
        CYActivity activity = Host.start();
        TalkingGameSDK.init(activity);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("gold", 5);
        TalkingGameSDK.onEvent("shop", data);
        TalkingGameSDK.onBegin("m1");
        TalkingGameSDK.onCompleted("m1");
        TalkingGameSDK.onPurchase("sword", 2, 9.5);
        TalkingGameSDK.onReward(100, "daily");
        TalkingGameSDK.setAccount("acc", "Hero", 12, "S5");
        TalkingGameSDK.onPause(activity);
        TalkingGameSDK.onResume(activity);
        // The expected log shows the rules: init takes the configured key and channel, and the
        // reward amount 100 is logged as the double 100.0. One setAccount call expands into the
        // account plus four calls: registered type, name, level and server.
        assertEquals("[init LOCALTESTKEY local, onEvent shop {gold=5}, onBegin m1, onCompleted m1, onPurchase sword 2 9.5, "
                + "onReward 100.0 daily, setAccount acc, acc setAccountType REGISTERED, acc setAccountName Hero, acc setLevel 12, "
                + "acc setGameServer S5, onPause " + activity + ", onResume " + activity + "]", Host.logged("TalkingDataGA").toString());
    }

    @Test
    public void umengGetsTheApplicationContext()
    {
        CYActivity activity = Host.start();
        UmengSDK.onResume();
        UmengSDK.onPause();
        UmengSDK.updateOnlineConfig();
        assertEquals("[onResume " + activity + ", onPause " + activity + ", updateOnlineConfig " + activity + "]",
                Host.logged("MobclickAgent").toString());
    }
}
