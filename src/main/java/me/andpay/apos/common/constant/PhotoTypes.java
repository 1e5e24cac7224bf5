package me.andpay.apos.common.constant;

/**
 * 照片类型
 */
public class PhotoTypes {

	//背图照
	public static final String ID_CARD_BACK = "0";
	
	//矩形封面照片
	public static final String RECT_COVER = "1";
	
	//标准照片(非规定尺寸)
	public static final String NORMAL = "2";
	
	//银行卡照
	public static final String BANK_CARD = "3";
	
	//身份证正面照
	public static final String ID_CARD = "4";
}
