/*
 * Lower-case method names; the clients lower-case a request's HTTP type before comparing it with
 * POST.
 */
package me.andpay.mobile.crawl.constant;

public class HttpMethod {

	public static final String POST = "post";
	
	public static final String GET = "get";
}
