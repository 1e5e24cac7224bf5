/*
 * Holds view display results as a map from a string key to a list of string-to-string maps.
 */
package me.andpay.ac.term.api.accs.model;

import java.util.List;
import java.util.Map;

public class ViewDisplayResponse {

	private Map<String, List<Map<String, String>>> viewInfos;

	public Map<String, List<Map<String, String>>> getViewInfos() {
		return viewInfos;
	}

	public void setViewInfos(Map<String, List<Map<String, String>>> viewInfos) {
		this.viewInfos = viewInfos;
	}

}
