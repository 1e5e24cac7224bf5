package me.andpay.ti.util;

import org.json.JSONException;

/**
 * {@link org.json.JSONArray} of the JSON that the web pages send.
 */
public class JSONArray extends org.json.JSONArray {

	public JSONArray() {
		super();
	}

	public JSONArray(String json) throws JSONException {
		super(json);
	}
}
