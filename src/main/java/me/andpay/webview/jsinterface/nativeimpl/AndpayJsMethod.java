package me.andpay.webview.jsinterface.nativeimpl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a native method that pages may call by name (methodName, or the method's own name when
 * blank). A crossThread method runs on the main thread, gets the WebView and the invoke id after
 * the page's arguments and answers the page itself; any other method runs on the bridge thread
 * and its return value is the answer. A passFastClick method ignores a repeat call that comes
 * within a short time of the last one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AndpayJsMethod {

	String methodName() default "";

	boolean crossThread() default false;

	boolean passFastClick() default false;
}
