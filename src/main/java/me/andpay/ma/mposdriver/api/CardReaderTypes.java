package me.andpay.ma.mposdriver.api;

/**
 * 刷卡设备类型
 *
 * 
 */
public class CardReaderTypes {
	
	/**
	 *云刷卡设备
	 */
	public static final int CLOUD_POS = 3;
	
	
	/**
	 *无设备
	 */
	public static final int NO_DEVICE = -1;
	
	/**
	 * Codes are not in declaration order, and no constant here uses 4.
	 */
	public static final int NEW_LAND = 1;
	
	public static final int ELVOTRO = 2;
	
	/**
	 *名称以 ME30- 开头的蓝牙设备
	 */
	public static final int NEW_LAND_BL = 5;
	
	/**
	 *名称以 APOS8- / NPOS8- / AXPOS8- 开头的蓝牙设备
	 */
	public static final int TY_BL = 8;
	
	/**
	 * TY_BL_Q and TY_8S_Q lie outside the 1–14 range of the other device codes.
	 */
	public static final int TY_BL_Q = 99;
	
	public static final int TY_8S_Q = 100;

	/**
	 *名称以 APOS8S / NPOS8S- / AXPOS8S 开头的蓝牙设备
	 */
	public static final int TY_8S = 10;
	
	/**
	 *APOS9
	 */
	public static final int ELVOTRO_BL = 9;
	
	public static final int NEW_LAND_AD = 6;
	
	public static final int NEW_LAND_AD_11 = 7;
	
	/**
	 * APOS5
	 */
	public static final int NEW_LAND_5S = 11;
	
	/**
	 * APOS4S
	 */
	public static final int LANDI_4S = 12;
	
	/**
	 * APOS4
	 */
	public static final int LANDI_4 = 13;
	
	
	/**
	 * NPOS5C
	 */
	public static final int NEW_LAND_15C = 14;

}
