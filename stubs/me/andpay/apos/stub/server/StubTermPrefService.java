// Stands in for the app's server: the logged-in user's preferences, in memory.
package me.andpay.apos.stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.info.pref.TermPrefService;
import me.andpay.ti.base.AppBizException;

public class StubTermPrefService implements TermPrefService {

	private static final Map<String, String> PREFS = new ConcurrentHashMap<String, String>();

	public String getPreferenceValue(String category, String name) throws AppBizException {
		return PREFS.get(key(category, name));
	}

	public void setPreferenceValue(String category, String name, String value) throws AppBizException {
		PREFS.put(key(category, name), value);
	}

	private static String key(String category, String name) throws AppBizException {
		return StubUserStore.loginUser().userName + "/" + category + "/" + name;
	}
}
