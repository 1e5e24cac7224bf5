/*
 * Declares a class with no fields, methods or nested types.
 */
package me.andpay.apos.common.util;

public class TrimUtil {

}
