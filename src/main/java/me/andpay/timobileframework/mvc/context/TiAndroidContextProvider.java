package me.andpay.timobileframework.mvc.context;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Type 1 is a map in memory; type 3 is stored in the SharedPreferences of the given name, where
 * every value is kept as its string.
 */
public class TiAndroidContextProvider implements TiContextProvider {

	private TiContext applicationContext = new MemoryContext();

	private TiContext applicationConfig;

	public TiAndroidContextProvider(Application application, String sharedPreferencesName) {
		this.applicationConfig = new PreferencesContext(
				application.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE));
	}

	public TiContext provider(int type) {
		switch (type) {
		case 1:
			return applicationContext;
		case 3:
			return applicationConfig;
		default:
			throw new IllegalArgumentException("unknown context type " + type);
		}
	}

	static abstract class AbstractContext implements TiContext {

		public void setAttribute(Map<String, Object> attributes) {
			for (Map.Entry<String, Object> entry : attributes.entrySet()) {
				setAttribute(entry.getKey(), entry.getValue());
			}
		}
	}

	static class MemoryContext extends AbstractContext {

		private Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

		public Object getAttribute(String name) {
			return attributes.get(name);
		}

		public void setAttribute(String name, Object value) {
			if (value == null) {
				attributes.remove(name);
			} else {
				attributes.put(name, value);
			}
		}

		public void removeAttribute(String name) {
			attributes.remove(name);
		}

		public void inValidate() {
			attributes.clear();
		}
	}

	static class PreferencesContext extends AbstractContext {

		private SharedPreferences preferences;

		PreferencesContext(SharedPreferences preferences) {
			this.preferences = preferences;
		}

		public Object getAttribute(String name) {
			return preferences.getString(name, null);
		}

		public void setAttribute(String name, Object value) {
			if (value == null) {
				removeAttribute(name);
			} else {
				preferences.edit().putString(name, String.valueOf(value)).commit();
			}
		}

		public void removeAttribute(String name) {
			preferences.edit().remove(name).commit();
		}

		public void inValidate() {
			preferences.edit().clear().commit();
		}
	}

}
