/*
 * Base host URLs ending in "/", so action names can be appended directly.
 */
package me.andpay.creditInvest.impl.common;

public class CRURLDomainConstant {

    public final static String UNION_PAY_GATE_WAY_HOST_NAME = "https://gateway.95516.com/";

	public final static String UNION_PAY_HOST_NAME = "https://cashier.95516.com/";

    public final static String PEOPLE_BANK_HOST_NAME = "https://ipcrs.pbccrc.org.cn/";

}
