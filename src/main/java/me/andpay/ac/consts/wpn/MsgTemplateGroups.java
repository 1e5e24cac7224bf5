/*
 * Codes for message template groups; only one group is defined.
 */
package me.andpay.ac.consts.wpn;

public class MsgTemplateGroups {

	//消息模版组编码， 01，partner
	public static final String MTG_PTN = "01";
}
