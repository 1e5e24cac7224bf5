/*
 * Holds one string-to-string view configuration map.
 */
package me.andpay.ac.term.api.accs.model;

import java.util.Map;

public class ViewInfo {
	private Map<String, String> viewConfig;
}
