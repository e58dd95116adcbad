package com.torteren.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞识别结果
 */
public class JsonParser {

	/**
	 * Joins the best candidate word ("w" of the first "cw") of every "ws" entry, e.g.
	 * {"ws":[{"cw":[{"w":"打开"}]},{"cw":[{"w":"电视"}]}]} gives "打开电视". Text that is not such
	 * JSON adds nothing from there on.
	 */
	public static String parseGrammarResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
