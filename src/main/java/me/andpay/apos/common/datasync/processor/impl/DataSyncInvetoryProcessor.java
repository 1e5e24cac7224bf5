/*
 * Mirrors inventory records between local storage and the data sync layer. Outgoing records are
 * wrapped by genDataSysnRequest. Incoming PerFinData payloads are parsed by genData, then upserted
 * or deleted in handleData according to the record status. setDaoData must run before handleData,
 * because the DAO field is otherwise null.
 */
package me.andpay.apos.common.datasync.processor.impl;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.dao.InvertoryDao;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class DataSyncInvetoryProcessor implements DataSyncProcessor<Invertory, InvertoryDao> {
	private static final String TAG = DataSyncInvetoryProcessor.class.getName();

	private InvertoryDao invertoryDao;

	@Override
	public DataSyncRequest genDataSysnRequest(Invertory invertory, String status) {
		DataSyncRequest dataSyncRequest = new DataSyncRequest();

		dataSyncRequest.setDataId(invertory.getInvertoryId());
		// The type tag sent here is "Inventory", which is spelled differently from the Invertory
		// model class.
		dataSyncRequest.setDataType("Inventory");
		dataSyncRequest.setStatus(status);
		dataSyncRequest.setFinancialData(invertory);
		return dataSyncRequest;
	}

	@Override
	public void setDaoData(InvertoryDao invertoryDao) {

		this.invertoryDao = invertoryDao;

	}

	@Override
	public void handleData(PerFinData perFinData) {
		Invertory invertory = genData(perFinData);
		if (invertory == null) {
			return;
		}

		// Upsert for "C" or "U": the update is tried first, and the record is inserted if the
		// update affected no rows. Other statuses besides "D" are ignored.
		if ("C".equals(perFinData.getStatus()) || "U".equals(perFinData.getStatus())) {

			int updateCount = invertoryDao.update(invertory, false);
			if (updateCount <= 0) {
				invertoryDao.insert(invertory, false);
			}

		} else if ("D".equals(perFinData.getStatus())) {
			// Deletion uses the inventory ID parsed from the payload.
			invertoryDao.delete(invertory.getInvertoryId(), false);

		}

	}

	private Invertory genData(PerFinData perFinData) {
		Invertory invertory = new Invertory();

		// An empty payload yields a freshly constructed Invertory; a parse error is logged and null
		// is returned.
		if (StringUtil.isNotEmpty(perFinData.getFinancialData())) {

			try {
				invertory = JSON.getDefault().parseToObject(perFinData.getFinancialData(),
						Invertory.class);

			} catch (Exception e) {
				LogUtil.e(TAG, "json error", e);
				return null;
			}
		}

		return invertory;
	}

}
