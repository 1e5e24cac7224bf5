package me.andpay.apos.kam.model;

import java.util.List;

/**
 * The goods picked on the goods screen, handed back to the entry screen.
 */
public class GoodsSheet {

	private List<SelectGoods> selectGoodsList;

	public List<SelectGoods> getSelectGoodsList() {
		return selectGoodsList;
	}

	public void setSelectGoodsList(List<SelectGoods> selectGoodsList) {
		this.selectGoodsList = selectGoodsList;
	}
}
