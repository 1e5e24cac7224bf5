/*
 * Codes for where an info-flow action sits: the main action or inside a button group.
 */
package me.andpay.ac.consts.ifs;

public interface ActionTypes {
	public static final String MAIN = "MA";//主行为
	
	public static final String BUTTON = "BT";//按钮组里的行为按钮
}
