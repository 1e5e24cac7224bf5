/*
 * Raffle key names; a reserved key is a name plus LUCK_TAG, for example "new_year_raffle" becomes
 * "new_year_raffle:luck".
 */
package me.andpay.ac.consts.ops;

/**
 * 抽奖预留标识 与 key的关系如下：
 * RaffleKey.rkey=xxxx:luck
 * 
 *
 */
public class RaffleKeyNames {

	public static final String LUCK_TAG = ":luck";
	
	public static final String RK_NEW_YEAR_RAFFLE = "new_year_raffle";
    public static final String RK_NEW_YEAR_RAFFLE_NPOS = "new_year_raffle_npos";
    
    public static final String WU_ZHOU_NIAN_RAFFLE = "wu_zhou_nian_raffle";
}
