/*
 * Holds URL prefixes, each ending in a colon; javascript: is the standard scheme for running
 * script through a URL.
 */
package me.andpay.apos.common.constant;

public class HtmlConstant {

	public static final String ANDPAY_BASE_URL = "";

	public static final String JS_INVOKE_PREFIX = "jsinvoke:";

	public static final String NATIVE_PREFIX = "native:";

	public static final String JAVA_SCRIPT_PREFIX = "javascript:";

}
