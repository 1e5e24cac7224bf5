package me.andpay.ac.consts.bts;

//目前先暂时只支持代还
public class LineBizTypes {
	
	//代还
	public static final String INSTEAD_REPAY = "instead_repay";

}
