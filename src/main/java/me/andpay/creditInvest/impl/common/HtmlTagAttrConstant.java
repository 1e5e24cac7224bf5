/*
 * Attribute names and error field keys kept as constants; the token handler uses the same name, id
 * and value strings as literals.
 */
package me.andpay.creditInvest.impl.common;

public class HtmlTagAttrConstant {

	public final static String ATTR_KEY_NAME = "name";
	
	public final static String ATTR_KEY_VALUE = "value";
	
	public final static String ATTR_KEY_ID = "id";
	
	public final static String ATTR_KEY_CLASS = "class";
	
	public final static String ERR_FIELD = "_error_field_";
	
	public static final String ERR_MESSAGE_FIELD = "errorMessage";
	
	public static final String MESSAGES_FIELD = "messages";
	
	public static final String PVC_ERR_FIELD = "_@MSG@_";
	
}
