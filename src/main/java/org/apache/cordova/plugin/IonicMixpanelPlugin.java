/*
 * Forwards an analytics event from JavaScript to the native event publisher, prefixing its name.
 * The action name is ignored and every call reports success.
 */
package org.apache.cordova.plugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IonicMixpanelPlugin extends CordovaPlugin {
    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Argument 0 is read only to require its presence; a missing one throws JSONException.
        args.getString(0);
        String eventName = args.getString(1);
        JSONObject params = args.getJSONObject(2);
        Map<String,String> paramMap = new HashMap<String,String>();
        for (Iterator iterator = params.keys(); iterator.hasNext();) {
            String key = (String)iterator.next();
            Object obj = params.get(key);
            // Every value is stored as its string form.
            paramMap.put(key,obj.toString());
        }
        String mixpanelPrefix = paramMap.get("mixPanelPrefix");
        // For example, prefix "app" and event "login" give "app_login"; with no prefix key the
        // result is "null_login".
        eventName = mixpanelPrefix + "_" + eventName;
        EventPublisherManager.getInstance().publishOriginalEvent(eventName, paramMap);
        return true;
    }
}
