/*
 * String names for the three local routing channels.
 */
package me.andpay.apos.common.route.consts;

public interface LocalChannelNames {
	// begin local
	String HOME_TAB_INDEX = "homeTabIndex";
	String WEB_POP_WINDOW = "webPopWindow"; 
	String OPEN_APP = "openApp"; 
	
}
