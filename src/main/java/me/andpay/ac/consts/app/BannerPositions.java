/*
 * String identifiers for where a banner is placed: the home page or the loan page.
 */
package me.andpay.ac.consts.app;

public class BannerPositions {

    /**
     * 首页
     */
    public static final String HOMEPAGE = "homepage";

    /**
     * 贷款
     */
    public static final String LOAN = "loan";
}
