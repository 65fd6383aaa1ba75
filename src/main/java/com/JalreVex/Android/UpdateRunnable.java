/*
 * Carries the nine SelfUpdater arguments so the updater can be built later on the UI thread, where
 * SelfUpdater.update posts this runnable.
 */
package com.JalreVex.Android;

import com.unity3d.player.UnityPlayer;

class UpdateRunnable implements Runnable 
{
	public UpdateRunnable(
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
		this.apkUrl = apkUrl;
		this.cancelable = cancelable;
		this.noStorageMsg = noStorageMsg;
		this.updateMsg = updateMsg;
		this.errorMsg = errorMsg;
		this.updatingMsg = updatingMsg;
		this.retryText = retryText;
		this.updateText = updateText;
		this.cancelText = cancelText;
	}

	/**
	 * Constructing SelfUpdater is the whole action, since its constructor starts the prompt or the
	 * download; the instance is not kept, and the activity is read from
	 * UnityPlayer.currentActivity when this runs, not when it was queued.
	 */
	@Override
    public void run() 
    {
        new SelfUpdater(
        		UnityPlayer.currentActivity, 
        		apkUrl,
        		cancelable,
        		noStorageMsg,
            updateMsg,
        		errorMsg,
        		updatingMsg,
        		retryText,
        		updateText,
        		cancelText);
    }

	String apkUrl;
	boolean cancelable;
	String noStorageMsg;
	String updateMsg;
	String errorMsg;
	String updatingMsg;
	String retryText;
	String updateText;
	String cancelText;
}
