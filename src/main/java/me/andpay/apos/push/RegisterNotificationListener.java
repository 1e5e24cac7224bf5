/*
 * Receives push-channel callbacks and turns them into app state and events. Bind results update
 * the stored bound flag through PushMessageHelper and publish a pushBind_success or
 * pushBind_failed application event; a successful bind also registers the device with
 * MessagePullCenter. Silent, arrived and clicked messages are checked for validity and forwarded
 * to PushMessageDispatcher with a callback type. The pull center and dispatcher are fetched lazily
 * from RoboGuice on first use and cached in fields, so all calls share the constructor's context.
 */
package me.andpay.apos.push;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cfc.common.message.engine.MessagePullCenter;
import me.andpay.apos.cfc.common.message.model.MessageCallbackType;
import me.andpay.apos.cfc.common.message.processor.PushMessageDispatcher;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.cfc.common.message.util.PushMessagePrivateHelper;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ma.notification.api.NotificationListener;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class RegisterNotificationListener implements  NotificationListener {
    public static final String TAG = "RegisterNotificationListener";

    private Context context;
    /**
     * Channel code given at construction; added to every bind-success parameter map under the key
     * bindChannelCode.
     */
    private String bindChannelCode;

    private MessagePullCenter messagePullCenter;
    private PushMessageDispatcher mPushMessageDispatcher;


    public RegisterNotificationListener(Context context, String bindChannelCode) {
        this.context = context;
        this.bindChannelCode = bindChannelCode;
    }
    
    @Override
    public void onBindSuccess(Map<String, String> params) {
        Log.e("PushTag", "onBindSuccess"+bindChannelCode);
        PushMessageHelper.setBind(context,true);

        // Injected only on the first successful bind and reused afterwards.
        if (this.messagePullCenter == null) {
            this.messagePullCenter = RoboGuiceUtil.getInjectObject(MessagePullCenter.class, context);
        }

        // Callers may pass null; an empty map is created so the channel code can always be added,
        // and the same map goes to both the pull center and the event.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("bindChannelCode", bindChannelCode);

        messagePullCenter.bindPushDevice(context, params);
        EventPublisherManager.getInstance().publishApplicationEventImmediately("pushBind_success", params);
    }

    @Override
    public void onBindFailed(String bindMsg, String errorCode) {
        Log.e("PushTag", "onBindFailed");
        PushMessageHelper.setBind(context,false);


        Map<String, String> params = new HashMap<String, String>();
        params.put("errorCode",errorCode);

        EventPublisherManager.getInstance().publishApplicationEventImmediately("pushBind_failed", params);
    }

    @Override
    public void onUnBind(String bindMsg,String errorCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("errorCode",errorCode);

        // Only a blank or "0" error code clears the bound flag; any other code leaves it as it
        // was, though the failed event is published either way.
        if(StringUtil.isBlank(errorCode) || "0".equals(errorCode)){
            PushMessageHelper.setBind(context,false);
        }

        EventPublisherManager.getInstance().publishApplicationEventImmediately("pushBind_failed", params);
    }

    @Override
    public void onSilentMessage(String customContentString) {
        Log.e("PushTag", "onSilentMessage:" + customContentString);
        this.dispatchMessage(customContentString, MessageCallbackType.SILENT);
    }

    @Override
    public void onNotificationClick(String title, String message, String customContentString) {
        Log.e("PushTag", "onNotificationClick: " +message + "..." + customContentString);
        // Records in the app context that the user opened a notification, before the message is
        // dispatched.
        AposContextUtil.getAppContext(context).setAttribute("notificationClicked", "1");
        this.dispatchMessage(title, message, customContentString, MessageCallbackType.CLICK);
    }

    @Override
    public void onNotificationArrived(String title, String message, String customContentString) {
        Log.e("PushTag", "onNotificationArrived: "  + message + "..." + customContentString);
        this.dispatchMessage(title, message, customContentString, MessageCallbackType.ARRIVED);
    }

    /**
     * Silent messages carry no title or text, so null is passed for both.
     */
    private void dispatchMessage(String customContentString, MessageCallbackType messageCallbackType) {
        dispatchMessage(null, null, customContentString, messageCallbackType);
    }


    private void dispatchMessage(String title ,String message, String customContentString, MessageCallbackType messageCallbackType) {

        // Invalid content is dropped without notice: no dispatcher is fetched and nothing is
        // forwarded.
        if (!PushMessagePrivateHelper.isMessageValid(context, customContentString)){
            return;
        }

        if (this.mPushMessageDispatcher == null) {
            this.mPushMessageDispatcher = RoboGuiceUtil.getInjectObject(PushMessageDispatcher.class, context);
        }

        // Chained setters configure the dispatcher with this message before dispatch() hands it
        // on.
        mPushMessageDispatcher.context(context)
                .title(title)
                .message(message)
                .customContentString(customContentString)
                .messageCallbackType(messageCallbackType)
                .dispatch();
    }

}
