/*
 * Scenario codes, declared as interface constants, that choose which credit line account a user's
 * loans draw on. The choice is the platform default line, the default own line, or one of two
 * funded lines.
 */
package me.andpay.ac.consts.loan;

public interface ScenarioCodes {
    /**
     * 金控默认码：用来控制哪些用户走金控额度账号
     */
    String ANDPAY_DEFAULT  = "andpay_default";
    
    /**
     * 银联默认码：用来控制那些用户走银联自有额度账户
     */
    String GALAXY_DEFAULT  = "galaxy_default";
    
    /**
     * 用来控制那些用户走银联资金额度账户
     */
    String ANDPAY_GALAXY   = "andpay_galaxy";
    
    /**
     * 用来控制那些用户走金账户资金额度账户
     */
    String ANDPAY_GREENLAND   = "andpay_greenland";
}
