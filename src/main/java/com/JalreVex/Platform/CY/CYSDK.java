/*
 * Bridges a Unity game to a mobile platform SDK reached through PlatformGame. Unity calls the
 * static methods, and most of them post work to the UI thread through small Runnable classes. SDK
 * results come back through the one callback registered in initInOnCreate, which dispatches on
 * state_code, and replies go to Unity as protocol objects whose send() delivers a named message.
 * Init uses a two-flag handshake so the reply goes out whichever arrives first, Unity's request or
 * the SDK's ready signal. Login, token verification and the Runnables share the user and server
 * fields held here, and onDestroy ends the process.
 */
package com.JalreVex.Platform.CY;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.JalreVex.Android.AlertDialogResponse;
import com.JalreVex.Android.ApplicationContext;
import com.ixraro.mgp.sdk.cmbi.impl.MbiImpl;
import com.ixraro.mgp.sdk.mbi.game.platform.PlatformGame;
import com.ixraro.mgp.sdk.mbi.game.platform.interfaces.OnExitListener;
import com.ixraro.mgp.sdk.mbi.game.platform.interfaces.callback.OnGameHandleCallback;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CYSDK {
	static String TAG = "CYSDKLOG";
	/**
	 * Set by initialize() when Unity asks before the SDK is ready; the 400 callback then replies
	 * to Unity instead of recording readiness. Both flags are read and written only under the
	 * CYSDK class lock.
	 */
	private static boolean isWaitingForInit = false;
	/**
	 * Set by the 400 callback when no request is pending, so a later initialize() replies at once.
	 */
	private static boolean isSDKInited = false;

	/**
	 * Shared with the Runnables and the last writer wins: uid is written by token verification and
	 * SetUserIdRunnable, channelOid by token verification, and serverId and serverName by
	 * UploadGameDataRunnable, with serverId also written by SetServerIdRunnable.
	 */
	static String uid 			= "";
	static String channelOid 	= "";
	private static String gameName	= "秦时明月2";
	/**
	 * Token and game name keep their previous values unless a 900 callback carries access_token or
	 * gameName.
	 */
	private static String token 	= "";
	static String serverId 		= "";
	static String serverName 	= "";

	/**
	 * Asks the SDK for the goods list on the UI thread; the answer arrives later as a state_code
	 * 800 callback, which QueryProductListResult handles.
	 */
	public static void QueryProductList()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				PlatformGame.getGameHandle().goodsData(UnityPlayer.currentActivity);
			}
		});
	}

	public static void QueryProductListResult(String result)
	{
		// The SDK's JSON is reshaped by JsonToOldJson before parsing, so the fields read below
		// come from the converted text.
		result = JsonToOldJson.toGoods(result);
		Log.d(TAG, "QueryProductListResult result=" + result);
		try {
			JSONObject json = new JSONObject(result);
			// This is read before the state check. If the converted JSON lacks data or state_code,
			// the JSONException is only printed and Unity gets no reply at all.
			String data = json.getString("data");

			int state = json.getInt("state_code");
			// Success sends "1" with the data text; any other code sends "0" and an empty string.
			if (state == 800)
			{
				new CY_QueryGoodsListResponse("1", data).send();
			}
			else
			{
				new CY_QueryGoodsListResponse("0", "").send();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands exit to the SDK on the UI thread. The SDK either handles exit itself and reports
	 * success, which ends the process through onDestroy, or defers to the game's confirm dialog
	 * built by show().
	 */
	public static void Quit()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d(TAG, "Quit");
				PlatformGame.getGameHandle().exit(UnityPlayer.currentActivity, new OnExitListener() {
					public void onNoExitDialog() {// SDK没有退出弹框，由游戏弹出确认框
						show("提示", "少侠,确定要离开吗?", "确定", "取消");
					}
					public void onExitSuccess() {
						onDestroy(UnityPlayer.currentActivity);
					}
				});
			}
		});
	}

	public static void SetEvent(String event)
	{
		UnityPlayer.currentActivity.runOnUiThread(new SetEventRunnable(event));
	}

	public static void ShowToolBar(boolean show)
	{
		UnityPlayer.currentActivity.runOnUiThread(new ToolBarRunnable(show));
	}

	public static void UploadGameData(
		int playerId,
		String playerName,
		int playerLevel,
		int areaId,
		String areaName,
		boolean isCreateRole)
	{
		UnityPlayer.currentActivity.runOnUiThread(new UploadGameDataRunnable(playerId, playerName, playerLevel, areaId, areaName, isCreateRole));
	}

	/**
	 * Runs replacementOrder on the calling thread rather than posting to the UI thread, as most
	 * entry points here do.
	 */
	public static void barrageFunction(String uid)
	{
		PlatformGame.getGameHandle().replacementOrder(UnityPlayer.currentActivity);
	}

	/**
	 * Falls back to a fresh random UUID when the SDK has no device id, so in that case each call
	 * returns a different value.
	 */
	public static String getUDID()
	{
		String id = MbiImpl.getInstance().getDeviceId();
		Log.d(TAG, "getUDID deviceId=" + id);

		if (id == null) return UUID.randomUUID().toString();
		else return id;
	}

	/**
	 * Registers the callback through which the SDK results handled here arrive. A result that
	 * fails to parse or lacks state_code is printed and dropped, and codes without a case are
	 * ignored.
	 */
	public static void initInOnCreate(final Activity activity)
	{
		PlatformGame.getGameHandle().initInActivity(activity, new OnGameHandleCallback() {
			public void onCommonResult(String result) {
	            try {
					JSONObject obj = new JSONObject(result);
					int state_code = obj.getInt("state_code");
		            Log.d(TAG, "onCommonResult state_code=" + state_code);
		            switch(state_code) {
		                case 400: {//初始化完成
		                    // Example: if Unity called initialize() first, isWaitingForInit is set
		                    // and this branch replies now. If this runs first, it sets isSDKInited
		                    // and initialize() replies later.
		                    synchronized (CYSDK.class) {
		                    	if (isWaitingForInit)
		                    		new CY_InitializeResponse().send();
		                    	else
		                    		isSDKInited = true;
		                    }
		                    break;
		                }
		                case 300:
		                {//登录回调
		                    // Both methods parse the same login result. loginResult forwards it to
		                    // Unity, then verifyToken sends its validateInfo to the verification
		                    // endpoint; the 900 case handles the outcome.
		                    loginResult(result);
		                    verifyToken(result);
		                    break;
		                }
		                case 301: {//无登录回调
		                	// Unity receives a login response with all five fields empty.
		                	new CY_LoginResultResponse("","","","","").send();
		                    break;

		                }
		                case 900://Token验证成功
		                {
		        			Log.d(TAG, "VERIFY_TOKEN_SUCCESS result=" + result);

		                    // Each key is optional. A missing key leaves the field's previous
		                    // value, which is an empty string until first set, except gameName,
		                    // which keeps its built-in default.
		                    JSONObject data = obj.getJSONObject("data");
							if(data.has("oid"))
	                    	{
		                    	channelOid = data.getString("oid");//渠道OID
	                    	}
	                    	if(data.has("userid"))
	                    	{
	                    		uid = data.getString("userid");//渠道用户标识
	                    	}
	                    	if (data.has("access_token"))
	                    	{
	                    		token = data.getString("access_token");
	                    	}
	                    	if (data.has("gameName"))
	                    	{
	                    		gameName = data.getString("gameName");
	                    	}

	                    	PlatformGame.getGameInfo().setGameUid(uid);
	                        PlatformGame.getGameInfo().setChannelOid(channelOid);
	                        PlatformGame.getGameInfo().setToken(token);
	                        PlatformGame.getGameInfo().setGameName(gameName);

	                    	//封装好用户ID，channelID等信息，然后调用GameHandle.tokenVerify。
	                    	PlatformGame.getGameHandle().tokenVerify(UnityPlayer.currentActivity, true);
		                    break;
		                }
		                case 600://请求登出
		                {
		                	// A logout requested by the SDK takes the same path as a logout
		                	// started from Unity.
		                	logout();
		                    break;
		                }
		                case 200://登出结果
		                {
		                	logoutResult(result);
		                    break;
		                }
		                case 800: {//获取商品结果
		                    QueryProductListResult(result);
		                    break;
		                }
		                default:
		                    break;
		            }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onExtendAPICallBack(int channelId, Bundle bundle) {
				Log.d(TAG, "onExtendAPICallBack channelId=" + channelId + " bundle="+bundle);
			}
		});
    }

	/**
	 * Called by Unity. Replies at once if the SDK already finished init, otherwise marks the
	 * request as pending for the 400 callback.
	 * Unity's thread and the 400 callback check and set the flags under the class lock, so
	 * neither misses the other.
	 */
	public static synchronized void initialize()
	{
		if (isSDKInited)
			new CY_InitializeResponse().send();
		else
			isWaitingForInit = true;
	}

	/**
	 * isAutoLogin is only logged by LoginRunnable, so the SDK login call is the same either way.
	 */
	public static void login(boolean isAutoLogin)
	{
		UnityPlayer.currentActivity.runOnUiThread(new LoginRunnable(isAutoLogin));
	}

	public static void loginResult(String result)
	{
		Log.d(TAG, "loginResult result=" + result);
		try {
			JSONObject obj = new JSONObject(result);
			// data is read as text and parsed again. If channel_id or opcode is missing, the
			// exception is printed and Unity gets no login reply.
			String data = obj.getString("data");
			JSONObject dataObj = new JSONObject(data);
			String channelId = dataObj.getString("channel_id");
			String opcode = dataObj.getString("opcode");
			// Unity receives the raw data text, the channel id, the opcode, the configured app id
			// and an empty last field.
			new CY_LoginResultResponse(data,channelId,opcode,PlatformGame.getConfigAble().getCmbiAppId(),"").send();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When apiAvailable(0) is true, the SDK logs out on the UI thread and the reply to Unity waits
	 * for the 200 callback. Otherwise Unity is told at once through logoutResult.
	 */
	public static void logout()
	{
		if (PlatformGame.getGameHandle().apiAvailable(0)) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                	Log.d(TAG, "logout sdk do logout");
                    PlatformGame.getGameHandle().logout(UnityPlayer.currentActivity);
                }
            });
        } else {
        	Log.d(TAG, "logout sdk available logout");
        	logoutResult("logout sdk available logout");
        }
	}

	/**
	 * msg is only logged; each call sends exactly one logout response to Unity.
	 */
	public static void logoutResult(String msg)
	{
		Log.d(TAG, "logout msg=" + msg);
		new CY_LogoutResponse().send();
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		PlatformGame.getGameLifeCycle().onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
		PlatformGame.getGameLifeCycle().onConfigurationChanged(activity, newConfig);
	}

	/**
	 * After forwarding destroy to the SDK, it finishes UnityPlayer.currentActivity (not
	 * necessarily the activity passed in) and kills the process, so nothing after a call to it
	 * runs.
	 */
	public static void onDestroy(Activity activity) {
		PlatformGame.getGameLifeCycle().onDestroy(activity);

        UnityPlayer.currentActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		PlatformGame.getGameLifeCycle().onNewIntent(activity, intent);
	}

	public static void onPause(Activity activity) {
		PlatformGame.getGameLifeCycle().onPause(activity);
	}

	public static void onRestart(Activity activity) {
		PlatformGame.getGameLifeCycle().onRestart(activity);
	}

	public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		PlatformGame.getGameLifeCycle().onRestoreInstanceState(activity, savedInstanceState);
	}

	public static void onResume(Activity activity) {
		PlatformGame.getGameLifeCycle().onResume(activity);
	}

	public static void onSaveInstanceState(Activity activity, Bundle outState) {
		PlatformGame.getGameLifeCycle().onSaveInstanceState(activity, outState);
	}

	public static void onStart(Activity activity) {
		PlatformGame.getGameLifeCycle().onStart(activity);
	}

	public static void onStop(Activity activity) {
		PlatformGame.getGameLifeCycle().onStop(activity);
	}

	public static void setAccountId(String accountId)
	{
		Log.d(TAG, "setAccountId accountId=" + accountId);
	}

	public static void setLevel(int level)
	{
		UnityPlayer.currentActivity.runOnUiThread(new SetLevelRunnable(level));
	}

	public static void setRoleId(String roleId)
	{
		UnityPlayer.currentActivity.runOnUiThread(new SetRoleIdRunnable(roleId));
	}

	public static void setRoleName(String roleName)
	{
		Log.d(TAG, "setRoleName roleName=" + roleName);
	}

	public static void setServerId(String serverId)
	{
		UnityPlayer.currentActivity.runOnUiThread(new SetServerIdRunnable(serverId));
	}

	public static void setUserId(String userId)
	{
		UnityPlayer.currentActivity.runOnUiThread(new SetUserIdRunnable(userId));
	}

	/**
	 * Each null argument leaves that part out. With okText null the dialog has no quit button, and
	 * with cancelText null Unity never receives the false response.
	 */
	public static void show(String title, String message, String okText, String cancelText) {//确定回调 退出程序，取消回调退出对话框
		Log.d(TAG, String.format("Do show title=%s message=%s okText=%s cancelText=%s", title, message, okText, cancelText));

		AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);

		if (title != null) builder.setTitle(title);
		if (message != null) builder.setMessage(message);

		if (okText != null)
			builder.setPositiveButton(okText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 执行退出操作
						onDestroy(UnityPlayer.currentActivity);
					}
				}
			);

		if (cancelText != null)
			builder.setNegativeButton(cancelText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Unity is told the dialog was declined before it is dismissed. The OK
						// path sends nothing, because the process ends.
						new AlertDialogResponse(false).send();

						dialog.dismiss();
					}
				}
			);
		builder.show();
	}

	/**
	 * When apiAvailable(5) is false this does nothing and sends no reply to Unity.
	 * CallCenterRunnable only logs the three ids.
	 */
	public static void showCallCenter(String userID, String playerID, String AreaID)
	{
		if (PlatformGame.getGameHandle().apiAvailable(5)) {
            UnityPlayer.currentActivity.runOnUiThread(new CallCenterRunnable(userID, playerID, AreaID));
        }
	}

	/**
	 * Unity's arguments map onto PayRunnable by position: EmpGame becomes the product id,
	 * NebulaRadiance the goods count, and Param1 and Param2 fill the last two slots.
	 */
	public static void showPayView(
		String uid,
   		int level,
    	String roleId,
    	String groupId,
    	String pushinfo,
    	int goodsId,
    	String goodsName,
    	String EmpGame,
    	int Price,
    	int NebulaRadiance,
    	String Describe,
    	String Param1,
    	String Param2,
        String Param4,
    	String Param5)
	{
		UnityPlayer.currentActivity.runOnUiThread(new PayRunnable(uid, level, roleId, groupId, pushinfo, goodsId, goodsName, EmpGame,
			Price, NebulaRadiance, Describe, Param1, Param2));
	}

	/**
	 * Opens the SDK user center when apiAvailable(2) is true and otherwise shows a long toast;
	 * both paths run on the UI thread.
	 */
	public static void showUserCenter()
	{
		Log.d(TAG, "showUserCenter");
        if (PlatformGame.getGameHandle().apiAvailable(2)) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    PlatformGame.getGameHandle().userCenter(UnityPlayer.currentActivity);
                }
            });
        } else {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ApplicationContext.getContext(), "没有用户中心", Toast.LENGTH_LONG).show();
                }
            });
        }
	}

	/**
	 * Sends the login's validateInfo for server-side checking. Example: data {validateInfo: V,
	 * opcode: O, channel_id: C} gives params data={"validateInfo":"V"}, opcode=O, channelid=C. If
	 * any key is missing, the exception is printed and no verification is sent.
	 */
	private static void verifyToken(String result)
	{
		try {
			Log.d(TAG, "verifyToken result=" + result);
			JSONObject obj = new JSONObject(result);
			JSONObject data = obj.getJSONObject("data");
			Map<String, String> params = new HashMap<String,String>();

			JSONObject dataObj = new JSONObject();
			dataObj.put("validateInfo", data.getString("validateInfo"));
			params.put("data", dataObj.toString());
			params.put("opcode", data.getString("opcode"));
			params.put("channelid", data.getString("channel_id"));

			String verifyUrl = "";
            // The endpoint follows the configured debug mode; any mode other than 1 or 2 uses the
            // same address as mode 0.
            switch (PlatformGame.getConfigAble().getDebugMode()) {
                case 0: {//发布模式
                    verifyUrl = "https://gateway.ixraro.com/gameserver/superme";
                    break;
                }
                case 1: {//测试模式
                    verifyUrl = "https://tgateway.ixraro.com/gameserver/superme";
                    break;
                }
                case 2: {//预发布模式
                    verifyUrl = "https://ygateway.ixraro.com/gameserver/superme";
                    break;
                }
                default: {
                    verifyUrl = "https://gateway.ixraro.com/gameserver/superme";
                    break;
                }
         }

            PlatformGame.getGameHandle().verifyToken(verifyUrl, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
