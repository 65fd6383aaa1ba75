/*
 * Unity message CyInitializeResponse with no parameters, sent by CYSDK once both Unity's request
 * and SDK init have happened.
 */
package com.JalreVex.Platform.CY;

import com.JalreVex.Android.UnityProtocalBase;

class CY_InitializeResponse extends UnityProtocalBase
{
	public CY_InitializeResponse() {
	}

	public String getMethodName() { return "CyInitializeResponse"; }
}
