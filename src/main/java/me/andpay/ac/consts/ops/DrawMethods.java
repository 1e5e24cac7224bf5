/*
 * Code constants that a raffle key's drawMethod value is compared against, as strings.
 */
package me.andpay.ac.consts.ops;

/**
 * 抽取方式:
 * RaffleKey.drawMethod=
 * 01:预分配ops_card_flow_sim 中的number
 * 02:概率随机生成ops_card_flow_sim 中的number
 * 
 */
public class DrawMethods {
	public static final String PRE_ASSIGN_NO="01";
	public static final String PROBABILITY_RANDOM_NO="02";
}
