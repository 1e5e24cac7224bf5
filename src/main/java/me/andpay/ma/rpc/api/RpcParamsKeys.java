/*
 * Keys for the init parameter map: the trust-all flag, the exception listener map and the two
 * server URLs.
 */
package me.andpay.ma.rpc.api;

public interface RpcParamsKeys {
    String ADDDRESS_TRUST_ALL = "trustAll";
    String EXCEPTION_LISTENER = "exception_listener";
    String CLIENT_SSL_URL = "clinet_ssl_url";
    String SIMPLE_SLL_URL = "simple_ssl_url";
}
