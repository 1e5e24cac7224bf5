/*
 * Names the two product types: loans and credit card repayment.
 */
package me.andpay.ac.consts.loan;

public class ProductTypes {
    /**
     * 贷款产品
     */
    public final static String LOAN  = "loan";
    
    /**
     * 还信用卡产品
     */
    public final static String CREDIT_CARD_REPAYMENT  = "creditCardRepayment";
}
