/*
 * Type codes that mark which kind of record is archived: a user, or a user-party link.
 */
package me.andpay.ac.consts.ums;

/**
 * 归档数据类型
 */
public final class ArchivedDataTypes {

	/**
	 * 用户。
	 */
	public static final String USER = "U";
	
	/**
	 * 用户与机构关系。
	 */
	public static final String USER_PARTY = "UP";
	
	private ArchivedDataTypes() {
	}
}
