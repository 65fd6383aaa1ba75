/*
 * Base for messages to a Unity receiver: subclasses name the method and fill callWrapper, and send
 * addresses it to GameMain unless overridden.
 */
package com.JalreVex.Android;

public abstract class UnityProtocalBase 
{
	protected UnityCallWrapper callWrapper;
	
	public UnityProtocalBase()
    {
        callWrapper = new UnityCallWrapper();
    }
	
    public abstract String getMethodName();
	
    public String getReceiverName()
    {
        return "GameMain";
    }

	public void send()
    {
        callWrapper.setGameObjectName(getReceiverName());
        callWrapper.setMethodName(getMethodName());
        callWrapper.invoke();
    }	
}
