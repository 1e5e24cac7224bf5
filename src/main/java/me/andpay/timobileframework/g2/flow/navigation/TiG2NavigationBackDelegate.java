/*
 * Receives data passed back when navigation returns to this activity.
 */
package me.andpay.timobileframework.g2.flow.navigation;

public interface TiG2NavigationBackDelegate<T> {

    public void setNavigationBackData(T modelData);

}
