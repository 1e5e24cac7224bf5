package me.andpay.ti.lnk.rpc.proxy;

/**
 * Makes the forwarders of a proxy server, which pass requests on to other servers.
 */
public interface ProxyForwarderFactory {

}
