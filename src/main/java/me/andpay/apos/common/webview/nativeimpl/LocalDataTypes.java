/*
 * String codes for local data types: MEMORY is "0" and SP is "1".
 */
package me.andpay.apos.common.webview.nativeimpl;

public interface LocalDataTypes {

    String MEMORY = "0";
    String SP = "1";
}
