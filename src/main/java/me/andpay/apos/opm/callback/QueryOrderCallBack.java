/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package me.andpay.apos.opm.callback;

public interface QueryOrderCallBack {
}
