/*
 * Downloads a replacement APK from a URL and hands it to the system installer, walking the user
 * through a chain of dialogs on the main thread. The static update queues an UpdateRunnable on the
 * UI thread. That runnable builds an instance whose constructor either prompts the user or goes
 * straight to the storage check, then shows a spinner, then starts a background thread that
 * streams the file. The worker thread and the UI thread share mProgress and mDownloadDialog, and
 * the worker reports back only through mHandler messages and runOnUiThread posts, so every dialog
 * change happens on the UI thread.
 */
package com.JalreVex.Android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SelfUpdater 
{
	/**
	 * Created as a spinner by startDownload, then replaced by a horizontal bar in
	 * showDownloadDialog; the handler dismisses whichever one is current when the download ends or
	 * fails.
	 */
	private ProgressDialog mDownloadDialog;
	private Activity mActivity;
	private String mApkUrl;
	/**
	 * The target file is the Device external storage path plus the package name with an .apk
	 * suffix, fixed at construction, and both the download thread and installApk read this same
	 * pair.
	 */
	private String mSavePath;
	private String mSaveFile;
	/**
	 * When true the user gets an update prompt and Cancel buttons; when false the download starts
	 * at once, and the storage and error dialogs offer only Retry.
	 */
	private boolean mCancelable;
	private String mNoStorageMsg;
	private String mUpdateMsg;
	private String mErrorMsg;	
	private String mUpdatingMsg;
	private String mRetryText;
	private String mUpdateText;
	private String mCancelText;
	/**
	 * Percentage from 0 to 100, written by the download thread and read by the handler when a
	 * DOWNLOADING message is handled, so the bar shows the value at handling time, not at send
	 * time.
	 */
	private int mProgress;
	/**
	 * Checked after each chunk; once it is true the loop ends without sending DOWNLOAD_FINISH.
	 */
	private boolean mCancelUpdate = false;
	/**
	 * Codes carried in Message.what from the download thread to mHandler.
	 */
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_ERROR = 3;
	
	/**
	 * Stores the texts and then immediately starts the prompt flow, so it must run on the UI
	 * thread; UpdateRunnable is posted with runOnUiThread for that reason.
	 */
	public SelfUpdater(
			Activity activity,
			String apkUrl,
			boolean cancelable,
			String noStorageMsg,
			String updateMsg,
			String errorMsg,
			String updatingMsg,
			String retryText,
			String updateText,
			String cancelText) 
	{
        this.mActivity = activity;
        this.mApkUrl = apkUrl;
        this.mSavePath = Device.getExternalStoragePath();
        this.mSaveFile = activity.getApplicationInfo().packageName + ".apk";
        this.mCancelable = cancelable;
        this.mNoStorageMsg = noStorageMsg;
        this.mUpdateMsg = updateMsg;
        this.mErrorMsg = errorMsg;
        this.mUpdatingMsg = updatingMsg;
        this.mRetryText = retryText;
        this.mUpdateText = updateText;
        this.mCancelText = cancelText;
        // Called last, so every field, including mHandler from its initializer, is set before any
        // dialog or download can start.
        this.showNoticeDialog();
    }
        
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, which is
     * the UI thread here, so handleMessage may touch dialogs.
     */
    private Handler mHandler = new Handler()
    {
    	public void handleMessage(Message msg) 
    	{
    		switch (msg.what) 
    		{ 			
        		case DOWNLOADING:
                    mDownloadDialog.setProgress(mProgress);
                    break;                
                case DOWNLOAD_FINISH:                 
                    // Starts the installer before dismissing the dialog; if the file is missing
                    // installApk just returns, and the dialog is still dismissed and the game
                    // resumed.
                    installApk();
                    mDownloadDialog.dismiss();
                    new ResumeGameRequest().send();
                    break;
                case DOWNLOAD_ERROR:
                    // Only dismisses the current dialog; the Retry choice comes from the separate
                    // showErrorDialog that the download thread posts.
                    mDownloadDialog.dismiss();
                    break;
                default:
                    break;
    		}
    	};
    };
    
    /**
     * Runs the whole network transfer off the UI thread and writes the response body to
     * mSavePath/mSaveFile.
     */
    private class downloadApkThread extends Thread 
   	{
   	        @Override
   	        public void run() 
   	        {
   	            HttpURLConnection conn = null;
   	            InputStream is = null;
   	            FileOutputStream fos = null;
   	            try 
   	            {
   	                        URL url = new URL(mApkUrl);
   	                    
   	                        conn = (HttpURLConnection) url.openConnection();
   	                        conn.connect();
   	                        // Response length in bytes from the header, used as the divisor for
   	                        // the percentage.
   	                        int length = conn.getContentLength();
   	                                                
   	                        is = conn.getInputStream();

   	                        File file = new File(mSavePath);
   	                        if (!file.exists())
   	                        {
   	                                // mkdir creates only the last directory level, so the parent
   	                                // of mSavePath must already exist.
   	                                file.mkdir();
   	                        }
   	                        
   	                        File apkFile = new File(mSavePath, mSaveFile);
   	                        if(apkFile.exists())
   	                        {
   	                        	// Removes any earlier copy so the new download starts from an
   	                        	// empty file.
   	                        	apkFile.delete();
   	                        }
   	                        fos = new FileOutputStream(new File(mSavePath, mSaveFile));
   	
   	                        int count = 0;
   	                        byte buf[] = new byte[1024];
   	                        mProgress = 0;
   	                        int lastPercent = mProgress;
   	                        // Posted after the connection is open, so the spinner stays up while
   	                        // connecting. Because this goes into the same UI-thread queue ahead of
   	                        // any DOWNLOADING message, the horizontal bar exists by the time the
   	                        // first progress update is handled.
   	                        showDownloadDialog();
   	                        do 
   	                        {   		                                
   	                                int numread = is.read(buf);
   	                                count += numread;
   	                                // Example: with length 2048, the first 1024-byte chunk gives
   	                                // count 1024 and (1024 / 2048) * 100 = 50, which differs from
   	                                // lastPercent 0 and so sends one DOWNLOADING message.
   	                                mProgress = (int) (((float) count / length) * 100);                                
   	                                // Update Progress Bar
   	                                if (lastPercent != mProgress) 
   	                                {
   	                                        mHandler.sendEmptyMessage(DOWNLOADING);
   	                                }
   	                                
   	                                lastPercent = mProgress;
   	
   	                                // read returns -1 at end of stream; this check sits after the
   	                                // progress update and before the write, so that last call
   	                                // writes nothing and only signals DOWNLOAD_FINISH.
   	                                if (numread <= 0) 
   	                                {                                
   	                                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
   	                                        break;
   	                                }
   	                                fos.write(buf, 0, numread);
   	                        } while (!mCancelUpdate);
   	                } 
   	            catch (Exception e) 
   	            {
   	                // Any failure, from URL parsing to writing, lands here: the handler dismisses
   	                // the dialog and a Retry dialog is posted, and its Retry starts a fresh thread
   	                // from the beginning.
   	                e.printStackTrace();
   	                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
   	                showErrorDialog();
   	            }
   	            finally
   	            {
   	                // Closes in reverse order of opening; a failure while closing is only printed
   	                // and does not change the outcome already reported.
   	                try
   	                {
   	                        if (fos != null)
   	                                fos.close();
   	                        if (is != null)
   	                                is.close();
   	                        if (conn != null)
   	                                conn.disconnect();
   	                }
   	                catch (IOException e)
   	                {
   	                        e.printStackTrace();
   	                }
   	            }
   	 }
   	}
    
    private void installApk() 
    {
    	    Log.v("SelfUpdater", String.format("Install APK %s, %s", mSavePath, mSaveFile));
    	    File apkfile = new File(mSavePath, mSaveFile);
            if (!apkfile.exists()) 
            {
                    return;
            }
            
    	    Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            mActivity.startActivity(intent);
    }
    
    /**
     * Posts to the UI thread because it is called from the download thread; it dismisses the
     * spinner from startDownload and shows a determinate bar from 0 to 100 that the user cannot
     * dismiss.
     */
    private void showDownloadDialog() 
    {
    	    mActivity.runOnUiThread(new Runnable()
    	    {
    	    	    public void run() 
    	    	    {    	
    	    	    	    if(mDownloadDialog != null)
    	    	    	    {
    	    	    	    		mDownloadDialog.dismiss();
    	    	    	    }
    	    	    	    
				        mDownloadDialog = new ProgressDialog(mActivity);
				        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				        mDownloadDialog.setMessage(mUpdatingMsg);
				        mDownloadDialog.setMax(100);
				        mDownloadDialog.setIndeterminate(false);
				        mDownloadDialog.setCancelable(false);
				        mDownloadDialog.show();
    	    	    }
    	    });
    }
    
    /**
     * Called from the download thread's catch block. Retry restarts at the storage check, and
     * Cancel, offered only when mCancelable is true, resumes the game without updating.
     */
    private void showErrorDialog() 
    {
    	    mActivity.runOnUiThread(new Runnable()
    	    {
    	    	    public void run() 
    	    	    { 
        	    	    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        	        builder.setMessage(mErrorMsg);
        	        builder.setCancelable(false);
        	        builder.setPositiveButton(mRetryText,
        	                        new DialogInterface.OnClickListener() 
        	        	    	{
        	                        public void onClick(DialogInterface dialog, int which) 
        	                        {   
        	                                dialog.dismiss();
        	                                tryDownloading();
        	                        }
        	                    });
        	        if(mCancelable)
        	        {
	        	        builder.setNegativeButton(mCancelText,
	      	                    new DialogInterface.OnClickListener() 
	      	    	    	{
	      	                    public void onClick(DialogInterface dialog, int which) 
	      	                    {
	      	                    	dialog.dismiss();
	      	                    	new ResumeGameRequest().send();
	      	                    }
	      	                });
        	        } 
        	        builder.show();
    	    	    }
    	    });
    }
    
    /**
     * With mCancelable the user may decline, which resumes the game; otherwise the download path
     * begins without asking.
     */
    private void showNoticeDialog() 
    {
    	if(mCancelable)
    	{
	        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
	        builder.setMessage(mUpdateMsg);
	        builder.setCancelable(false);
	        builder.setPositiveButton(mUpdateText,
	                        new DialogInterface.OnClickListener() 
	        	    	{
	                        public void onClick(DialogInterface dialog, int which) 
	                        {
	                                dialog.dismiss();
	                                tryDownloading();
	                        }
	                    });
	        builder.setNegativeButton(mCancelText,
	                    new DialogInterface.OnClickListener() 
	    	    	{
	                    public void onClick(DialogInterface dialog, int which) 
	                    {
	                    	dialog.dismiss();
	                    	new ResumeGameRequest().send();
	                    }
	                });
	
	        builder.show();
    	}
    	else
    	{
    		tryDownloading();
    	}
    }

    /**
     * Builds a dialog, so it must run on the UI thread; its callers are the constructor chain and
     * button clicks. The spinner covers the time until the worker thread posts showDownloadDialog.
     */
    private void startDownload() 
    {
	        mDownloadDialog = new ProgressDialog(mActivity);
	        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        mDownloadDialog.setMessage(mUpdatingMsg);
	        mDownloadDialog.setCancelable(false);
	        mDownloadDialog.show();	
	        new downloadApkThread().start();
    }
    
    /**
     * Gate before every download attempt, including retries; if storage is not writable, its
     * dialog's Retry calls back into this method, so the user can loop until storage becomes
     * available.
     */
    private void tryDownloading()
    {
    		if(!Device.IsExternalStorageWriteable())
    		{
    			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
	        builder.setMessage(mNoStorageMsg);
	        builder.setCancelable(false);
	        builder.setPositiveButton(mRetryText,
	                        new DialogInterface.OnClickListener() 
	        	    	{
	                        public void onClick(DialogInterface dialog, int which) 
	                        {   
	                                dialog.dismiss();
	                                tryDownloading();
	                        }
	                    });
	        if(mCancelable)
	        {
	        	builder.setNegativeButton(mCancelText,
	      	                    new DialogInterface.OnClickListener() 
	      	    	    	{
	      	                    public void onClick(DialogInterface dialog, int which) 
	      	                    {
	      	                    	dialog.dismiss();
	      	                    	new ResumeGameRequest().send();
	      	                    }
	      	                });
	        } 
	        builder.show();
    		}
    		else
    		{
    			startDownload();
    		}
    }
    
    /**
     * Uses UnityPlayer.currentActivity rather than taking an activity argument. runOnUiThread runs
     * the runnable at once when already on the UI thread and otherwise queues it, so whether
     * PauseGameRequest goes out before or after the first dialog depends on the calling thread.
     */
    public static void update(
			String apkUrl, 
			boolean cancelable,
			String noStorageMsg,
			String updateMsg,
			String errorMsg,
			String updatingMsg, 
			String retryText,
			String updateText,
			String cancelText)
    {
    			Log.v("SelUpdater", String.format("update %s, %b", apkUrl, cancelable));
    			UnityPlayer.currentActivity.runOnUiThread(new UpdateRunnable(apkUrl, cancelable, noStorageMsg, updateMsg, errorMsg, updatingMsg, retryText, updateText, cancelText));
            new PauseGameRequest().send();
    }
}
