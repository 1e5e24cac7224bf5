package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.UserAccountsStatistics;

/**
 * 账户统计结果
 */
public interface UserAccountStatisticsCallback {

	void statistics(UserAccountsStatistics statistics);
}
