package me.andpay.webview.jsinterface.js;

/**
 * A script plug-in: the script that is run in each page once it has loaded.
 */
public interface AndpayJsInterface {

	public String injectJsInterface();
}
