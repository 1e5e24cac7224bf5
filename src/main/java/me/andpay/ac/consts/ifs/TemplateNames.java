/*
 * Layout template names; all three layouts start with LOCAL_PREFIX, so a prefix check tells local
 * templates apart.
 */
package me.andpay.ac.consts.ifs;

public interface TemplateNames {
	public final static String RICH_TEXT_LAYOUT = "local_rich_text_layout";
	
	public final static String SIGNLE_IMAGE_LAYOUT = "local_signle_image_layout";
	
	public final static String VERTICAL_TEXT_LAYOUT = "local_vertical_text_layout";
	
	public final static String LOCAL_PREFIX = "local_";
}
