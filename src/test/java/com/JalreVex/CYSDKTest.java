/*
 * Tests CYSDK end to end against the SDK classes in this project. Results from the SDK are fed in
 * with PlatformGame.deliver as JSON carrying a state_code. What reaches Unity is read with
 * Host.unity, and what reaches the channel with Host.channel. Optional SDK features are switched
 * on through InstanceCore.availableApis; channel id, debug mode and app id come from system
 * properties. Calls posted to the main thread only show up after Host.idle.
 */
package com.JalreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.JalreVex.Platform.CY.CYActivity;
import com.JalreVex.Platform.CY.CYSDK;
import com.JalreVex.Platform.CY.JsonToOldJson;
import com.ixraro.mgp.sdk.mbi.channel.platform.core.InstanceCore;
import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CYSDKTest
{
    /**
     * A goods-list result with state_code 800 and one item, written in the snake_case keys the
     * conversion reads.
     */
    private static final String GOODS = "{\"state_code\":800,\"message\":\"ok\",\"data\":[{\"goods_price\":3,\"goods_register_id\":\"G1\","
            + "\"goods_number\":10,\"goods_id\":\"G1\",\"goods_icon\":\"i.png\",\"goods_describe\":\"d\",\"goods_name\":\"Gold\",\"type\":1}]}";

    /**
     * CYSDK's init flags, the API set and the system properties are static and outlive a test, so
     * they are reset after each one; the init test also calls this halfway through to start over.
     */
    @After
    public void resetSdk()
    {
        InstanceCore.availableApis.clear();
        System.clearProperty("cysdk.channelId");
        System.clearProperty("cysdk.debugMode");
        System.clearProperty("cysdk.appId");
        ReflectionHelpers.setStaticField(CYSDK.class, "isSDKInited", false);
        ReflectionHelpers.setStaticField(CYSDK.class, "isWaitingForInit", false);
    }

    @Test
    public void initIsAnsweredOnceWhicheverComesFirst()
    {
        Host.start();
        // Starting the activity has already let the SDK report its init, so this call answers at
        // once.
        CYSDK.initialize();
        assertEquals("[CyInitializeResponse()]", Host.unity().toString());

        resetSdk();
        // With the flags cleared the call waits; its answer comes only when the SDK's init result,
        // state_code 400, is delivered.
        CYSDK.initialize();
        assertEquals(1, Host.unity().size());
        PlatformGame.deliver("{\"state_code\":400}");
        assertEquals("[CyInitializeResponse(), CyInitializeResponse()]", Host.unity().toString());
    }

    @Test
    public void loginReachesTheSdkWhichAnswersNoLogin()
    {
        Host.start();
        // The call is posted, so nothing is logged until idle; the SDK then answers that nobody is
        // logged in, giving an empty CyLoginResponse.
        CYSDK.login(true);
        Host.idle();
        assertEquals("[CyLoginResponse()]", Host.unity().toString());
        assertTrue(Host.channelCalls().endsWith("login"));
    }

    @Test
    public void loginResultIsVerifiedAtTheDebugModesUrlAndTokenResultSetsGameInfo()
    {
        Host.start();
        System.setProperty("cysdk.debugMode", "1");
        System.setProperty("cysdk.appId", "app9");
        // state_code 300 is a login result. Unity gets the data JSON followed by channel_id,
        // opcode and the appId property, each ended by #. Debug mode 1 picks the verify URL
        // checked below. The request carries validateInfo as data, with opcode and channelid as
        // separate fields.
        PlatformGame.deliver("{\"state_code\":300,\"data\":{\"channel_id\":\"5\",\"opcode\":\"op\",\"validateInfo\":\"vi\"}}");
        assertEquals("[CyLoginResponse({\"channel_id\":\"5\",\"opcode\":\"op\",\"validateInfo\":\"vi\"}#5#op#app9#)]", Host.unity().toString());
        String verify = Host.channel().get(Host.channel().size() - 1);
        assertTrue(verify, verify.startsWith("verifyToken [https://tgateway.ixraro.com/gameserver/superme, {"));
        assertTrue(verify, verify.contains("data={\"validateInfo\":\"vi\"}") && verify.contains("opcode=op") && verify.contains("channelid=5"));

        // state_code 900 is the token result: oid, userid, access_token and gameName go into
        // GameInfo as ChannelOid, GameUid, token and GameName.
        PlatformGame.deliver("{\"state_code\":900,\"data\":{\"oid\":\"o1\",\"userid\":\"u1\",\"access_token\":\"t1\",\"gameName\":\"g1\"}}");
        Host.idle();
        String info = PlatformGame.getGameInfo().toString();
        assertTrue(info, info.contains("GameUid=u1") && info.contains("ChannelOid=o1") && info.contains("token=t1") && info.contains("GameName=g1"));
        assertTrue(Host.channel().toString(), Host.channel().get(Host.channel().size() - 1).endsWith(", true]"));
    }

    @Test
    public void logoutAnswersAtOnceWithoutTheSdkAndThroughItWhenAvailable()
    {
        Host.start();
        // API 0 is absent, so logout answers Unity at once without touching the channel; a
        // delivered state_code 600 answers a second time.
        CYSDK.logout();
        PlatformGame.deliver("{\"state_code\":600}");
        assertEquals("[CyLogoutResponse(), CyLogoutResponse()]", Host.unity().toString());
        assertTrue(Host.channelCalls(), !Host.channelCalls().contains("logout"));

        // Once API 0 is present, logout goes through the channel, and its answer is the third
        // response.
        InstanceCore.availableApis.add(0);
        CYSDK.logout();
        Host.idle();
        assertTrue(Host.channelCalls().endsWith("logout"));
        assertEquals(3, Host.unity().size());
    }

    @Test
    public void goodsAreQueriedAndConverted()
    {
        Host.start();
        CYSDK.QueryProductList();
        PlatformGame.deliver(GOODS);
        // The three callbacks come in call order: 1#[] first, then the delivered goods converted
        // to camelCase keys, then 0# with no list for a result whose state_code is not 800.
        CYSDK.QueryProductListResult("{\"state_code\":1,\"message\":\"no\",\"data\":[]}");
        assertEquals("[OnQueryProductListCallback(1#[]), OnQueryProductListCallback(1#[{\"goodsPrice\":3,\"goodsRegisterId\":\"G1\","
                + "\"goodsNumber\":10,\"goodsId\":\"G1\",\"goodsIcon\":\"i.png\",\"goodsDescribe\":\"d\",\"goodsName\":\"Gold\",\"type\":1}]), "
                + "OnQueryProductListCallback(0#)]", Host.unity().toString());
    }

    @Test
    public void oldJsonNeedsEveryGoodsKeyAndLiftsTheTokenFields()
    {
        // Renaming type to kind leaves a goods entry without a required key, and the whole
        // conversion then gives {}.
        assertEquals("{}", JsonToOldJson.toGoods(GOODS.replace("\"type\":1", "\"kind\":1")));
        // The token result keeps validateInfo under data, turns state_code into a string and moves
        // channel_id and opcode up to the top level.
        assertEquals("{\"state_code\":\"1\",\"message\":\"m\",\"data\":{\"validateInfo\":\"v\"},\"channel_id\":\"5\",\"opcode\":\"op\"}",
                JsonToOldJson.toTokenVerify("{\"state_code\":1,\"message\":\"m\",\"data\":{\"validateInfo\":\"v\",\"channel_id\":\"5\",\"opcode\":\"op\"}}"));
    }

    @Test
    public void payHandsTheSdkTheGoodsAndChannel3061CountsPriceTimesTen()
    {
        Host.start();
        // The arguments land in Goods as id 7, registerId prod.gold, price 6, number 5 and name
        // Gold, which also fills describe. The default channel keeps number 5; channel 3061 sends
        // 60, the price times ten. Neither call sends anything to Unity.
        CYSDK.showPayView("u", 1, "r", "g", "push", 7, "Gold", "prod.gold", 6, 5, "desc", "t", "o", "", "");
        System.setProperty("cysdk.channelId", "3061");
        CYSDK.showPayView("u", 1, "r", "g", "push", 7, "Gold", "prod.gold", 6, 5, "desc", "t", "o", "", "");
        Host.idle();
        String goods = "Goods{name=Gold, number=%s, id=7, registerId=prod.gold, price=6.0, icon=null, describe=Gold, pushInfo=push, type=0}";
        int last = Host.channel().size();
        assertTrue(Host.channel().get(last - 2).endsWith(String.format(goods, 5) + "]"));
        assertTrue(Host.channel().get(last - 1).endsWith(String.format(goods, 60) + "]"));
        assertEquals("[]", Host.unity().toString());
    }

    @Test
    public void quitShowsTheGamesDialogWhoseCancelAnswersAndOkExits() throws Exception
    {
        CYActivity activity = Host.start();
        CYSDK.Quit();
        // The quit dialog's cancel button answers Unity with 0 and leaves the app running. OK
        // calls exit twice and then onDestroy on the channel, and finishes the activity.
        Host.press("少侠,确定要离开吗?", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[OnAlertDialogResponse(0)]", Host.unity().toString());
        CYSDK.Quit();
        Host.press("少侠,确定要离开吗?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.channelCalls().endsWith("exit exit onDestroy"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerDataReachesGameInfoAndTheSdk()
    {
        Host.start();
        CYSDK.setUserId("u7");
        // The last argument picks roleCreate when true and roleUpgrade when false, each after a
        // gameStarted call. setServerId then updates ServerId in GameInfo, and the channel log
        // ends with loginSuccess.
        CYSDK.UploadGameData(12, "Hero", 30, 5, "S5", true);
        Host.idle();
        String info = PlatformGame.getGameInfo().toString();
        assertTrue(info, info.contains("RoleId=12") && info.contains("RoleLevel=30") && info.contains("GameUid=u7") && info.contains("ServerName=S5"));
        CYSDK.UploadGameData(12, "Hero", 31, 5, "S5", false);
        CYSDK.setServerId("9");
        Host.idle();
        assertTrue(PlatformGame.getGameInfo().toString().contains("ServerId=9, ServerName=S5"));
        assertTrue(Host.channelCalls().endsWith("gameStarted roleCreate gameStarted roleUpgrade loginSuccess"));
    }

    @Test
    public void sdkViewsEventsAndDeviceId() throws InterruptedException
    {
        Host.start();
        // Called from another thread while API 2 is absent, so the fallback toast is posted and
        // shows only after idle.
        Thread unityThread = new Thread(CYSDK::showUserCenter);
        unityThread.start();
        unityThread.join();
        Host.idle();
        assertEquals("没有用户中心", ShadowToast.getTextOfLatestToast());
        // Without API 5 this reaches nothing. After APIs 2 and 5 are added, each call reaches the
        // channel, but in a different order from the calls, because not every call is posted.
        CYSDK.showCallCenter("u", "p", "a");
        InstanceCore.availableApis.add(2);
        InstanceCore.availableApis.add(5);
        CYSDK.showUserCenter();
        CYSDK.showCallCenter("u", "p", "a");
        CYSDK.ShowToolBar(true);
        CYSDK.barrageFunction("u");
        CYSDK.SetEvent("level_up");
        Host.idle();
        assertTrue(Host.channelCalls(), Host.channelCalls().endsWith("floatWindow gameEvent userCenter serviceCenter replacementOrder"));
        // The game event carries the GameUid currently held in GameInfo.
        assertTrue(Host.channel().toString().contains("gameEvent [" + PlatformGame.getGameInfo().getGameUid() + ", level_up]"));
        // Each call gives a new id.
        assertNotEquals(CYSDK.getUDID(), CYSDK.getUDID());
    }

    @Test
    public void lifeCycleCallbacksAreForwardedButNotDestroy()
    {
        ActivityController<CYActivity> controller = Robolectric.buildActivity(CYActivity.class).setup();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        controller.saveInstanceState(new Bundle()).restoreInstanceState(new Bundle());
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        Intent pick = new Intent(Intent.ACTION_PICK);
        controller.get().startActivityForResult(pick, 3);
        org.robolectric.Shadows.shadowOf(controller.get()).receiveResult(pick, 0, null);
        // Destroy is driven, but the expected log ends at onStop because onDestroy is not
        // forwarded; initInActivity is what onCreate's setup logs.
        controller.pause().stop().destroy();
        assertEquals("initInActivity onStart onResume onPause onStop onRestart onStart onResume onNewIntent onSaveInstanceState "
                + "onRestoreInstanceState onConfigurationChanged onActivityResult onPause onStop", Host.channelCalls());
    }
}
