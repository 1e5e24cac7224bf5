/*
 * Lazily created singleton that adds no behaviour to NativeRouterChannel. RouterChannelFactory
 * returns it for routes that SchemeChecker reports as app routes.
 */
package me.andpay.ma.pagerouter.module.factory;

/**
 * App内激活页面类
 */
public final class AppRouterChannel extends NativeRouterChannel {

    private final static String TAG = "AppRouterChannel";

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees the fully
     * constructed instance.
     */
    private volatile static AppRouterChannel sAppRouterChannel;

    public static AppRouterChannel getInstance() {
        if (sAppRouterChannel == null) {
            synchronized (AppRouterChannel.class) {
                if (sAppRouterChannel == null) {
                    sAppRouterChannel = new AppRouterChannel();
                }
            }
        }
        return sAppRouterChannel;
    }

    private AppRouterChannel(){}
}
