/*
 * Receives push events from the Huawei push SDK and reads the payload from the "pushMsg" extra.
 * When the payload yields custom content, that content goes to PushMessageDispatcher as a clicked
 * notification. The payload is expected to be a JSON array whose first element carries the
 * content; any other payload leaves the content empty and nothing is dispatched. Before
 * dispatching, the app context attribute "notificationClicked" is set to "1".
 */
package me.andpay.apos.common.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.huawei.hms.support.api.push.PushReceiver;

import me.andpay.apos.cfc.common.message.model.MessageCallbackType;
import me.andpay.apos.cfc.common.message.processor.PushMessageDispatcher;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class HWNotifyReceiver extends PushReceiver {

    private static final String PUSH_TAG = "PushTag";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Log.e(PUSH_TAG, "收到华为推送消息= event:   " + event.toString());
        Log.e(PUSH_TAG, "收到华为推送消息= bundle\n" + JSON.toJSONString(extras));
        String message = extras.getString("pushMsg");
        Log.e(PUSH_TAG,"收到华为推送消息= message:   \n" + message);
        String customContentStr = "";
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONArray array = new JSONArray(message);
                // Only the first array element is used, and every backslash in its text is removed
                // before it is dispatched.
                customContentStr = array.get(0).toString().replace("\\", "");
            } catch (JSONException e) {
                // A parse failure is only printed; the content stays empty, so the check below
                // skips the dispatch.
                e.printStackTrace();
            }
        }
        Log.e(PUSH_TAG, "onEvent: " + customContentStr);
        if (!TextUtils.isEmpty(customContentStr)) {
            PushMessageDispatcher messageDispatcher = RoboGuiceUtil.getInjectObject(PushMessageDispatcher.class, context);
            AposContextUtil.getAppContext(context).setAttribute("notificationClicked", "1");
            // Title and message are fixed literal strings; only the custom content comes from the
            // push.
            messageDispatcher.context(context)
                    .title("title")
                    .message("message")
                    .customContentString(customContentStr)
                    .messageCallbackType(MessageCallbackType.CLICK)
                    .dispatch();
        }
    }

}
