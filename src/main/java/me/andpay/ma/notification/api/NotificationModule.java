package me.andpay.ma.notification.api;

import me.andpay.ma.module.IModule;
import me.andpay.ma.module.ModuleClass;

/**
 * Push notifications through the channel that the load parameters name (CHANNEL_NAME).
 */
@ModuleClass("me.andpay.ma.notification.module.NotificationModuleImpl")
public interface NotificationModule extends IModule {

	/**
	 * Starts the channel; its bind results and messages go to listener.
	 */
	void startNotification(NotificationListener listener);
}
