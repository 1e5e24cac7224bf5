/*
 * App scopes an info flow can target, given as the app identifiers APOS, NPOS and AXF.
 */
package me.andpay.ac.consts.ifs;

public interface FlowAppScopes {
	public static final String APOS = "APOS";
	
	public static final String NPOS = "NPOS";
	
	public static final String AXF = "AXF";
}
