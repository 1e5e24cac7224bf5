/*
 * Keeps client cookies in a plain in-memory HashMap; saving an existing key overwrites its value.
 */
package me.andpay.ti.lnk.rpc.client;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.lnk.rpc.ClientCookieStorage;

public class MemoryClientCookieStorage implements ClientCookieStorage {

	private Map<String, String> cookies = new HashMap<String, String>();
	
	@Override
	public void saveCookie(String key, String value) {
		cookies.put(key, value);
	}

	public void saveCookies(Map<String, String> map) {
		cookies.putAll(map);
	}

	@Override
	public Map<String, String> getCookies() {
		// Returns the live map, so a caller's changes alter the stored cookies.
		return cookies;
	}

}
