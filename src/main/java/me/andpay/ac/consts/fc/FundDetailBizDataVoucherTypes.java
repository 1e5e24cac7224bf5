/*
 * Voucher type codes for fund detail business data, with a single transaction type defined.
 */
package me.andpay.ac.consts.fc;

import java.io.Serializable;

public class FundDetailBizDataVoucherTypes implements Serializable {

	private FundDetailBizDataVoucherTypes(){};
	
	public static final String TXN = "0000";
}
