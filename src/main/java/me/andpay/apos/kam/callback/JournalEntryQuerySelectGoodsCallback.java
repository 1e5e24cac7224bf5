package me.andpay.apos.kam.callback;

import java.util.List;
import me.andpay.apos.kam.model.SelectGoods;

/**
 * 记账流水所选商品的查询结果
 */
public interface JournalEntryQuerySelectGoodsCallback {

	void querySelectGoods(List<SelectGoods> mlist);
}
