/*
 * Rewrites two JSON replies into an older field layout. Goods lists get camelCase item keys and
 * the list packed as a string. Token-verify replies get channel_id and opcode lifted out of data.
 * Both methods catch JSONException, print it and return whatever was built so far.
 */
package com.JalreVex.Platform.CY;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToOldJson {
	
	/*
	 * {"state_code":"1","message":"1","time":1431682324,"data":[{"goods_price":3,
	 * "goods_register_id":"G00624","goods_number":1000,"goods_id":"G00624","goods_icon"
	 * :"icon.png","goods_describe":"item2","goods_name":"item2","type":1}]}
	 */
	public static String toGoods(String data) {
		JSONObject back = new JSONObject();
		try {
			
			JSONObject obj = new JSONObject(data);
			
			// A missing or non-array data key throws here, before anything is put into back, so
			// the result is "{}".
			JSONArray dataObj = obj.getJSONArray("data");
			
			JSONArray dataStrs = new JSONArray();
			
			for (int i = 0; i < dataObj.length(); i++) {
				JSONObject goodObj = dataObj.getJSONObject(i);
				JSONObject goodsData = new JSONObject();
				goodsData.put("goodsPrice", goodObj.get("goods_price"));
				goodsData.put("goodsRegisterId", goodObj.get("goods_register_id"));
				goodsData.put("goodsNumber", goodObj.get("goods_number"));
				goodsData.put("goodsId", goodObj.get("goods_id"));
				goodsData.put("goodsIcon", goodObj.get("goods_icon"));
				goodsData.put("goodsDescribe", goodObj.get("goods_describe"));
				goodsData.put("goodsName", goodObj.get("goods_name"));
				goodsData.put("type", goodObj.get("type"));
				dataStrs.put(goodsData);
			}
			
			// getInt also accepts a numeric string, so the sample's state_code "1" becomes the
			// number 1.
			back.put("state_code", obj.getInt("state_code"));
			back.put("msg", obj.getString("message"));
			// The item array is stored as its JSON text, so readers get a string, not an array; an
			// empty list yields "data":"[]".
			back.put("data", dataStrs.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return back.toString();
	}

	public static String toTokenVerify(String data) {
		JSONObject back = new JSONObject();
		try {
			JSONObject obj = new JSONObject(data);
			JSONObject dataObj = obj.getJSONObject("data");
			// Unlike toGoods, state_code stays a string, message keeps its name, and data keeps
			// only validateInfo.
			back.put("state_code", obj.getString("state_code"));
			back.put("message", obj.getString("message"));
			JSONObject dataJ = new JSONObject();
			dataJ.put("validateInfo",dataObj.getString("validateInfo"));
			back.put("data",dataJ);
			back.put("channel_id", dataObj.getString("channel_id"));
			back.put("opcode", dataObj.getString("opcode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return back.toString();		
	}
			
}
