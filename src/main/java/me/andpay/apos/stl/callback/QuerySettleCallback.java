/*
 * Empty interface, with no methods, that the settlement query callbacks implement.
 */
package me.andpay.apos.stl.callback;

public interface QuerySettleCallback {
}
