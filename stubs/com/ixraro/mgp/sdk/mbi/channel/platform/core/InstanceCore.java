/*
 * Stand-in for the channel SDK behind PlatformChannel (a sign-in and billing service, not rebuilt).
 * Each call is logged with its arguments. Its answers reach the game through PlatformGame: init
 * answers 400, login 301 (nobody can sign in here), logout 200, goodsData 800 with no goods, exit
 * has no dialog of its own, and pay answers nothing (unpaid). apiAvailable is false for every api
 * that availableApis lacks.
 */
package com.ixraro.mgp.sdk.mbi.channel.platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ixraro.mgp.sdk.mbi.channel.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.mbi.channel.platform.bean.Goods;
import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InstanceCore
{
    public static final Set<Integer> availableApis = new HashSet<Integer>();
    private static final Channel channel = new Channel();
    private static final GameInfo gameInfo = new GameInfo();

    public static Channel getGameAccessible()
    {
        return channel;
    }

    public static Channel getLifeCycleAble()
    {
        return channel;
    }

    public static Channel getLogAble()
    {
        return channel;
    }

    public static Channel getGameTest()
    {
        return channel;
    }

    public static GameInfo getGameInfo()
    {
        return gameInfo;
    }

    public static class Channel
    {
        private static void log(String call, Object... args)
        {
            Log.d("InstanceCore", call + " " + Arrays.toString(args));
        }

        public void initInApplication(Application application) { log("initInApplication", application); }
        public void initInActivity(Activity activity)
        {
            log("initInActivity", activity);
            PlatformGame.deliver("{\"state_code\":400}");
        }
        public void login(Activity activity)
        {
            log("login", activity);
            PlatformGame.deliver("{\"state_code\":301}");
        }
        public void logout(Activity activity)
        {
            log("logout", activity);
            PlatformGame.deliver("{\"state_code\":200}");
        }
        public void goodsData(Activity activity)
        {
            log("goodsData", activity);
            PlatformGame.deliver("{\"state_code\":800,\"message\":\"\",\"data\":[]}");
        }
        public void exit(Activity activity)
        {
            log("exit", activity);
            PlatformGame.noExitDialog();
        }
        public boolean apiAvailable(int api)
        {
            log("apiAvailable", api);
            return availableApis.contains(api);
        }
        public void pay(Activity activity, Goods goods) { log("pay", activity, goods); }
        public void loginSuccess(Activity activity) { log("loginSuccess", activity); }
        public void setGameInfo(GameInfo info) { log("setGameInfo", info); }
        public void gameStarted(Activity activity) { log("gameStarted", activity); }
        public void getHost(Activity activity) { log("getHost", activity); }
        public void verifyToken(String host, Map params) { log("verifyToken", host, params); }
        public void payHistory(Activity activity, int page, int pageSize) { log("payHistory", activity, page, pageSize); }
        public void payHistoryActivity(Activity activity) { log("payHistoryActivity", activity); }
        public void tokenVerify(Activity activity, boolean result) { log("tokenVerify", activity, result); }
        public void userCenter(Activity activity) { log("userCenter", activity); }
        public void switchUser(Activity activity) { log("switchUser", activity); }
        public void serviceCenter(Activity activity) { log("serviceCenter", activity); }
        public void roleUpgrade(Activity activity) { log("roleUpgrade", activity); }
        public void roleCreate(Activity activity) { log("roleCreate", activity); }
        public void replacementOrder(Activity activity) { log("replacementOrder", activity); }
        public void floatWindow(Activity activity, boolean visibility) { log("floatWindow", activity, visibility); }
        public void extendAPI(Activity activity, Bundle bundle) { log("extendAPI", activity, bundle); }
        public void gameEvent(String gameUid, String gameEvent) { log("gameEvent", gameUid, gameEvent); }
        public void openTestProductList(Activity activity) { log("openTestProductList", activity); }
        public void switchMode(Activity activity, int mode) { log("switchMode", activity, mode); }
        public void onStart(Activity activity) { log("onStart", activity); }
        public void onRestart(Activity activity) { log("onRestart", activity); }
        public void onResume(Activity activity) { log("onResume", activity); }
        public void onPause(Activity activity) { log("onPause", activity); }
        public void onStop(Activity activity) { log("onStop", activity); }
        public void onDestroy(Activity activity) { log("onDestroy", activity); }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult", activity, requestCode, resultCode, data); }
        public void onNewIntent(Activity activity, Intent intent) { log("onNewIntent", activity, intent); }
        public void onConfigurationChanged(Activity activity, Configuration newConfig) { log("onConfigurationChanged", activity, newConfig); }
        public void onSaveInstanceState(Activity activity, Bundle outState) { log("onSaveInstanceState", activity, outState); }
        public void onRestoreInstanceState(Activity activity, Bundle state) { log("onRestoreInstanceState", activity, state); }
    }
}
