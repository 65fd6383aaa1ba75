/*
 * A Unity protocol message whose method name is PauseGameRequest.
 */
package com.JalreVex.Android;

class PauseGameRequest extends UnityProtocalBase
{
	@Override
	public String getMethodName()
	{
		return "PauseGameRequest";
	}
}
