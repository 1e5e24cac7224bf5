/*
 * Relationship codes between parties, with helpers for the parent-child pair.
 */
package me.andpay.ac.consts.flink.party;

public class RelationshipTypes {
	public static final String UNKNOWN     = "0";
	public static final String SPOUSE      = "1";
	public static final String CHILDREN    = "2";
	public static final String PARENT      = "3";
	public static final String FAMILY      = "4";
	public static final String COLLEAGUE   = "5";
	public static final String SCHOOLMATE  = "6";
	public static final String FRIEND      = "7";

	/**
	 * The argument must be non-null because equals is called on it; only the parent and child
	 * codes count as direct.
	 */
	public static boolean isDirect(String relationshipType){
		return relationshipType.equals(PARENT) || relationshipType.equals(CHILDREN);
	}

	/**
	 * PARENT maps to CHILDREN and back; any other code, such as FRIEND, is returned unchanged.
	 */
	public static String swapDirect(String relationshipType){
		if(!isDirect(relationshipType)) return relationshipType;
		if(relationshipType.equals(PARENT)) return CHILDREN;
		return PARENT;
	}
}
