/*
 * The two run modes, CLIENT and SERVER.
 */
package me.andpay.ti.lnk.rpc;

public enum RunMode {
	
	CLIENT,
	
	SERVER;

}
