package me.andpay.ti.util;

import org.json.JSONException;

/**
 * {@link org.json.JSONObject} whose nested arrays are read as {@link JSONArray}.
 */
public class JSONObject extends org.json.JSONObject {

	public JSONObject() {
		super();
	}

	public JSONObject(String json) throws JSONException {
		super(json);
	}

	@Override
	public JSONArray getJSONArray(String name) throws JSONException {
		return new JSONArray(super.getJSONArray(name).toString());
	}
}
