package me.andpay.ac.consts.ops;

/**
 * 用于奖品关联图片
 * 
 *
 */
public class PrizeImageKeys {
	/*奖品主要图片key*/
	public static final String MAIN_IMAGE = "main_image";
}
