package me.andpay.ti.lnk.transport.websock.common;

/**
 * Where a network operation failed: while connecting (nothing was sent), or while reading and
 * writing (the request may have reached the server).
 */
public enum NetworkOpPhase {

	CONNECT,

	READ_WRITE;

}
