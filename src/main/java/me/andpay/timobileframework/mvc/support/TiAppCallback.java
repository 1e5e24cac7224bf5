/*
 * Single no-argument hook whose implementation supplies the action to run.
 */
package me.andpay.timobileframework.mvc.support;

public interface TiAppCallback {
		
	void callback() ;
	
}
