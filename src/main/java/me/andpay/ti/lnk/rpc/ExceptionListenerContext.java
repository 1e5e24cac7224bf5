package me.andpay.ti.lnk.rpc;

/**
 * One context is kept across all attempts of one call and handed to each exception listener.
 */
public class ExceptionListenerContext {

}
