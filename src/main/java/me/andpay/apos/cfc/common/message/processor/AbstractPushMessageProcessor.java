/*
 * Turns a received push into app state and, where the app's state calls for it, a system
 * notification. build must run first: it keeps the context, message and callback type, and
 * snapshots whether the app is running, in the background and past login. handleMessage then
 * stores the message, logs a receive event and either passes a click to handleClickMessage or
 * picks one of five process hooks from that snapshot. Each hook may call showNotification.
 * Subclasses change the behavior by overriding those hooks, buildIntent and sendWithActivity.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import me.andpay.apos.cfc.common.message.model.BasePushMessage;
import me.andpay.apos.cfc.common.message.model.MessageCallbackType;
import me.andpay.apos.cfc.common.message.model.NotificationMessage;
import me.andpay.apos.cfc.common.message.util.PushMessageCollector;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.cfc.common.util.MessageUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public abstract class AbstractPushMessageProcessor implements PushMessageProcessor {

	protected Context context;

	protected NotificationMessage mNotificationMessage;

	protected MessageCallbackType messageCallbackType;

	private NotificationHandler mNotificationHandler;

    protected boolean afterLogin = false;

    protected boolean applicationRunning = false;

    protected boolean applicationBackground = false;

    protected boolean isNotificationClicked = false;


	@Override
    public PushMessageProcessor build(Context context, NotificationMessage notificationMessage, MessageCallbackType messageCallbackType) {
        this.context = context;
        this.messageCallbackType = messageCallbackType;
        this.mNotificationMessage = notificationMessage;

        // The three state flags are read once here, so a later handleMessage acts on the state at
        // build time, not at handling time.
        applicationRunning = PushMessageHelper.isApplicationRunning(context);

        applicationBackground = PushMessageHelper.isApplicationBroughtToBackground(context);

        afterLogin = PushMessageHelper.isAfterLogin(context);

        isNotificationClicked = messageCallbackType == MessageCallbackType.CLICK;

        // The hook receives the whole message serialized to pretty JSON plus its description; the
        // base version does nothing.
        ParsePushMessage(JacksonSerializer.newPrettySerializer().serializeAsString(notificationMessage),
                notificationMessage.getDescription());

        return this;
    }

    /**
     * Hook for processors that act on the message itself: message is its JSON, content its
     * description.
     */
    protected void ParsePushMessage(String message, String content) {
    }

    @Override
    public void handleMessage() {
        // Storing the message first lets NotificationClickReceiver find it later under the
        // "pushMessage" attribute when the notification is tapped.
        setMessageStatus();

        collectPushEvent(mNotificationMessage);

        if(messageCallbackType == MessageCallbackType.CLICK){
            handleClickMessage();
        }else {

            // Order matters: "not running" is checked first, then the foreground/background and
            // login split. Example: running, in the background, not logged in, type ARRIVED falls
            // to processAppRunBackgroundBeforeLogin, which shows nothing.
            if (! applicationRunning ) {
                processAppNotRunning();
            } else if(! applicationBackground && afterLogin){
                processAppRunningForegroundAfterLogin();
            } else if( applicationBackground && afterLogin){
                processAppRunningBackgroundAfterLogin();
            } else if(applicationBackground){
                processAppRunBackgroundBeforeLogin();
            }else {
                processAppRunForegroundBeforeLogin();
            }
        }

    }

    private void setMessageStatus(){
        AposContextUtil.getAppContext(context.getApplicationContext()).setAttribute("pushMessage", mNotificationMessage);
        MessageUtil.saveHasFlow(context);
        // The event object posted here is a String holding the class name of
        // NotificationMessageProcessor.
        EventBus.getDefault().post(NotificationMessageProcessor.class.getName());
    }


    protected void processAppRunForegroundBeforeLogin() {
		showNotification();
	}

	protected void processAppRunBackgroundBeforeLogin(){
        // This branch is never reached with CLICK, so only types other than ARRIVED, such as
        // SILENT, raise a notification here.
        if(messageCallbackType != MessageCallbackType.ARRIVED){
            showNotification();
        }
    }

    protected void processAppNotRunning() {
		showNotification();
	}

    protected void processAppRunningForegroundAfterLogin(){
        // In the foreground after login, a notification is shown only when the message's showFront
        // is "1"; otherwise this processor posts nothing.
        if("1".equals(mNotificationMessage.getShowFront())){
            showNotification();
        }
    }

    protected void processAppRunningBackgroundAfterLogin(){
        if(messageCallbackType != MessageCallbackType.ARRIVED){
            showNotification();
        }
    }

	protected void showNotification() {
        // The handler is injected lazily on first use and kept, so repeated shows reuse one
        // NotificationHandler.
        if(mNotificationHandler == null){
            mNotificationHandler = RoboGuiceUtil.getInjectObject(NotificationHandler.class, context);
        }

        Intent intent = buildIntent();

        // open must come before buildNotification, which reads its context, title and description;
        // show then posts the notification that buildNotification stored.
        mNotificationHandler
                .open(context, buildNotificationTitle(mNotificationMessage), buildNotificationDescription(mNotificationMessage))
                .buildNotification(sendWithActivity(), intent)
                .show();

    }

    /**
     * false makes the notification fire a broadcast PendingIntent, which matches the default
     * buildIntent that targets NotificationClickReceiver; an override that returns an activity
     * intent needs this to return true.
     */
    protected boolean sendWithActivity() {
        return false;
    }

    protected Intent buildIntent() {
        return new Intent(context, NotificationClickReceiver.class);

    }

	private String buildNotificationTitle(BasePushMessage pushMessage){
		String contentTitle = "你有一条新的消息！";
		// A blank or missing title falls back to fixed default text; the description below follows
		// the same rule.
		if(StringUtil.isNotBlank(pushMessage.getTitle())) {
			contentTitle = pushMessage.getTitle();
		}
        return contentTitle;
	}

	private String buildNotificationDescription(BasePushMessage pushMessage){
		String description = "想了解更多，请点击查看。";
		if(StringUtil.isNotBlank(pushMessage.getDescription())){
			description = pushMessage.getDescription();
		}
		return description;
	}

	private void collectPushEvent(NotificationMessage notificationMessage){
        PushMessageCollector.collectPushEvent(notificationMessage, "a_receiveNotificationInActive");
    }

}
