package me.andpay.apos.kam.callback;

import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.kam.service.OperateResult;

/**
 * 商品进销存流水的新增、删除结果及商品库存详情
 */
public interface InvertoryOperateCallback {

	void addInvertory(OperateResult result);

	void deleteInvertory(OperateResult result);

	void queryGoodsInvertory(GoodsInvertory invertory);
}
