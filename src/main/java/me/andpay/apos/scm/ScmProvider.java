package me.andpay.apos.scm;

/**
 * 系统设置模块常量
 * <p>页面 action 名都不带包名前缀，打开时经 IntentUtil.convertAction 补上。</p>
 */
public class ScmProvider {

	/**
	 * 账户详情（商户信息）
	 */
	public static final String SCM_ACCOUNT_DETAIL = "scm.activity.accountDetail";

	public static final String SCM_ACTIVITY_CHANGE_PHONE = "scm.activity.changePhone";

	public static final String SCM_ACTIVITY_KEEP_ACCOUNTS = "scm.activity.keepAccounts";

	/**
	 * 我的额度
	 */
	public static final String SCM_ACTIVITY_PARTY_LIMIT = "scm.activity.partyLimit";

	/**
	 * 店员管理
	 */
	public static final String SCM_ACTIVITY_USER_MANAGE = "scm.activity.userManage";

	/**
	 * 切换商户的请求码
	 */
	public static final int SCM_CHANGE_MERCHANT = 1001;

	/**
	 * 读卡器设置流程参数：进入连接/匹配页面时的状态
	 */
	public static final String SCM_DEVICE_MATCH_STATUS = "deviceMatchStatus";

	public static final String SCM_DEVICE_MATCH_STATUS_DEFAULT = "default";

	public static final String SCM_DEVICE_MATCH_STATUS_OPEN_FAILED = "openFailed";
}
