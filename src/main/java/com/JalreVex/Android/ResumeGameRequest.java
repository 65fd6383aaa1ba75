/*
 * A Unity protocol message whose method name is ResumeGameRequest.
 */
package com.JalreVex.Android;

class ResumeGameRequest extends UnityProtocalBase
{
	@Override
	public String getMethodName()
	{
		return "ResumeGameRequest";
	}
}
