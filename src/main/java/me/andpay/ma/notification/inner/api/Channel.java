/*
 * Notification channel contract: start takes a property map and a listener to report to, and stop
 * shuts the channel down.
 */
package me.andpay.ma.notification.inner.api;

import java.util.Map;

import me.andpay.ma.notification.api.NotificationListener;

public interface Channel {

  void start(final Map<String, Object> props, final NotificationListener listener);

  void stop();
}
