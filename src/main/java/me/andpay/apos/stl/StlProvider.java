package me.andpay.apos.stl;

/**
 * 结算查询模块常量，页面 action 名不带包名前缀
 */
public class StlProvider {

	public static final String STL_ACTIVITY_DETAIL = "stl.activity.SettleDetailActivity";

	public static final String STL_ACTIVITY_TXN_LIST = "stl.activity.StlTxnQueryActivity";

}
