/*
 * Unity message CyPurchaseResponse carrying one integer code, which send() adds to callWrapper
 * before the base send delivers it.
 */
package com.JalreVex.Platform.CY;

import android.util.Log;

import com.JalreVex.Android.UnityProtocalBase;

class CY_BuyResultResponse extends UnityProtocalBase {
	int code;

	public CY_BuyResultResponse(int code) {
		this.code = code;
	}

	public String getMethodName() {
		return "CyPurchaseResponse";
	}

	public void send() {
		callWrapper.addParameter(code);

		super.send();
		Log.e("CYSDK", "CyPurchaseResponse");
	}
}
