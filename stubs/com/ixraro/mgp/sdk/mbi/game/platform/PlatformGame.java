/*
 * Stand-in for the game side of the publisher's platform SDK (a sign-in and billing service, not
 * rebuilt). The handle, the life cycle and the event log hand each call on to the channel side,
 * PlatformChannel; the handle keeps the callback and the exit listener through which the channel's
 * answers reach the game. The game info is the channel's shared one. The config comes from system
 * properties (cysdk.channelId, cysdk.appId, cysdk.debugMode, cysdk.appName), so a run can choose it.
 */
package com.ixraro.mgp.sdk.mbi.game.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ixraro.mgp.sdk.mbi.channel.platform.PlatformChannel;
import com.ixraro.mgp.sdk.mbi.channel.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.mbi.channel.platform.core.InstanceCore;
import com.ixraro.mgp.sdk.mbi.game.platform.bean.Goods;
import com.ixraro.mgp.sdk.mbi.game.platform.interfaces.OnExitListener;
import com.ixraro.mgp.sdk.mbi.game.platform.interfaces.callback.OnGameHandleCallback;

import java.util.Map;

public class PlatformGame
{
    private static final GameHandle gameHandle = new GameHandle();
    private static final ConfigAble configAble = new ConfigAble();
    private static final GameLifeCycle gameLifeCycle = new GameLifeCycle();
    private static final GameMbiLogAble gameMbiLogAble = new GameMbiLogAble();

    public static GameHandle getGameHandle()
    {
        return gameHandle;
    }

    public static ConfigAble getConfigAble()
    {
        return configAble;
    }

    public static GameInfo getGameInfo()
    {
        return InstanceCore.getGameInfo();
    }

    public static GameLifeCycle getGameLifeCycle()
    {
        return gameLifeCycle;
    }

    public static GameMbiLogAble getGameMbiLogAble()
    {
        return gameMbiLogAble;
    }

    /** Hands an SDK result to the game through the callback that initInActivity kept. */
    public static void deliver(String result)
    {
        Log.d("PlatformGame", "deliver " + result);
        gameHandle.callback.onCommonResult(result);
    }

    /** Tells the game that the SDK shows no exit dialog of its own. */
    public static void noExitDialog()
    {
        Log.d("PlatformGame", "noExitDialog");
        gameHandle.exitListener.onNoExitDialog();
    }

    public static class GameHandle
    {
        private OnGameHandleCallback callback;
        private OnExitListener exitListener;

        public void initInActivity(Activity activity, OnGameHandleCallback callback)
        {
            this.callback = callback;
            PlatformChannel.initInActivity(activity);
        }

        public void exit(Activity activity, OnExitListener listener)
        {
            exitListener = listener;
            PlatformChannel.exit(activity);
        }

        public void pay(Activity activity, Goods goods)
        {
            PlatformChannel.pay(activity, goods.goodsName, goods.goodsNumber, goods.goodsId, goods.goodsRegisterId,
                    goods.goodsPrice, goods.goodsIcon, goods.goodsDescribe, goods.pushInfo, goods.type);
        }

        public boolean apiAvailable(int api)
        {
            return PlatformChannel.apiAvailable(api);
        }

        public void verifyToken(String url, Map<String, String> params)
        {
            PlatformChannel.verifyToken(url, params);
        }

        public void tokenVerify(Activity activity, boolean result)
        {
            PlatformChannel.tokenVerify(activity, result);
        }

        public void floatWindow(Activity activity, boolean show)
        {
            PlatformChannel.floatWindow(activity, show);
        }

        public void login(Activity activity)
        {
            PlatformChannel.login(activity);
        }

        public void loginSuccess(Activity activity)
        {
            PlatformChannel.loginSuccess(activity);
        }

        public void logout(Activity activity)
        {
            PlatformChannel.logout(activity);
        }

        public void goodsData(Activity activity)
        {
            PlatformChannel.goodsData(activity);
        }

        public void gameStarted(Activity activity)
        {
            PlatformChannel.gameStarted(activity);
        }

        public void roleCreate(Activity activity)
        {
            PlatformChannel.roleCreate(activity);
        }

        public void roleUpgrade(Activity activity)
        {
            PlatformChannel.roleUpgrade(activity);
        }

        public void userCenter(Activity activity)
        {
            PlatformChannel.userCenter(activity);
        }

        public void serviceCenter(Activity activity)
        {
            PlatformChannel.serviceCenter(activity);
        }

        public void replacementOrder(Activity activity)
        {
            PlatformChannel.replacementOrder(activity);
        }
    }

    public static class ConfigAble
    {
        public String getChannelId()
        {
            return System.getProperty("cysdk.channelId", "0");
        }

        public String getCmbiAppId()
        {
            return System.getProperty("cysdk.appId", "");
        }

        public int getDebugMode()
        {
            return Integer.getInteger("cysdk.debugMode", 0);
        }

        public String getAppName()
        {
            return System.getProperty("cysdk.appName", "");
        }
    }

    public static class GameLifeCycle
    {
        public void onStart(Activity activity)
        {
            PlatformChannel.onStart(activity);
        }

        public void onRestart(Activity activity)
        {
            PlatformChannel.onRestart(activity);
        }

        public void onResume(Activity activity)
        {
            PlatformChannel.onResume(activity);
        }

        public void onPause(Activity activity)
        {
            PlatformChannel.onPause(activity);
        }

        public void onStop(Activity activity)
        {
            PlatformChannel.onStop(activity);
        }

        public void onDestroy(Activity activity)
        {
            PlatformChannel.onDestroy(activity);
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
        {
            PlatformChannel.onActivityResult(activity, requestCode, resultCode, data);
        }

        public void onNewIntent(Activity activity, Intent intent)
        {
            PlatformChannel.onNewIntent(activity, intent);
        }

        public void onConfigurationChanged(Activity activity, Configuration newConfig)
        {
            PlatformChannel.onConfigurationChanged(activity, newConfig);
        }

        public void onSaveInstanceState(Activity activity, Bundle outState)
        {
            PlatformChannel.onSaveInstanceState(activity, outState);
        }

        public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState)
        {
            PlatformChannel.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    public static class GameMbiLogAble
    {
        public void printGameEvent(Activity activity, String event)
        {
            PlatformChannel.printGameEvent(activity, event);
        }
    }
}
