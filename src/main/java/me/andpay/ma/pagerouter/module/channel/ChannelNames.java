/*
 * Names of the built-in channels; they key RouterChannelFactory's default map.
 */
package me.andpay.ma.pagerouter.module.channel;

public class ChannelNames {

    public static final String WEB = "web";
    public static final String WEEX = "weex";
    public static final String APP = "app";

}
