/*
 * Starts a separate update activity, passing every update text as an Intent extra. It also manages
 * the directory that holds APK files: external storage under JalreVex and the package name when
 * mounted, otherwise the app's internal files directory. Every method depends on
 * UnityPlayer.currentActivity being set.
 */
package com.JalreVex.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpdateClient 
{
    /**
     * Extra keys shared with UpdateClientActivity; the receiving side must read exactly these
     * strings, spelling included.
     */
    public static final String KeyApkUrl = "apkUrl";
    public static final String KeyUpdateMsg = "updateMsg";
    public static final String KeyUpdatingMsg = "updatingMsg";
    public static final String KeyUpdateText = "updateText";
    public static final String KeyNoStorageMsg = "noStorageMsg";
    public static final String KeyErrorMsg = "errorMsg";
    public static final String KeyInstallText = "installText";
    public static final String KeyInstallMsg = "installMsg";
    public static final String KeyRetryText = "retryText";
    public static final String KeyCancelText = "cancelText";
    public static final String KeyForceUpdate = "forceUpdate";
    public static final String KeyReUpdateMsg = "reUpdateMsg";
    public static final String KeyReUpdateOkText = "reUpdateOkText";
    public static final String KeyReUpdateCancelText = "reUpdateCancelText";
    public static final String KeyapkSize = "apkSize";
    public static final String KeyconnnectType = "connnectType";
    public static final String KeyconnnectTypeMsg = "connnectTypeMsg";
    
    /**
     * Request code passed to startActivityForResult so the update activity's result can be
     * matched.
     */
    public static final int FINISH_REQCODE = 257;
    
    /**
     * The cancelable flag is stored under KeyForceUpdate, and unusedMsg is not put into the
     * Intent.
     */
    public static void update(
		String apkUrl, 
		boolean cancelable,
		String noStorageMsg,
		String unusedMsg,
		String updateMsg,
		String errorMsg,
		String updatingMsg, 
		String retryText,
		String updateText,
		String cancelText,
		String installText,
		String installMsg, 
		String reUpdateMsg,
		String reUpdateOkText,
		String reUpdateCancelText,
		String apkSize,
		String connnectType,
		String connnectTypeMsg)
    {
    	Intent intent = new Intent(getMainThreadActivity(), UpdateClientActivity.class);
        intent.putExtra(UpdateClient.KeyApkUrl, apkUrl);
        intent.putExtra(UpdateClient.KeyUpdateMsg, updateMsg);
        intent.putExtra(UpdateClient.KeyUpdatingMsg, updatingMsg);
        intent.putExtra(UpdateClient.KeyUpdateText, updateText);
        intent.putExtra(UpdateClient.KeyNoStorageMsg, noStorageMsg);
        intent.putExtra(UpdateClient.KeyErrorMsg, errorMsg);
        intent.putExtra(UpdateClient.KeyInstallText, installText);
        intent.putExtra(UpdateClient.KeyInstallMsg, installMsg);
        intent.putExtra(UpdateClient.KeyRetryText, retryText);
        intent.putExtra(UpdateClient.KeyCancelText, cancelText);
        intent.putExtra(UpdateClient.KeyForceUpdate, cancelable);
        intent.putExtra(UpdateClient.KeyReUpdateMsg, reUpdateMsg);
        intent.putExtra(UpdateClient.KeyReUpdateOkText, reUpdateOkText);
        intent.putExtra(UpdateClient.KeyReUpdateCancelText, reUpdateCancelText);
        intent.putExtra(UpdateClient.KeyapkSize, apkSize);
        intent.putExtra(UpdateClient.KeyconnnectType, connnectType);
        intent.putExtra(UpdateClient.KeyconnnectTypeMsg, connnectTypeMsg);
        // Launches through the current Unity activity, so that activity receives the update
        // screen's result with code 257.
        getMainThreadActivity().startActivityForResult(intent, FINISH_REQCODE);
    }
    
    private static Activity getMainThreadActivity()
    {
		return UnityPlayer.currentActivity;
    }
    
    /**
     * Always makes sure the directory exists, but creates the file only when external storage is
     * not mounted. Opening with MODE_APPEND creates an empty file in the internal files directory,
     * or leaves an existing one as it is, and closes it at once. Failures are logged and
     * swallowed.
     */
    public static void createApkFile(String fileName) {
		// getApkFileDirPath returns null when there is no current activity, and new File(null)
		// then throws NullPointerException.
		File dirFile = new File(getApkFileDirPath());
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
    	
		String state = Environment.getExternalStorageState();// 取得sdcard状态
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			FileOutputStream outputStream = null;
			try {
				outputStream = getMainThreadActivity().openFileOutput(fileName, Context.MODE_WORLD_READABLE | Context.MODE_APPEND);
			} catch (Exception e) {
				Log.e("XXWanMSDK","创建文件异常");
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
    
    /**
     * Walks the directory from the last entry to the first and deletes only regular files ending
     * in .apk; other entries are logged but kept. A missing directory makes listFiles return null,
     * so nothing happens.
     */
    public static void deleteApkFileAfterUpdate() {
		File dir = new File(getApkFileDirPath());
		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			for (int i = files.length - 1; i >= 0; i--) {
				Log.v("Delete", files[i].getName());
				if (files[i].isFile() && files[i].getName().endsWith(".apk")) {
					files[i].delete();
				}
			}
		}
    }
	
	public static String getApkFileDirPath() {
		String dirPath = null;
		Activity ctx = getMainThreadActivity();
		if (ctx == null) {
			return null;
		}
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// Example: a package named a.b gives the external storage root followed by
			// /JalreVex/a.b.
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/JalreVex/" + getMainThreadActivity().getPackageName());
		} else {
			dirPath = getMainThreadActivity().getApplicationContext().getFilesDir().getAbsolutePath();
		}
		return dirPath;
	}
}
