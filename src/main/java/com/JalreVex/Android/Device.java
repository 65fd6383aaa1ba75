/*
 * Static device helpers for Unity: storage state and paths, build info, clipboard, restart, a GUID
 * kept in a file, and a home-screen shortcut. Many need ApplicationContext.initialize or a current
 * Unity activity first. getGuid picks a directory and a fresh UUID and lets getGuidFromFile keep
 * whatever value the file already holds. createDeskShortCut checks a shared-preferences flag and
 * hasShortcut before broadcasting, so the shortcut request is sent only while the flag is unset.
 */
package com.JalreVex.Android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class Device
{
	public static boolean IsExternalStorageAvailable()
	{
	    String state = Environment.getExternalStorageState();

	    // Read-only media counts as available here, unlike in IsExternalStorageWriteable.
	    if(Environment.MEDIA_MOUNTED.equals(state))
	    {
	        return true;
	    }
	    else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
	    {
	        return true;
	    }
	    else
	    {
	        return false;
	    }
	}
	
	public static boolean IsExternalStorageWriteable()
	{
	    String state = Environment.getExternalStorageState();

	    if(Environment.MEDIA_MOUNTED.equals(state))
	    {
	        return true;
	    }
	    else
	    {
	        return false;
	    }
	}
	
	/**
	 * INCREMENTAL is the build's internal version string, not the release number.
	 */
	public static String getSystemVersion()
	{
		return android.os.Build.VERSION.INCREMENTAL;
	}
	
	public static String getDevcieName()
	{
		return android.os.Build.DEVICE;
	}
	
	public static String getCpuAbi()
	{
		return android.os.Build.CPU_ABI;
	}
	
	public static String getCpuAbi2()
	{
		return android.os.Build.CPU_ABI2;
	}
	
	public static String getExternalStoragePath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	@SuppressLint("NewApi")
	public static void setClipBoard(String text)
	{
		// API levels above HONEYCOMB use the ClipData clipboard; HONEYCOMB itself and older levels
		// use the text clipboard's setText.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{
			android.content.ClipboardManager cm1 = (android.content.ClipboardManager) (ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
			android.content.ClipData clipData = android.content.ClipData.newPlainText(null, text);
			cm1.setPrimaryClip(clipData);
		}
		else
		{
			android.text.ClipboardManager cm2 = (android.text.ClipboardManager) (ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
			cm2.setText(text);
		}
	}
	
	public static void restart()
	{
	    // Relaunches the context's own class as a new task with the activities above it cleared,
	    // then exits the process; these are the same steps as ApplicationContext.restart.
	    Intent i = new Intent(ApplicationContext.getContext(), ApplicationContext.getContext().getClass());  
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    ApplicationContext.getContext().startActivity(i);
	    System.exit(0);
	}

	public static String createGuid()
	{
		// randomUUID gives a random UUID in the 36-character hyphenated form.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Uses external storage when mounted, otherwise the app's files directory. A new UUID is made
	 * on every call but only written when guid.kod is missing or empty, so once the file holds one
	 * its stored value is returned.
	 */
	public static String getGuid()
	{
		String result;
		String dirPath;
		
		String externalStoragePath;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else
		{
			externalStoragePath = ApplicationContext.getContext().getFilesDir().getAbsolutePath();
		}
		// guid.kod lives in Sys_data under the chosen root, for example <root>/Sys_data/guid.kod.
		dirPath = externalStoragePath.concat("/Sys_data/");
		File destDir = new File(dirPath);
		if(!destDir.exists())
		{
			destDir.mkdirs();
		}

		Log.e("Unity", "dirPath: " + dirPath);
		result = createGuid();

		result = getGuidFromFile(dirPath.concat("guid.kod"), result);

		Log.e("Unity", "getGuid: " + result);
		return result;
	}


	public static void createDeskShortCut()
	{
		Activity activity = UnityPlayer.currentActivity;
		// The app label doubles as the prefix of the preference file name; for example, label Foo
		// gives preferences FooShortCut.
		String  appname = activity.getString(activity.getApplicationInfo().labelRes);
		SharedPreferences prefs = activity.getSharedPreferences(appname + "ShortCut", Context.MODE_PRIVATE);
		boolean isInstallShortcut = prefs.getBoolean("isShowShortCut", false);
		Editor editor = prefs.edit();
		// Once isShowShortCut is true, later calls do nothing.
		if (!isInstallShortcut)
		{
			boolean shortcutExists = hasShortcut(activity);
			// A shortcut already on the launcher only sets the flag, so later calls skip the
			// lookup.
			if(shortcutExists)
			{
				editor.putBoolean("isShowShortCut", true);
				editor.commit();// 提交修改
				return;
			}
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 不允许重复创建
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appname);
			Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			// The shortcut launches this activity's class as a MAIN/LAUNCHER intent.
			Intent shortcutIntent = new Intent(activity, activity.getClass());
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			// 发送广播
			activity.sendBroadcast(shortcut);
			editor.putBoolean("isShowShortCut", true);
			editor.commit();// 提交修改
		}
	}

	private static boolean hasShortcut(Activity activity)
	{
		boolean isInstallShortcut = false;

		// 根据sdk版本 设置URI
		int currentapiVersion = Build.VERSION.SDK_INT;
		Uri CONTENT_URI_1 = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
		Uri CONTENT_URI_2 = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
		Uri CONTENT_URI = CONTENT_URI_1;
		// FROYO and later query the launcher2 favorites provider; older versions query the
		// launcher provider.
		if (currentapiVersion >= Build.VERSION_CODES.FROYO) {
			CONTENT_URI = CONTENT_URI_1;
		}else {
			CONTENT_URI = CONTENT_URI_2;
		}
		try {
			final ContentResolver cr = activity.getContentResolver();
			// Matches rows whose iconPackage is this app's package; any matching row means a
			// shortcut exists.
			Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconPackage" }, "iconPackage=?", new String[] { activity.getPackageName() }, null);

			if (c != null) {
				isInstallShortcut = (c.getCount() > 0);
				c.close();
				c = null;

			}
		} catch (Exception e) {
			// A query that throws, like one that returns a null cursor, counts as no shortcut.
			e.printStackTrace();
		}
		return isInstallShortcut;
	}


	/**
	 * Writes defaultValue only when the file does not exist or is empty, then returns the file's
	 * first line; any exception returns an empty string.
	 */
	public static String getGuidFromFile(String filePath, String defaultValue){
		BufferedReader reader = null;
		BufferedWriter writer = null;
		String tempString;
		tempString = defaultValue;
		try{
			File file = new File(filePath);
			// Missing and zero-length files both get defaultValue written, so an empty file is
			// refilled with the new UUID.
			if (!file.exists() || file.length() == 0) {
				Log.e("Unity", "create new guid");
				file.createNewFile();
				writer = new BufferedWriter(new FileWriter(file));
				writer.write(defaultValue);
				writer.close();
			}
			//读取
			reader = new BufferedReader(new FileReader(file));
			// The loop body breaks at once, so only the first line is read; for example, a file
			// holding abc then xyz yields abc.
			while ((tempString = reader.readLine()) != null) {
				break;
			}
			reader.close();
		}catch (Exception e) {
			tempString = "";
			e.printStackTrace();
		}finally{
			// Closes again in finally in case an exception skipped the close calls in the try.
			try {
				if(reader!=null)
					reader.close();
				if(writer!=null)
					writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tempString;
	}
}
