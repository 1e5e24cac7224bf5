/*
 * Six integer view-type ids, 0 to 5, numbered consecutively from zero so each stays distinct.
 */
package me.andpay.apos.cfc.common.constant;

public interface ItemViewTypes {

	public static final int VIEW_TYPE_0 = 0 ;
	
	public static final int VIEW_TYPE_1 = 1 ;
	
	public static final int VIEW_TYPE_2 = 2 ;
	
	public static final int VIEW_TYPE_3 = 3 ;
	
	public static final int VIEW_TYPE_4 = 4 ;
	
	public static final int VIEW_TYPE_5 = 5 ;
}
