/*
 * Checks which PlatformChannel calls reach the channel at once and which are posted to the main
 * thread. It also checks how setGameInfo merges a Bundle into the stored GameInfo, and that game
 * events carry the stored uid. ShadowLog is cleared after start so only these calls are counted.
 */
package com.JalreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.channel.platform.PlatformChannel;
import com.ixraro.mgp.sdk.mbi.channel.platform.core.InstanceCore;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest
{
    @Test
    public void callsOffThreadOneArePostedOthersForwardAtOnce()
    {
        Activity activity = Host.start();
        ShadowLog.clear();
        PlatformChannel.login(activity);
        PlatformChannel.pay(activity, "Gold", "5", "7", "G7", 6.0, "i.png", "desc", "push", 2);
        PlatformChannel.switchUser(activity);
        PlatformChannel.extendAPI(activity, new Bundle());
        PlatformChannel.payHistoryActivity(activity);
        PlatformChannel.getHost(activity);
        PlatformChannel.payHistory(activity, 1, 20);
        PlatformChannel.verifyToken("http://127.0.0.1/verify", new HashMap<String, String>());
        // No API was made available, so API 3 reports false.
        assertFalse(PlatformChannel.apiAvailable(3));
        PlatformChannel.openTestProductList(activity);
        PlatformChannel.switchMode(activity, 1);
        PlatformChannel.initInApplication(activity.getApplication());
        // Before idle only the seven direct calls are logged; login, pay, switchUser, extendAPI
        // and payHistoryActivity appear once the main thread runs.
        assertEquals("getHost payHistory verifyToken apiAvailable openTestProductList switchMode initInApplication", Host.channelCalls());
        Host.idle();
        assertTrue(Host.channelCalls(), Host.channelCalls().endsWith("login pay switchUser extendAPI payHistoryActivity"));
        // Index 8 is pay, after the seven direct entries and login; the string arguments become
        // number 5, id 7 and registerId G7, and type is 2.
        assertTrue(Host.channel().get(8).contains(
                "Goods{name=Gold, number=5, id=7, registerId=G7, price=6.0, icon=i.png, describe=desc, pushInfo=push, type=2}"));
    }

    @Test
    public void setGameInfoCopiesByItsRulesAndEventsCarryTheCurrentUid()
    {
        Activity activity = Host.start();
        ShadowLog.clear();
        InstanceCore.getGameInfo().setToken2("kept");
        InstanceCore.getGameInfo().setBalance(50);
        InstanceCore.getGameInfo().setRoleCreateTime(99);
        Bundle bundle = new Bundle();
        bundle.putString("token", "t1");
        bundle.putString("token2", "");
        bundle.putString("GameUid", "uid-1");
        bundle.putString("RoleName", "Hero");
        bundle.putInt("Balance", 0);
        bundle.putInt("VipLevel", 3);
        // The merge does not treat all fields alike. An empty token2 and a zero Balance leave the
        // earlier values, and VipLevel 3 is taken. RoleCreateTime, absent from the bundle, ends at
        // 0 instead of 99.
        PlatformChannel.setGameInfo(bundle);
        String info = InstanceCore.getGameInfo().toString();
        assertTrue(info, info.contains("token=t1") && info.contains("token2=kept") && info.contains("Balance=50")
                && info.contains("VipLevel=3") && info.contains("RoleName=Hero") && info.contains("RoleCreateTime=0"));
        assertEquals("setGameInfo [" + info + "]", Host.channel().get(0));

        PlatformChannel.printGameEvent(activity, "boss_down");
        PlatformChannel.onDestroy(activity);
        // The event carries uid-1, the GameUid that setGameInfo stored above.
        assertEquals("gameEvent [uid-1, boss_down]", Host.channel().get(1));
        assertEquals("setGameInfo gameEvent onDestroy", Host.channelCalls());
    }
}
