package me.andpay.apos.tqm.callback;

/**
 * 搜索框点击搜索时的回调
 */
public interface SearchBarDoSearchCallback {

	void dosearch(String text);
}
