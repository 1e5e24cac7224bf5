/*
 * Holds the request and result codes for the screens that pick the company city and the settlement
 * bank's name, city and branch, or let the branch be typed in. Each result code is its request
 * code plus ten, e.g. 2 gives 12 for the bank name. The bank-number request is the string "1",
 * pairing with result 11.
 */
package me.andpay.apos.seb.constant;

public class ExpandBusinessConstant {

    public final static String INTENT_REQUEST_ID = "requestId";
    public final static String INTENT_REQUEST_BANK_NUMBER = "1";
    //跳转页面请求码
    public final static int INTENT_REQUEST_COMPANY_CITY = 0;
    public final static int INTENT_REQUEST_BANK_NAME = 2;
    public final static int INTENT_REQUEST_BANK_CTIY = 3;
    public final static int INTENT_REQUEST_BANK_BRANCH = 4;
    public final static int INTENT_REQUEST_INPUT_BRANCH = 5;

    //返回结果码
    public final static int INTENT_RESPONSE_COMPANY_CITY = 10;
    public final static int INTENT_RESPONSE_BANK_NUMBER = 11;
    public final static int INTENT_RESPONSE_BANK_NAME = 12;
    public final static int INTENT_RESPONSE_BANK_CTIY = 13;
    public final static int INTENT_RESPONSE_BANK_BRANCH = 14;
    public final static int INTENT_RESPONSE_INPUT_BRANCH = 15;

}
