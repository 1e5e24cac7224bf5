/*
 * Runtime method marker. CDVNetWorkRequestPlugin sends no reply for such methods, leaving them to
 * answer through their actionCallback field.
 */
package me.andpay.cordova.plugin.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Asynchronous {

}
