/*
 * Wraps a list of PageDisplayConfig so that it can serve as a map value in
 * queryPageDisplayConfigMap results.
 */
package me.andpay.ac.term.api.accs.model;

import java.util.List;

public class PageDisplayConfigList {
	private List<PageDisplayConfig> pageDisplayConfigs;

	public List<PageDisplayConfig> getPageDisplayConfigs() {
		return pageDisplayConfigs;
	}

	public void setPageDisplayConfigs(List<PageDisplayConfig> pageDisplayConfigs) {
		this.pageDisplayConfigs = pageDisplayConfigs;
	}
}
