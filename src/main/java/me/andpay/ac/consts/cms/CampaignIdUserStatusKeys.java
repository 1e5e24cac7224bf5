/*
 * Names four campaign user status keys and gathers them into one array in the order pop, show,
 * click, participation.
 */
package me.andpay.ac.consts.cms;

public class CampaignIdUserStatusKeys {
	public static final String POP             		   = "pop";
	public static final String SHOW        			   = "show";
	public static final String CLICK        		   = "click";
	public static final String PARtICIPATION           = "participation";
	
	public static String[] statusArray = { POP, SHOW, CLICK, PARtICIPATION};
}
