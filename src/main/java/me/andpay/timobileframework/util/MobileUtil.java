/*
 * Empty public class with no declared members or behaviour.
 */
package me.andpay.timobileframework.util;

public class MobileUtil {
}
