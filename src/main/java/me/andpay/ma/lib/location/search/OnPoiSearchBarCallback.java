/*
 * Receives the search text each time the search bar starts a search.
 */
package me.andpay.ma.lib.location.search;

public interface OnPoiSearchBarCallback {
	
	void doSearch(String searchStr);
}
