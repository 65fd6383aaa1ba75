/*
 * Carries one dialog's OK-or-cancel answer back under a method name, adding the boolean as a
 * parameter before the base class send runs.
 */
package com.JalreVex.Android;

public class AlertDialogResponse extends UnityProtocalBase 
{
	public AlertDialogResponse(boolean isOkPressed)
	{
		pressOKNotCancel = isOkPressed;
	}
	
	public AlertDialogResponse(boolean isOkPressed, String methodName)
	{
		pressOKNotCancel = isOkPressed;
		this.methodName = methodName;
	}

	@Override
	public String getMethodName()
	{
		return methodName;
	}
	
	@Override
	public void send()
	{
		callWrapper.addParameter(pressOKNotCancel);
		super.send();
	}
	boolean pressOKNotCancel = false;
	/**
	 * Default callback name, kept by the one-argument constructor; the two-argument constructor
	 * replaces it.
	 */
	String methodName = "OnAlertDialogResponse";
}
