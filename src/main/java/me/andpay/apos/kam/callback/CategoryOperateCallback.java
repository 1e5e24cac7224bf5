package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.OperateResult;

/**
 * 类别新增、更新、删除的结果
 */
public interface CategoryOperateCallback {

	void createResult(OperateResult result);

	void updateResult(OperateResult result);

	void deleteResult(OperateResult result);
}
