package me.andpay.ma.notification.api;

import java.util.Map;

/**
 * What a notification channel reports: the device bound (or not) to the push service, and the
 * messages that arrive, silently or as a notification that was shown or clicked.
 */
public interface NotificationListener {

	/**
	 * params carries the channel's registration_id.
	 */
	void onBindSuccess(Map<String, String> params);

	void onBindFailed(String bindMsg, String errorCode);

	void onUnBind(String bindMsg, String errorCode);

	/**
	 * 透传消息
	 */
	void onSilentMessage(String customContentString);

	void onNotificationClick(String title, String message, String customContentString);

	void onNotificationArrived(String title, String message, String customContentString);
}
