/*
 * Downloads a client package from a URL given in the launching intent, then offers to install it.
 * The activity asks the user to confirm and shows a progress bar. All dialog and progress work
 * runs on the main thread through `handler`, while the size probe, length probe and byte transfer
 * run on worker threads that post message codes back. The flow runs as onCreate, getApkSize,
 * CHECK_UPDATE, a prompt, UPDATE_PRE, doStartUpdate, UPDATE_NOW, UpdateThread, UPDATE_COMPLEMENT,
 * install. The resume offset and last byte index are kept in shared preferences, so an interrupted
 * download continues from where it stopped.
 */
package com.JalreVex.Android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateClientActivity extends Activity
{
	/**
	 * Name of the private preferences file that holds the download URL, the resume offset and the
	 * last byte index across runs.
	 */
	private static final String UPDATE_CONFIG = "UpdateClient.Log";
	private static final String UPDATE_CONFIG_APKURL = "ApkUrl";
	/**
	 * Key for the count of bytes already written, which is also the next byte offset to request.
	 */
	private static final String UPDATE_CONFIG_START = "Start";
	/**
	 * Key for the index of the last byte, stored as the content length minus one.
	 */
	private static final String UPDATE_CONFIG_END = "End";
	/**
	 * Result set before finishing when the user declines a forced update.
	 */
	public static final int FINISHACTIVITY_CODE = 2;
	private ProgressDialog pdDialog;
	private String apkSize;
	private static final int Connect_TimeOut = 5000;
	/**
	 * Lets onActivityResult recognise the return from the package installer.
	 */
	private static final int INSTALL_REQCODE = 0x100;
	private static final int SECOND_UPDATE_DIALOG = 7;
	private String apkUrl;
	private String updateMsg;
	private String updatingMsg;
	private String updateText;
	private String errorMsg;
	private String retryText;
	private String cancelText;
	private String installText;
	private String installMsg;
	/**
	 * Set by UPDATE_PRE and cleared on completion or error; UpdateThread checks it after each read
	 * and stops writing once it is false.
	 */
	private boolean isUpdateStart = false;
	/**
	 * When true, cancel buttons are hidden or lead back to installing, and declining finishes with
	 * FINISHACTIVITY_CODE.
	 */
	private boolean forceUpdate;
	private String reUpdateMsg;
	private String reUpdateOktxt;
	private String reUpdateCanceltxt;
	/**
	 * Texts split from '#'-separated extras and indexed by NONE, WIFI and MOBILE (0, 1, 2), so
	 * each array needs at least three entries.
	 */
	private static String[] CONNECT;
	private static String[] CONNECTMSG;
	/**
	 * Network type read when the last prompt was built; it is compared with a fresh reading on
	 * confirm to catch a switch from Wi-Fi to mobile.
	 */
	private static int connectType = 0;
	private static final int NONE = 0;
	private static final int WIFI = 1;
	private static final int MOBILE = 2;
	private String connectTypeMsg;
	private String connectTypeShowMsg;


	/**
	 * Each code is one more than the last, so CHECK_UPDATE is 6, and SECOND_UPDATE_DIALOG at 7
	 * stays distinct from all of them.
	 */
	private static final int UPDATE_COMPLEMENT = 0;
	private static final int UPDATE_ERROR = UPDATE_COMPLEMENT + 1;
	private static final int UPDATE_NOW = UPDATE_ERROR + 1;
	private static final int UPDATING = UPDATE_NOW + 1;
	private static final int UPDATE_PRE = UPDATING + 1;
	private static final int UPDATE_INSTALL = UPDATE_PRE + 1;

	private static final int CHECK_UPDATE = UPDATE_INSTALL + 1;
	
	

	/**
	 * Created during activity construction, so it is bound to the main looper; worker threads post
	 * here so that only the main thread touches dialogs.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case UPDATING:

				// pdDialog always exists here because showUpdatingDialogue creates it before
				// starting UpdateThread.
				pdDialog.setProgress(msg.arg1);
				break;

			case UPDATE_COMPLEMENT:

				isUpdateStart = false;
				if (pdDialog != null)
				{
					pdDialog.dismiss();
				}
				
				showInstallDialogue();
				break;

			case UPDATE_NOW:
				showUpdatingDialogue(msg.arg1);
				break;

			case UPDATE_ERROR:

				isUpdateStart = false;
				if (pdDialog != null)
				{
					pdDialog.dismiss();
				}
				showUpdateErrorDialogue();
				break;

			case UPDATE_PRE:
				
				// The flag is raised before the worker starts, so UpdateThread's loop does not
				// exit on its first chunk.
				isUpdateStart = true;
				doStartUpdate();
				break;

			case UPDATE_INSTALL:

				installNewClient();
				break;
				
			case CHECK_UPDATE:
				
				checkEnvForUpdate();
				break;
			case SECOND_UPDATE_DIALOG:
				showSecondUpdateDialogue();
				break;
				

			default:
				break;
			}

		}
	};
	
	/**
	 * Runs after the size probe. Without a download directory the activity finishes without a
	 * prompt. If the saved URL is empty or differs from the current one, or the file is missing,
	 * the old file is deleted and all offsets are wiped, so the download starts at byte 0. If the
	 * URL matches and the file exists, START is kept and the download resumes.
	 */
	private void checkEnvForUpdate(){

		
		SharedPreferences sp = this.getUpdatePreference();
		String savedApkUrl = sp.getString(UPDATE_CONFIG_APKURL, "");
		
		if(UpdateClientActivity.this.getApkFilePath() == null){  
		   
			UpdateClientActivity.this.finish();
			return;
		}
		Log.e("Update", "file path = "+UpdateClient.getApkFileDirPath());
		File apkFile = new File(UpdateClientActivity.this.getApkFilePath());
		
		{
			// 下载地址变化或安装包缺失时重建更新记录
		
			if (savedApkUrl.isEmpty() 
					|| !savedApkUrl.equals(this.apkUrl)
					|| !apkFile.exists())
			{
				// Clearing before storing the URL drops the stale START and END, so only the
				// current URL survives.
				deleteApkFileAfterUpdate();
				sp.edit().clear().commit();
				sp.edit().putString(UPDATE_CONFIG_APKURL, this.apkUrl).commit();
			}
		}
		
		
		showUpdateDialogue();
	}
	
	

	private void deleteApkFileAfterUpdate()
	{

		UpdateClient.deleteApkFileAfterUpdate();

	}

	/**
	 * With a fixed name only one package is kept, and a resumed download writes into the same
	 * file.
	 */
	private String getFileName()
	{
		return "temp.apk";
	}

	private void createApkFile()
	{

		UpdateClient.createApkFile(getFileName());

	}

	/**
	 * Returns null when UpdateClient reports no directory; checkEnvForUpdate finishes the activity
	 * in that case.
	 */
	private String getApkFilePath()
	{
	
		return UpdateClient.getApkFileDirPath() == null?null:UpdateClient.getApkFileDirPath() +  File.separator
				+ getFileName();
	}

	private SharedPreferences getUpdatePreference()
	{
		return getSharedPreferences(UPDATE_CONFIG, Context.MODE_PRIVATE);
	}
	
	/**
	 * Reads Content-Length on a worker thread and turns it into whole megabytes by integer
	 * division, e.g. 25,600,000 bytes gives "25M". On failure apkSize keeps the value from the
	 * intent. The finally block always posts CHECK_UPDATE, so the prompt appears whether or not
	 * the probe worked.
	 */
	private void getApkSize(){
				new Thread()
				{

					@Override
					public void run()
					{
						
						HttpURLConnection conn = null;
						
						try
						{
							URL url = new URL(apkUrl);
							conn = (HttpURLConnection) url
									.openConnection();
							// Ten times Connect_TimeOut, i.e. 50,000 ms, for this probe only.
							conn.setConnectTimeout(Connect_TimeOut*10);
							int length = conn.getContentLength();
							apkSize =length/(1000*1000) + "M";
						}
						catch (Exception e)
						{
							e.printStackTrace();
							
						}finally{
							
							if(conn!=null)
							    conn.disconnect();
							handler.sendEmptyMessage(CHECK_UPDATE);
						}
					}
				}.start();
	}

	/**
	 * Probes the length again on a worker thread. If the saved offset already covers it, the
	 * install offer follows at once. Otherwise the method makes sure the file exists and records
	 * END as the length minus one. It then posts UPDATE_NOW with the length as the progress
	 * maximum, and any exception posts UPDATE_ERROR instead.
	 */
	private void doStartUpdate()
	{
		
		new Thread()
		{

			@Override
			public void run()
			{
				RandomAccessFile raFile = null;
				HttpURLConnection conn = null;
				try
				{
					URL url = new URL(apkUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(Connect_TimeOut);
					int startIndex = UpdateClientActivity.this.getUpdatePreference().getInt(UPDATE_CONFIG_START, 0);
					int endIndex = conn.getContentLength();
					// E.g. START 3,000,000 with length 3,000,000 counts as complete; endIndex > 0
					// keeps an unknown length (-1) from matching.
					if (startIndex >= endIndex
							&& endIndex > 0)
					{
						handler.sendEmptyMessage(UPDATE_COMPLEMENT);
						return;
					}
					
					createApkFile();
					File file = new File(UpdateClientActivity.this.getApkFilePath());
				
					// An existing file is left untouched so that its downloaded bytes remain for
					// resuming; a new one is pre-sized to the full length.
					if(!file.exists())
					{
						   raFile = new RandomAccessFile(file,"rws");
						   raFile.setLength(endIndex);
					}
					
					UpdateClientActivity.this.getUpdatePreference().edit()
							.putInt(UPDATE_CONFIG_END, endIndex - 1).commit();

					Message msg = handler.obtainMessage();
					msg.what = UPDATE_NOW;
					msg.arg1 = endIndex;
					handler.sendMessage(msg);
				}

				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(UPDATE_ERROR);
				}
				finally
				{
					try
					{
						if (raFile != null)
							raFile.close();
						if (conn != null)
							conn.disconnect();
					}
					catch (IOException e)
					{
						e.printStackTrace();
						handler.sendEmptyMessage(UPDATE_ERROR);

					}
				}
			}
		}.start();

	}

	/**
	 * Retry rechecks the network: mobile asks again through the second dialog, Wi-Fi restarts
	 * directly, and no network brings this error back. Cancel is offered only when the update is
	 * not forced.
	 */
	private void showUpdateErrorDialogue()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(errorMsg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(retryText,
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						dialog.dismiss();
						if(getConnectType() == MOBILE)
							handler.sendEmptyMessage(SECOND_UPDATE_DIALOG);
						else if(getConnectType() == WIFI)
							handler.sendEmptyMessage(UPDATE_PRE);
						else{
							handler.sendEmptyMessage(UPDATE_ERROR);
						}
						
					}

				});

		if (!forceUpdate)
		{
			dialog.setNegativeButton(cancelText,
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							stopUpdateAndContinueGame();

						}

					});

		}
		dialog.show();

	}

	/**
	 * Replaces any earlier progress dialog and sets the maximum to the total byte count, so
	 * progress equals bytes written. UpdateThread starts only after the dialog exists.
	 */
	private void showUpdatingDialogue(int max)
	{
		if (pdDialog != null)
		{
			pdDialog.dismiss();
		}
		pdDialog = new ProgressDialog(this);
		pdDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdDialog.setMessage(updatingMsg);

		pdDialog.setMax(max);
		pdDialog.setIndeterminate(false);
		pdDialog.setCancelable(false);
		pdDialog.show();
		new UpdateThread().start();
	}
	
	/**
	 * 提醒用户是否进行客户端更新
	 */
	private void showUpdateDialogue(){
		
		// The message fills updateMsg with the size and this type's CONNECT and CONNECTMSG texts,
		// so updateMsg must take three string arguments. On confirm, a move from Wi-Fi to mobile
		// asks again, no network shows the error, and anything else starts the download.
		connectType = getConnectType();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(String.format(updateMsg, apkSize,
				                                           CONNECT[connectType],
				                                           CONNECTMSG[connectType]));
		dialog.setCancelable(false);
		dialog.setPositiveButton(updateText,
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

						if(connectType == WIFI && getConnectType() == UpdateClientActivity.MOBILE)
							handler.sendEmptyMessage(SECOND_UPDATE_DIALOG);
						else if(getConnectType() == NONE){
							handler.sendEmptyMessage(UPDATE_ERROR);
						}else{
							handler.sendEmptyMessage(UPDATE_PRE);
						}
			
					}
					
				});

		
		// Cancel is offered only on mobile; for a forced update it finishes with
		// FINISHACTIVITY_CODE instead of sending the cancel request.
		if(connectType == MOBILE)
		{
			dialog.setNegativeButton(cancelText,
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							if (!forceUpdate)
							{
								stopUpdateAndContinueGame();
							}
							else
							{
								setResult(FINISHACTIVITY_CODE);
								UpdateClientActivity.this.finish();
							}

						}

					});
		}
		dialog.show();
	}
	
	/**
	 * 检测到移动网络时再次提醒
	 */
	private void showSecondUpdateDialogue(){
		
		// Rebuilds the same message for the current network; confirming starts the download
		// without checking the network again.
		connectType = getConnectType();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(String.format(updateMsg, apkSize,
				                                           CONNECT[connectType],
				                                           CONNECTMSG[connectType]));
		dialog.setCancelable(false);
		dialog.setPositiveButton(updateText,
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

						handler.sendEmptyMessage(UPDATE_PRE);
		
					}
					
				});

		
		if(connectType == MOBILE)
		{
			dialog.setNegativeButton(cancelText,
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							if (!forceUpdate)
							{
								stopUpdateAndContinueGame();
							}
							else
							{
								setResult(FINISHACTIVITY_CODE);
								UpdateClientActivity.this.finish();
							}

						}

					});
		}
		dialog.show();
	}

	/**
	 * Not cancelable and with only one button, so the only way on is UPDATE_INSTALL.
	 */
	private void showInstallDialogue()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(installMsg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(installText,
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

						{
							handler.sendEmptyMessage(UPDATE_INSTALL);
						}

					}

				});

		dialog.show();

	}

	/**
	 * A forced update shows the install dialog again; otherwise it cancels and finishes.
	 */
	private void cancelInstallNewClient()
	{

		if (forceUpdate)
		{
			showInstallDialogue();
		}
		else
		{
			stopUpdateAndContinueGame();
		}
	}

	private void installNewClient()
	{
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri = Uri.parse("file://"
				+ new File(getApkFilePath()).toString());

		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivityForResult(intent, INSTALL_REQCODE);
	}

	/**
	 * The positive button, labelled reUpdateCanceltxt, returns to the install path. The negative
	 * button, labelled reUpdateOktxt, deletes the file, resets START to 0 and downloads afresh. A
	 * neutral cancel is offered only when the update is not forced.
	 */
	private void showReUpdateDialogue()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(reUpdateMsg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(reUpdateCanceltxt,
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();

						cancelInstallNewClient();

					}

				});

		dialog.setNegativeButton(reUpdateOktxt,
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						deleteApkFileAfterUpdate();
						// With START at 0, doStartUpdate's completion check fails, so the transfer
						// restarts from the first byte.
						UpdateClientActivity.this.getUpdatePreference().edit()
						.putInt(UPDATE_CONFIG_START, 0).commit();
						handler.sendEmptyMessage(UPDATE_PRE);
						
					}

				});

		if (!forceUpdate)
		{
			dialog.setNeutralButton(cancelText,
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							stopUpdateAndContinueGame();

						}

					});

		}

		dialog.show();
	}
	

	/**
	 * Sends the request named "UpdateClientCancelReq" and closes the activity.
	 */
	private void stopUpdateAndContinueGame()
	{
		// 通知取消更新
		new UpdateClientCancelReq().send();

		finish();
	}

	/**
	 * All texts come from intent extras. Missing network texts fall back to three empty strings,
	 * so indexing by types 0 to 2 still works. The size probe at the end drives the rest of the
	 * flow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		apkUrl = intent.getStringExtra(UpdateClient.KeyApkUrl);

		updateMsg = intent.getStringExtra(UpdateClient.KeyUpdateMsg);
		updatingMsg = intent.getStringExtra(UpdateClient.KeyUpdatingMsg);
		updateText = intent.getStringExtra(UpdateClient.KeyUpdateText);
		errorMsg = intent.getStringExtra(UpdateClient.KeyErrorMsg);
		retryText = intent.getStringExtra(UpdateClient.KeyRetryText);
		cancelText = intent.getStringExtra(UpdateClient.KeyCancelText);
		installText = intent.getStringExtra(UpdateClient.KeyInstallText);
		installMsg = intent.getStringExtra(UpdateClient.KeyInstallMsg);
		forceUpdate = intent.getBooleanExtra(UpdateClient.KeyForceUpdate, false);
		reUpdateMsg = intent.getStringExtra(UpdateClient.KeyReUpdateMsg);
		reUpdateOktxt = intent.getStringExtra(UpdateClient.KeyReUpdateOkText);
		reUpdateCanceltxt = intent.getStringExtra(UpdateClient.KeyReUpdateCancelText);
		apkSize = intent.getStringExtra(UpdateClient.KeyapkSize);
		connectTypeMsg = intent.getStringExtra(UpdateClient.KeyconnnectType);
		connectTypeShowMsg = intent.getStringExtra(UpdateClient.KeyconnnectTypeMsg);
		//解析各网络类型的提示文案
		if(connectTypeMsg != null)
			CONNECT = connectTypeMsg.split("#");
		else
			CONNECT = new String[]{"","",""};
		
		if(connectTypeShowMsg != null)
			CONNECTMSG = connectTypeShowMsg.split("#");
		else
			CONNECTMSG = new String[]{"","",""};
		

		this.getApkSize();
		
		
	
	}

	/**
	 * Requests bytes START to END and writes them at offset START. E.g. START 1,000,000 and END
	 * 2,999,999 give "bytes=1000000-2999999". Each chunk of up to 102,400 bytes is written, then
	 * progress is posted and START is committed. The thread ends with UPDATE_COMPLEMENT only if
	 * START reaches END and END > 0; otherwise it posts UPDATE_ERROR.
	 */
	private class UpdateThread extends Thread
	{
		@Override
		public void run()
		{
			RandomAccessFile raFile = null;
			InputStream is = null;
			HttpURLConnection conn = null;
			try
			{
				int startIndex = UpdateClientActivity.this.getUpdatePreference().getInt(UPDATE_CONFIG_START, 0);
				int endIndex = UpdateClientActivity.this.getUpdatePreference().getInt(UPDATE_CONFIG_END, 0);
				Message msg = handler.obtainMessage();
				msg.what = UPDATING;
				msg.arg1 = startIndex;

				handler.sendMessage(msg);

				// in UIThread create ProgressDialg,so here just need to write

				URL url = new URL(apkUrl);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(Connect_TimeOut);
				conn.setReadTimeout(Connect_TimeOut);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Range", "bytes=" + startIndex + "-"
						+ endIndex);
				is = conn.getInputStream();
				// A server that ignores the range sends the whole file, so it is written from the start.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
					startIndex = 0;
				
				raFile = new RandomAccessFile(
						new File(UpdateClientActivity.this.getApkFilePath()),"rws");
		
				raFile.seek(startIndex);
				byte[] buffer = new byte[1024 * 100];
				int len = 0;
				while ((len = is.read(buffer)) != -1)
				{
					// A cleared flag ends the thread without posting, and the saved START keeps
					// what was written.
					if (!isUpdateStart)
					{

						raFile.close();
						is.close();
						return;
					}
					startIndex += len;
					raFile.write(buffer, 0, len);
					msg = handler.obtainMessage();
					msg.what = UPDATING;
					msg.arg1 = startIndex;
					handler.sendMessage(msg);
					// Committing after every chunk keeps the saved offset equal to the bytes on
					// disk if the process is stopped.
					UpdateClientActivity.this.getUpdatePreference().edit()
					.putInt(UPDATE_CONFIG_START, startIndex).commit();
				}
				// E.g. a 3,000,000-byte file has END 2,999,999, and START ends at 3,000,000, which
				// counts as complete.
				if (startIndex >= endIndex
						&& endIndex > 0)
				{
					handler.sendEmptyMessage(UPDATE_COMPLEMENT);
				}
				else
				{
					handler.sendEmptyMessage(UPDATE_ERROR);

				}
			}

			catch (Exception e)
			{
				e.printStackTrace();
				handler.sendEmptyMessage(UPDATE_ERROR);

			}

			finally
			{
				try
				{
					if (raFile != null)
						raFile.close();
					if (is != null)
						is.close();
					if (conn != null)
						conn.disconnect();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(UPDATE_ERROR);

				}
			}
		};

	}

	/**
	 * Supplies only the method name to UnityProtocalBase.
	 */
	private class UpdateClientCancelReq extends UnityProtocalBase
	{

		@Override
		public String getMethodName()
		{

			return "UpdateClientCancelReq";
		}

	}
	
	/**
	 * 检测当前的网络
	 */
	private int getConnectType(){
    	
    	// Wi-Fi maps to WIFI. Mobile and any other active type map to MOBILE, so those get the
    	// mobile-data prompt. No active network maps to NONE. The results index CONNECT and
    	// CONNECTMSG.
    	ConnectivityManager connectivityManager = 
    			(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	
    	if(info!=null){
    		
    		switch(info.getType()){
    		case ConnectivityManager.TYPE_WIFI:
    			
    			return WIFI;
    			
    		case ConnectivityManager.TYPE_MOBILE:
    			
    			return MOBILE;
    	
    	    }
    		return MOBILE;
    	}
    	else
    		return NONE;
    }
	
	/**
	 * Only the installer result is handled: a canceled or first-user result offers the re-download
	 * choice, and any other result does nothing here.
	 */
	@Override
	protected  void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("XXWanMSDK",
				"result: requestCode" + requestCode + ",resultCode = " + resultCode);
		if (requestCode == INSTALL_REQCODE)
		{

			if (resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER)
			{

				showReUpdateDialogue();
			}

		}
		

	}
}
