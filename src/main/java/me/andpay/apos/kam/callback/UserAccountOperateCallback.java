package me.andpay.apos.kam.callback;

import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.service.OperateResult;

/**
 * 账户新增、更新、隐藏、显示、删除的结果
 */
public interface UserAccountOperateCallback {

	void addUserAccount(OperateResult operateResult);

	void updateUserAccount(OperateResult<UserAccount> operateResult);

	void hiddenUserAccount(OperateResult operateResult);

	void showUserAccount(OperateResult operateResult);

	void deleteUserAccount(OperateResult operateResult);
}
