package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * A credit page of the app's assets, read as its script (www/js/ci.js) reads it, since Robolectric
 * runs no script: the calls its data-load elements make on opening, its forms' fields and the
 * call, kept values and next page of each, its links. Calls go through the app's network plugin
 * as cordova.exec hands them, with the values kept as the script keeps them.
 */
class CreditPages {

	private static final Pattern TAG = Pattern.compile("<(form|div|img|a)\\b([^>]*)>");

	private static final Pattern ATTR = Pattern.compile("([\\w-]+)(?:=(\"[^\"]*\"|'[^']*'))?");

	private static final Pattern INPUT = Pattern.compile("<input name=\"(\\w+)\"");

	private final CordovaWebView webView;

	private final CordovaPlugin plugin;

	private final Map<String, Object> kept = new HashMap<String, Object>();

	CreditPages(CordovaWebView webView) {
		this.webView = webView;
		this.plugin = webView.getPluginManager().getPlugin("CDVNetWorkRequestPlugin");
	}

	static String read(String path) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/** The page the web view shows, with Cordova's script and the pages' one. */
	static String page(String url) throws Exception {
		String html = read(url.replace("file:///android_asset/", ""));
		assertTrue(html.contains("<script src=\"../cordova.js\">") && html.contains("<script src=\"../js/ci.js\">"));
		assertTrue(read("www/cordova.js").contains("cordova.exec"));
		return html;
	}

	static List<Map<String, String>> elements(String html, String tag) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Matcher m = TAG.matcher(html); m.find();) {
			if (m.group(1).equals(tag)) {
				Map<String, String> attrs = new HashMap<String, String>();
				for (Matcher a = ATTR.matcher(m.group(2)); a.find();) {
					attrs.put(a.group(1), a.group(2) == null ? "" : a.group(2).substring(1, a.group(2).length() - 1));
				}
				found.add(attrs);
			}
		}
		return found;
	}

	/** The page a link of the given word leads to. */
	static String link(String html, String word) {
		Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + word + "</a>").matcher(html);
		assertTrue(word, m.find());
		return m.group(1);
	}

	/** The fields of the page's form that calls the given method. */
	static List<String> fields(String html, String method) {
		int start = html.indexOf("data-method=\"" + method + "\"");
		String form = html.substring(start, html.indexOf("</form>", start));
		List<String> names = new ArrayList<String>();
		for (Matcher m = INPUT.matcher(form); m.find();) {
			names.add(m.group(1));
		}
		return names;
	}

	static Map<String, String> form(String html, String method) {
		for (Map<String, String> form : elements(html, "form")) {
			if (method.equals(form.get("data-method"))) {
				return form;
			}
		}
		throw new AssertionError("no form calling " + method);
	}

	/** Makes the calls of the page's data-load elements as the page opens; gives their results. */
	List<JSONObject> open(String html) throws Exception {
		List<JSONObject> results = new ArrayList<JSONObject>();
		for (String tag : new String[] { "div", "img" }) {
			for (Map<String, String> el : elements(html, tag)) {
				if (el.containsKey("data-load")) {
					// a call that fails shows its message on the page, which stays
					PluginResult answer = invoke(args(el, new JSONObject()));
					results.add(answer.getStatus() == PluginResult.Status.OK.ordinal() ? keep(el, answer) : null);
				}
			}
		}
		return results;
	}

	/** Submits the form as the script does; gives the page it goes on to (or the result as JSON text). */
	String submit(Map<String, String> form, JSONObject typed) throws Exception {
		JSONObject result = call(form, typed);
		if (form.containsKey("data-bridge")) {
			return result.toString();
		}
		if (form.containsKey("data-branch")) {
			for (String branch : form.get("data-branch").split(";")) {
				String[] b = branch.split(":");
				if (result.optBoolean(b[0])) {
					return b[1];
				}
			}
		}
		return form.get("data-next");
	}

	/** Submits the form as the script does when the plugin refuses; gives the message the page shows. */
	String refused(Map<String, String> form, JSONObject typed) throws Exception {
		PluginResult answer = invoke(args(form, typed));
		assertEquals(PluginResult.Status.ERROR.ordinal(), answer.getStatus());
		return answer.getStrMessage();
	}

	JSONObject call(Map<String, String> el, JSONObject typed) throws Exception {
		PluginResult answer = invoke(args(el, typed));
		assertEquals(answer.getStrMessage(), PluginResult.Status.OK.ordinal(), answer.getStatus());
		return keep(el, answer);
	}

	private JSONObject keep(Map<String, String> el, PluginResult answer) throws Exception {
		JSONObject result = new JSONObject(answer.getStrMessage());
		for (String name : split(el.get("data-keep"))) {
			if (result.has(name)) {
				kept.put(name, result.get(name));
			}
		}
		return result;
	}

	private JSONArray args(Map<String, String> el, JSONObject typed) throws Exception {
		JSONObject params = el.containsKey("data-params") ? new JSONObject(el.get("data-params")) : new JSONObject();
		for (String name : split(el.get("data-with"))) {
			params.put(name, kept.get(name));
		}
		for (java.util.Iterator<String> names = typed.keys(); names.hasNext();) {
			String name = names.next();
			params.put(name, typed.get(name));
		}
		JSONArray args = new JSONArray().put(el.get("data-action")).put(el.get("data-method"));
		if (params.length() > 0) {
			args.put(params);
		}
		return args;
	}

	private static String[] split(String names) {
		return names == null || names.isEmpty() ? new String[0] : names.split(",");
	}

	PluginResult invoke(JSONArray args) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final PluginResult[] answer = new PluginResult[1];
		assertNotNull(plugin);
		assertTrue(plugin.execute("invokeAction", args, new CallbackContext("1", webView) {
			@Override
			public void sendPluginResult(PluginResult pluginResult) {
				answer[0] = pluginResult;
				done.countDown();
			}
		}));
		assertTrue(done.await(30, TimeUnit.SECONDS));
		return answer[0];
	}
}
