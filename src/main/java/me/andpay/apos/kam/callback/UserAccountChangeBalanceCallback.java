package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.OperateResult;

/**
 * 账户余额变更的结果
 */
public interface UserAccountChangeBalanceCallback {

	void accountChangeBalance(OperateResult operateResult);
}
