/*
 * Key name matching the originalText field written into crawl results.
 */
package me.andpay.mobile.crawl.constant;

public interface ResponseKey {

	public final static String ORIGINAL_TEXT = "originalText";
}
