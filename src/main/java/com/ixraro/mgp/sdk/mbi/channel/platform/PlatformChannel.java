/*
 * Gives the game one static entry point to a channel SDK. Each call goes to an object obtained
 * from InstanceCore: GameAccessible for login, payment, account and UI actions, LifeCycleAble for
 * Activity callbacks, LogAble for event logs and GameTest for test screens. setGameInfo copies
 * Bundle values into the GameInfo from InstanceCore and then passes that GameInfo to
 * GameAccessible. Many Activity-facing calls check whether they are on the main thread and
 * otherwise post the same call to the shared handler. Those calls may return before the forwarded
 * work runs.
 */
package com.ixraro.mgp.sdk.mbi.channel.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.channel.platform.bean.Goods;
import com.ixraro.mgp.sdk.mbi.channel.platform.core.InstanceCore;
import com.ixraro.mgp.sdk.mbi.channel.platform.tools.PlatformLog;

import java.util.Map;

@SuppressWarnings("unused")
public class PlatformChannel extends Handler
{
    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, and
     * throws if that thread has none. Posts reach the main thread only when the class is first
     * touched there, for example from initInApplication.
     */
    private static Handler handler = new Handler();

    /**
     * 请在Application的onCreate中调用此方法, 用于渠道SDK相关通用初始化
     *
     * @param application:游戏侧调用者应传当前application实例，比如直接this
     */
    public static void initInApplication(Application application)
    {
        // Runs on the calling thread with no main-thread check, unlike login and pay.
        InstanceCore.getGameAccessible().initInApplication(application);
    }

    /**
     * 请在游戏侧启动的主Activity的onCreate中调用此方法,用于渠道SDK所需的,依赖Activity的系列初始化
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void initInActivity(Activity activity)
    {
        // No thread check here either; the call runs synchronously on whichever thread invokes it.
        InstanceCore.getGameAccessible().initInActivity(activity);
    }

    /**
     * 渠道SDK登陆接口，在游戏侧登陆按钮回调中调用此方法，拉起渠道登陆界面
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void login(final Activity activity)
    {
        // Thread id 1 is taken as the main thread, as the log text below says. Any other thread
        // posts the call instead, so from a worker thread login returns before the forwarded login
        // runs.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().login(activity);
        }
        else
        {
            PlatformLog.d("login(),this is work thread,post to main thread");
            // activity is declared final so this Runnable can capture it and pass it on when the
            // handler runs the post.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().login(activity);
                }
            });
        }
    }

    /**
     * 登陆成功的回调, 游戏侧在其账号登陆成功后,向渠道侧进行数据同步时可以调用此方法,请尽量避免乱用
     *
     * @param activity:游戏侧调用者应传当前activity实例,比如直接this
     */
    public static void loginSuccess(final Activity activity)
    {
        // Uses the same main-thread test and posting as login; only the forwarded method differs.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().loginSuccess(activity);
        }
        else
        {
            PlatformLog.d("loginSuccess(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().loginSuccess(activity);
                }
            });
        }
    }

    /**
     * 开放SDK初始化时所需要的游戏内信息接口，用于获取后台，运营信息输入等
     *
     * @param bundle包含游戏侧在登陆合法性校验成功后所获得的游戏服务器token,token2,以及管理后台运营侧所需要的相关信息; 基本信息:GameUid(游戏侧身份标识)
     * token(游戏服务器颁发，用于token校验)，token2(游戏服务器颁发，可为空)，ChannelOid(渠道订单号用于渠道结算，充值记录用)
     * （注:当前必填参数后面会标:必填，可选参数为选填项)
     */
    public static void setGameInfo(Bundle bundle)
    {
        // bundle must not be null, because toString is called on it before any key is read.
        PlatformLog.d("GameJson:" + bundle.toString());
        // 以下为必填项
        String token = bundle.getString("token");
        // Bundle.getString returns null for an absent key, and TextUtils.isEmpty treats null and
        // "" alike. So a missing or empty value leaves that GameInfo field untouched rather than
        // clearing it. Example: token "abc" with token2 "" sets only the token.
        if (!TextUtils.isEmpty(token))
            InstanceCore.getGameInfo().setToken(token);
        String token2 = bundle.getString("token2");
        if (!TextUtils.isEmpty(token2))
            InstanceCore.getGameInfo().setToken2(token2);
        String ChannelOid = bundle.getString("ChannelOid");
        if (!TextUtils.isEmpty(ChannelOid))
            InstanceCore.getGameInfo().setChannelOid(ChannelOid);
        String gameUid = bundle.getString("GameUid");
        if (!TextUtils.isEmpty(gameUid))
            InstanceCore.getGameInfo().setGameUid(gameUid);

        // 以下项非必填
        String roleName = bundle.getString("RoleName");
        if (!TextUtils.isEmpty(roleName))
            InstanceCore.getGameInfo().setRoleName(roleName);
        String roleId = bundle.getString("RoleId");
        if (!TextUtils.isEmpty(roleId))
            InstanceCore.getGameInfo().setRoleId(roleId);
        // Unlike the string keys, RoleCreateTime is written unconditionally. getLong yields 0 when
        // the key is absent, so omitting it stores 0.
        long roleCreateTime = bundle.getLong("RoleCreateTime");
        InstanceCore.getGameInfo().setRoleCreateTime(roleCreateTime);
        String roleLevel = bundle.getString("RoleLevel");//这是等级，不是ID
        if (!TextUtils.isEmpty(roleLevel))
            InstanceCore.getGameInfo().setRoleLevel(roleLevel);
        String serverId = bundle.getString("ServerId");
        if (!TextUtils.isEmpty(serverId))
            InstanceCore.getGameInfo().setServerId(serverId);
        String serverName = bundle.getString("ServerName");
        if (!TextUtils.isEmpty(serverName))
            InstanceCore.getGameInfo().setServerName(serverName);
        String gameName = bundle.getString("GameName");
        if (!TextUtils.isEmpty(gameName))
            InstanceCore.getGameInfo().setGameName(gameName);
        String partyName = bundle.getString("PartyName");
        if (!TextUtils.isEmpty(partyName))
            InstanceCore.getGameInfo().setPartyName(partyName);
        // getInt yields 0 for an absent key, and 0 is skipped. A missing Balance and a real
        // balance of 0 therefore look the same, and neither changes GameInfo.
        int balance = bundle.getInt("Balance");
        if (balance != 0)
            InstanceCore.getGameInfo().setBalance(balance);
        // VipLevel follows the same rule: only non-zero values are stored.
        int vipLevel = bundle.getInt("VipLevel");
        if (vipLevel != 0)
            InstanceCore.getGameInfo().setVipLevel(vipLevel);

        // GameInfo is handed over only after every key has been copied, so the channel sees the
        // merged values in one call.
        PlatformLog.d("GameInfo:" + InstanceCore.getGameInfo().toString());
        // Runs on the caller's thread, unlike login; the channel receives the GameInfo object
        // itself.
        InstanceCore.getGameAccessible().setGameInfo(InstanceCore.getGameInfo());
    }

    /**
     * 游戏启动成功后的回调，用于通用数据上报，一些渠道初始化需要用到的通用回调API，也供数据统计分析
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void gameStarted(final Activity activity)
    {
        // Posted to the handler when not on thread 1, like login, so a worker-thread caller
        // returns before the forwarded call runs.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().gameStarted(activity);
        }
        else
        {
            PlatformLog.d("gameStarted(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().gameStarted(activity);
                }
            });
        }
    }

    /**
     * 游戏侧用于取渠道地址的接口，以便于灵活配置游戏侧token校验接口，减少渠道问题带来的耦合
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void getHost(Activity activity)
    {
        // getHost, verifyToken, goodsData and payHistory are forwarded directly on the calling
        // thread. They return void, so nothing comes back to the caller from here.
        InstanceCore.getGameAccessible().getHost(activity);
    }

    /**
     * 以下为游戏侧配合渠道提出的用于校验token合法性的接口,请传入游戏侧自定义的服务器地址host
     * 渠道侧会在取到token后，将json格式信息，以post方式传到游戏侧url后，再由游戏侧进行token合法性校验
     * 游戏侧会在校验成功后，提供本次登陆账号对应的渠道属性(渠道独立游戏ID)和渠道游戏侧提供的，与游戏服务器交互用唯一标记uid（渠道独立游戏ID）
     *
     * @param host:游戏侧token合法性校验url
     * @param params:需要定制的校验参数
     */
    public static void verifyToken(String host, Map params)
    {
        // host and params are handed over as given, with no checks here; params is a raw Map.
        InstanceCore.getGameAccessible().verifyToken(host, params);
    }

    /**
     * 获取渠道端商品信息的接口，便于游戏方进行分服差异化定制
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void goodsData(final Activity activity)
    {
        InstanceCore.getGameAccessible().goodsData(activity);
    }

    /**
     * 用于查询渠道所提供的某项接口功能是否可用
     *
     * @param api:接口编号,适用于游戏根据渠道SDK开放程度进行差异化处理
     * @return:true表示提供，false表示未提供
     */
    public static boolean apiAvailable(int api)
    {
        // apiAvailable has to answer synchronously, so it is not posted like the void calls; it
        // runs on whichever thread asks.
        return InstanceCore.getGameAccessible().apiAvailable(api);
    }

    /**
     * 获取渠道端玩家充值历史记录的接口
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     * @param page:历史记录的起始页
     * @param pageSize:每页的条目数量
     */
    public static void payHistory(Activity activity, int page, int pageSize)
    {
        // page and pageSize are forwarded without range checks; page 0 or a negative pageSize
        // reaches the channel as given.
        InstanceCore.getGameAccessible().payHistory(activity, page, pageSize);
    }

    /**
     * 用于进行支付记录界面显示
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void payHistoryActivity(final Activity activity)
    {
        // This call shows the history screen, so unlike payHistory it is marshalled to the main
        // thread.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().payHistoryActivity(activity);
        }
        else
        {
            PlatformLog.d("payHistoryActivity(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().payHistoryActivity(activity);
                }
            });
        }
    }

    /**
     * 渠道计费接口
     *
     * @param activity:      游戏侧调用者应传当前activity实例，比如直接this
     * @param goodsName:     商品名称
     * @param goodsNumber:   商品数量
     * @param goodsId:       自定义商品Id
     * @param goodsRegisterId: 渠道为指定商品分配的唯一标签
     * @param goodsPrice:    商品价格
     * @param goodsIcon:     商品图标
     * @param goodsDescribe: 商品描述
     * @param pushInfo:      附加信息
     * @param type:          商品类型
     */
    public static void pay(final Activity activity, String goodsName, String goodsNumber, String goodsId,
                           String goodsRegisterId, double goodsPrice, String goodsIcon, String goodsDescribe, String pushInfo, int type)
    {
        // The Goods object is built on the calling thread before the thread check, so both
        // branches pay with the same item.
        final Goods goodsItem = new Goods(goodsName, goodsNumber, goodsId, goodsRegisterId, goodsPrice);
        // Description, icon, type and pushInfo are set after the constructor's five values;
        // goodsNumber stays a String here.
        goodsItem.setGoodsDescribe(goodsDescribe).setGoodsIcon(goodsIcon).setType(type).setPushInfo(pushInfo);
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().pay(activity, goodsItem);
        }
        else
        {
            PlatformLog.d("pay(),this is work thread,post to main thread");
            // goodsItem is final for capture and complete before post is called, so the later run
            // uses every field set above.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().pay(activity, goodsItem);
                }
            });

        }

    }


    /**
     * 用于进行登出操作
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void logout(final Activity activity)
    {
        // Logout and the remaining Activity calls below repeat the same thread test and post.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().logout(activity);
        }
        else
        {
            PlatformLog.d("logout(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().logout(activity);
                }
            });
        }
    }

    /**
     * 以下接口为退出相关回调接口,游戏侧可根据渠道提供信息进行自行定制操作
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     */
    public static void exit(final Activity activity)
    {
        // When posted, exit returns to the caller before the forwarded exit call starts.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().exit(activity);
        }
        else
        {
            PlatformLog.d("exit(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().exit(activity);
                }
            });
        }
    }

    /**
     * 以下接口为校验结果回调接口
     *
     * @param activity:游戏侧调用者应传当前activity实例，比如直接this
     * @param result:校验结果
     */
    public static void tokenVerify(final Activity activity, final boolean result)
    {
        // result is final so the posted Runnable can forward the same boolean.
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().tokenVerify(activity, result);
        }
        else
        {
            PlatformLog.d("exit(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().tokenVerify(activity, result);                }
            });
        }
    }

    /**
     * userCenter, switchUser and serviceCenter each follow the login pattern and take only the
     * Activity.
     */
    public static void userCenter(final Activity activity)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().userCenter(activity);
        }
        else
        {
            PlatformLog.d("userCenter(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().userCenter(activity);

                }
            });

        }
    }

    public static void switchUser(final Activity activity)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().switchUser(activity);
        }
        else
        {
            PlatformLog.d("switchUser(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().switchUser(activity);

                }
            });

        }
    }

    public static void serviceCenter(final Activity activity)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().serviceCenter(activity);
        }
        else
        {
            PlatformLog.d("serviceCenter(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().serviceCenter(activity);

                }
            });

        }
    }

    /**
     * roleUpgrade, roleCreate and replacementOrder repeat that pattern, again with only the
     * Activity as argument.
     */
    public static void roleUpgrade(final Activity activity)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().roleUpgrade(activity);
        }
        else
        {
            PlatformLog.d("zdcCenter(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().roleUpgrade(activity);

                }
            });

        }
    }

    public static void roleCreate(final Activity activity)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().roleCreate(activity);
        }
        else
        {
            PlatformLog.d("zdcCenter(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().roleCreate(activity);

                }
            });

        }
    }

    public static void replacementOrder(final Activity activity)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().replacementOrder(activity);
        }
        else
        {
            PlatformLog.d("zdcCenter(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().replacementOrder(activity);

                }
            });

        }
    }

    /**
     * floatWindow has no thread check, so a worker-thread caller reaches the channel on that
     * thread; visibility is passed unchanged.
     */
    public static void floatWindow(final Activity activity, boolean visibility)
    {
        InstanceCore.getGameAccessible().floatWindow(activity, visibility);
    }

    /**
     * bundle is final so the posted Runnable forwards the same Bundle object. Changes the caller
     * makes to it before the post runs are visible to the channel.
     */
    public static void extendAPI(final Activity activity, final Bundle bundle)
    {
        if (Thread.currentThread().getId() == 1)
        {
            InstanceCore.getGameAccessible().extendAPI(activity, bundle);
        }
        else
        {
            PlatformLog.d("extendAPI(),this is work thread,post to main thread");
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    InstanceCore.getGameAccessible().extendAPI(activity, bundle);

                }
            });

        }
    }

    /**
     * These lifecycle methods have no thread check and forward synchronously to LifeCycleAble,
     * each with the Activity passed in.
     */
    public static void onStart(Activity activity)
    {
        InstanceCore.getLifeCycleAble().onStart(activity);
    }

    public static void onRestart(Activity activity)
    {
        InstanceCore.getLifeCycleAble().onRestart(activity);
    }

    public static void onResume(Activity activity)
    {
        InstanceCore.getLifeCycleAble().onResume(activity);
    }

    public static void onPause(Activity activity)
    {
        InstanceCore.getLifeCycleAble().onPause(activity);
    }

    public static void onStop(Activity activity)
    {
        InstanceCore.getLifeCycleAble().onStop(activity);
    }

    public static void onDestroy(Activity activity)
    {
        InstanceCore.getLifeCycleAble().onDestroy(activity);
    }

    /**
     * requestCode, resultCode and data are passed through unchanged; no filtering by request code
     * happens here.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        InstanceCore.getLifeCycleAble().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent)
    {
        InstanceCore.getLifeCycleAble().onNewIntent(activity, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig)
    {
        InstanceCore.getLifeCycleAble().onConfigurationChanged(activity, newConfig);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState)
    {
        // outState is passed as given, so values LifeCycleAble puts there land in the caller's
        // Bundle.
        InstanceCore.getLifeCycleAble().onSaveInstanceState(activity, outState);
    }

    public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState)
    {
        InstanceCore.getLifeCycleAble().onRestoreInstanceState(activity, savedInstanceState);
    }

    // 以当前GameUid向日志模块上报游戏事件
    public static void printGameEvent(Activity activity, String gameEvent)
    {
        // The event is keyed by the GameUid read from InstanceCore's GameInfo, where setGameInfo
        // stores a non-empty GameUid.
        InstanceCore.getLogAble().gameEvent(InstanceCore.getGameInfo().getGameUid(), gameEvent);
    }

    public static void openTestProductList(Activity activity)
    {
        // openTestProductList and switchMode go to GameTest rather than GameAccessible, and run on
        // the calling thread.
        InstanceCore.getGameTest().openTestProductList(activity);
    }

    public static void switchMode(Activity activity, int SCR_Mode)
    {
        // SCR_Mode is forwarded as an int without range checks.
        InstanceCore.getGameTest().switchMode(activity, SCR_Mode);
    }
}
