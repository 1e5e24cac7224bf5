/*
 * Mirrors goods inventory records between local storage and the data sync layer.
 * genDataSysnRequest packages a local GoodsInvertory for sending. handleData parses an incoming
 * PerFinData payload through genData and then upserts or deletes the result through the DAO,
 * depending on the record status. The DAO has to be supplied through setDaoData before any
 * incoming record is handled.
 */
package me.andpay.apos.common.datasync.processor.impl;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.dao.GoodsInvertoryDao;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class DataSyncGoodsInvertoryProcessor implements
		DataSyncProcessor<GoodsInvertory, GoodsInvertoryDao> {
	private static final String TAG = DataSyncGoodsInvertoryProcessor.class.getName();

	private GoodsInvertoryDao goodsInvertoryDao;

	@Override
	public DataSyncRequest genDataSysnRequest(GoodsInvertory goodsInvertory, String status) {
		DataSyncRequest dataSyncRequest = new DataSyncRequest();

		// The goods ID identifies the record both in the outgoing request and as the delete key in
		// handleData.
		dataSyncRequest.setDataId(goodsInvertory.getGoodsId());
		dataSyncRequest.setDataType("GoodsInvertory");
		dataSyncRequest.setStatus(status);
		dataSyncRequest.setFinancialData(goodsInvertory);
		return dataSyncRequest;
	}

	@Override
	public void setDaoData(GoodsInvertoryDao goodsInvertoryDao) {

		this.goodsInvertoryDao = goodsInvertoryDao;

	}

	@Override
	public void handleData(PerFinData perFinData) {
		GoodsInvertory goodsInvertory = genData(perFinData);
		if (goodsInvertory == null) {
			return;
		}

		// "C" and "U" both upsert: the update runs first, and an insert follows only when the
		// update count is 0 or less. Any other status that is not "D" is ignored.
		if ("C".equals(perFinData.getStatus()) || "U".equals(perFinData.getStatus())) {

			int updateCount = goodsInvertoryDao.update(goodsInvertory, false);
			if (updateCount <= 0) {
				goodsInvertoryDao.insert(goodsInvertory, false);
			}

		} else if ("D".equals(perFinData.getStatus())) {
			// The delete uses the goods ID taken from the payload.
			goodsInvertoryDao.delete(goodsInvertory.getGoodsId(), false);

		}

	}

	private GoodsInvertory genData(PerFinData perFinData) {
		// With a null or empty payload this default object is returned unchanged, so handleData
		// still proceeds with a blank record.
		GoodsInvertory goodsInvertory = new GoodsInvertory();

		// A parse failure is logged and null is returned, so handleData skips the record.
		if (StringUtil.isNotEmpty(perFinData.getFinancialData())) {

			try {
				goodsInvertory = JSON.getDefault().parseToObject(
						perFinData.getFinancialData(), GoodsInvertory.class);
			} catch (Exception e) {
				LogUtil.e(TAG, "json error", e);
				return null;
			}
		}

		return goodsInvertory;
	}

}
