/*
 * Builds and shows the Android alert dialog on the UI thread and sends an AlertDialogResponse for
 * each user answer: true for OK, and false for the cancel button or the back key.
 */
package com.JalreVex.Android;

import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

class AlertDialogRunnable implements Runnable
{
	AlertDialogRunnable(String responseMethodName, String title, String message, String okText, String cancelText)
	{
		this.responseMethodName = responseMethodName;
		this.title = title;
		this.message = message;
		this.okText = okText;
		this.cancelText = cancelText;
	}

	@Override
	public void run()
	{
		Log.v("AlertDialog", String.format("Do show %s %s %s %s %s", responseMethodName, title, message, okText, cancelText));
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UnityPlayer.currentActivity);
		// A null title, message or button text leaves that part out; with both button texts null
		// the dialog has no buttons and only the back key answers.
		if(title != null)
		{
			builder.setTitle(title);
		}
		if(message != null)
		{
			builder.setMessage(message);
		}
		if(okText != null)
		{
			builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					new AlertDialogResponse(true, responseMethodName).send();
					// dismiss does not fire the cancel listener below, so an OK press sends only
					// true.
					dialog.dismiss();
				}
			});
		}
		if(cancelText != null)
		{
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					new AlertDialogResponse(false, responseMethodName).send();
					dialog.dismiss();
				}
			});
		}
		// The back key cancels the dialog; that answers like the cancel button.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				new AlertDialogResponse(false, responseMethodName).send();
			}
		});
		android.app.AlertDialog dialog = builder.show();
		// Touches outside the dialog do not cancel it, so only the buttons and the back key
		// produce a response.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	String responseMethodName;
	String title;
	String message;
	String okText;
	String cancelText;
}
