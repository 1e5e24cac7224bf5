package me.andpay.apos.tqm;

import me.andpay.apos.tqm.action.QueryRemoteTxnAction;

/**
 * 交易查询模块常量
 * <p>页面 action 名都不带包名前缀，打开时经 IntentUtil.convertAction 补上。</p>
 */
public class TqmProvider {

	public static final String TQM_DOMAIN_QUERY = QueryRemoteTxnAction.DOMAIN_NAME;

	public static final String TQM_ACTION_QUERY_GETTXNLIST = QueryRemoteTxnAction.GET_TXN_LIST;

	/**
	 * 一次查询的最大条数
	 */
	public static final Integer TQM_CONST_MAX_COUNTS = 20;

	public static final Integer TQM_RESULT_CODE_CONDITION = 2001;

	public static final String TQM_QUERY_COND_FORM = "queryCondForm";

	/**
	 * 查询条件里的日期文字
	 */
	public static final String TQM_PARTTERN_DATE = "yyyy/MM/dd";

	public static final String TQM_PARTTERN_DATETIME = "yyyy/MM/dd HH:mm:ss";

	public static final String TQM_ACTIVITY_MAIN = "tqm.activity.TxnQueryMainActivity";

	public static final String TQM_ACTIVITY_DETAIL_ACTION = "tqm.activity.TxnDetailActivity";

	public static final String TQM_ACTIVITY_LIST_CONDITION_ACTION = "tqm.activity.TxnTimeQueryCondActivity";

	/**
	 * 地图页面，完整的 action 名
	 */
	public static final String TQM_ACTIVITY_DETAIL_MAP_ACTION = "me.andpay.apos.tqm.activity.TxnMapActivity";

}
