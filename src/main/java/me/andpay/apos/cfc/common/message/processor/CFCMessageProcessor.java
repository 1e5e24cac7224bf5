/*
 * Push handler for CFC notifications. On parse it deserializes the JSON message, flags that flow
 * content exists and posts an EventBus event. Each app-state handler then either hands the parsed
 * message to a MessagePullCenter that it looks up lazily, or shows or opens a notification. When
 * opened, the notification leads to the wealth window tab.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.Intent;
import android.support.annotation.NonNull;

import de.greenrobot.event.EventBus;

import me.andpay.apos.cfc.common.message.engine.MessagePullCenter;
import me.andpay.apos.cfc.common.message.model.NotificationPushMessage;
import me.andpay.apos.cfc.common.message.util.PushMessageCollector;
import me.andpay.apos.cfc.common.util.MessageUtil;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class CFCMessageProcessor extends AbstractPushMessageProcessor {

    /**
     * Raw JSON of the last parsed push. It is reused as the pushMessage intent extra and in click
     * analytics.
     */
    private String message;
    /**
     * Parsed form of message that is passed to MessagePullCenter.updateMessage.
     */
    private NotificationPushMessage cfcPushMessage;
    /**
     * Looked up from RoboGuice on first use by any state handler, then reused.
     */
    private MessagePullCenter messagePullCenter;

    @Override
    protected void ParsePushMessage(String message, String content) {
        this.message = message;
        // Deserializes the raw message; the content argument is not read.
        cfcPushMessage = JacksonSerializer.newPrettySerializer().deserialize(NotificationPushMessage.class,message);

        MessageUtil.saveHasFlow(context);

        // The event is the class name as a String, so subscribers match on that value.
        EventBus.getDefault().post(CFCMessageProcessor.class.getName());
    }

    @Override
    protected Intent buildIntent() {
        return getIntent();
    }

    @NonNull
    private Intent getIntent() {
        // If the app is running in the foreground, this bare intent is returned with only the
        // pushMessage extra.
        Intent intent = new Intent();
        // If the app is not running, the intent starts at FirstPageActivity and requests the
        // wealth window tab.
        if (!applicationRunning) {
            intent = new Intent(context, FirstPageActivity.class);
            intent.putExtra("frontFragmentTag", HomePageActivity.TAG_WEALTHWINDOW);
        } else if (applicationBackground) {
            if (afterLogin) {
                intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("frontFragmentTag",
                        HomePageActivity.TAG_WEALTHWINDOW);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(context, FirstPageActivity.class);
                intent.putExtra("frontFragmentTag",
                        HomePageActivity.TAG_WEALTHWINDOW);
            }
        }

        // A blank message leaves the pushMessage extra off.
        if (null != intent && StringUtil.isNotBlank(message)) {
            intent.putExtra("pushMessage", message);
        }
        return intent;
    }


    @Override
    protected void processAppRunningForegroundAfterLogin() {
    	if(messagePullCenter == null){
    		messagePullCenter = RoboGuiceUtil.getInjectObject(MessagePullCenter.class, context);
    	}
    	messagePullCenter.updateMessage(cfcPushMessage, context);
    }
    @Override
    protected void processAppRunForegroundBeforeLogin() {
    	if(messagePullCenter == null){
    		messagePullCenter = RoboGuiceUtil.getInjectObject(MessagePullCenter.class, context);
    	}
    	messagePullCenter.updateMessage(cfcPushMessage, context);
        
    }

    @Override
    protected void processAppRunningBackgroundAfterLogin() {
        // The base behaviour runs first, then the message store is updated with the parsed push.
        super.processAppRunningBackgroundAfterLogin();
    	if(messagePullCenter == null){
    		messagePullCenter = RoboGuiceUtil.getInjectObject(MessagePullCenter.class, context);
    	}
    	messagePullCenter.updateMessage(cfcPushMessage, context);
        
    }

    @Override
    protected void processAppRunBackgroundBeforeLogin() {
        // After the base behaviour, a clicked notification opens its screen at once; otherwise a
        // notification is shown.
        super.processAppRunBackgroundBeforeLogin();
        if (isNotificationClicked) {
            handleClickMessage();
        } else {
            showNotification();
        }
    }

    @Override
    public void handleClickMessage() {
        // Records the click as a_clickBackgroundNotification before the activity is started.
        PushMessageCollector.collectPushEvent(mNotificationMessage, "a_clickBackgroundNotification");
        Intent intent =  getIntent();
        context.startActivity(intent);
    }

    @Override
    protected boolean sendWithActivity() {
        // Returns true, while InfoFlowProcessor and RealNameNotifyProcessor return false.
        return true;
    }
}
