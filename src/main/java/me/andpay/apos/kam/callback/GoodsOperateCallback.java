package me.andpay.apos.kam.callback;

import me.andpay.apos.kam.service.OperateResult;

/**
 * 商品新增、更新、删除的结果
 */
public interface GoodsOperateCallback {

	void addGood(OperateResult result);

	void updateGood(OperateResult result);

	void deleteGood(OperateResult result);
}
