/*
 * Property-name strings for the business data carried by a fund detail record, covering card
 * number, settlement and sales amounts, fees, authorization reference and transaction times.
 */
package me.andpay.ac.consts.fc;

import java.io.Serializable;

public class FundDetailBizDataPropNames implements Serializable{

	/**
	 * The private constructor stops instances from being created, so the class is used only
	 * through its constants.
	 */
	private FundDetailBizDataPropNames(){};
	
	
	public static final String ENC_CARD_NO = "encCardNo";
	
	public static final String SETTLE_AMT = "settleAmt";
	
	public static final String SALES_AMT = "salesAmt";
	
	public static final String SRV_FEE = "srvFee";

	public static final String TXN_FEE = "txnFee";
	
	public static final String TOTAL_TXN_FEE = "totalTxnFee";
	
	public static final String AUTH_REF = "authRef";
	
	public static final String TXN_TIME = "txnTime";
	
	public static final String LOGIC_TXN_DATE = "logicTxnDate";
}
