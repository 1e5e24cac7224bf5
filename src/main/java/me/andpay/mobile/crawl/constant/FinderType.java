/*
 * Groups the string identifiers for finder types as shared constants, so code comparing a finder's
 * type refers to one spelling, such as regexFindALL with its upper-case ending.
 */
package me.andpay.mobile.crawl.constant;

public class FinderType {

	public final static String NO_EXPRESSION  = "noExpression";
	public final static String REGEX_MATCH =  "regexMatch";
	public final static String REGEX_FIND_ALL =  "regexFindALL";
	public final static String REGEX_FIND_LEFT =  "regexFindLeft";
	public final static String REGEX_FIND_RIGHT =  "regexFindRight";
	public final static String X_PATH_LIST = "xPathList";
	public final static String X_PATH_FILTER = "xPathFilter";
    public final static String X_PATH_ONE = "xPathOne";
}
