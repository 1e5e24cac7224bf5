/*
 * Relation type codes; the only one declared uses the same string as its name.
 */
package me.andpay.ac.consts.ums;

public final class RelationTypes {
	/**
	 * 受服务方
	 */
	public static final String AXF = "AXF";

	private RelationTypes() {
	}
}
