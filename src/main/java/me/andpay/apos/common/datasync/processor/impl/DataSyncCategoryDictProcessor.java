/*
 * Mirrors category dictionary records between local storage and the data sync layer.
 * genDataSysnRequest wraps a local CategoryDict as an outgoing DataSyncRequest. handleData applies
 * an incoming PerFinData record: genData turns its JSON payload into a CategoryDict, which is then
 * written according to the record status. setDaoData must be called before handleData, because the
 * DAO field is otherwise null.
 */
package me.andpay.apos.common.datasync.processor.impl;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class DataSyncCategoryDictProcessor implements
		DataSyncProcessor<CategoryDict, CategoryDictDao> {
	private static final String TAG = DataSyncCategoryDictProcessor.class.getName();

	private CategoryDictDao categoryDictDao;

	@Override
	public DataSyncRequest genDataSysnRequest(CategoryDict categoryDict, String status) {
		DataSyncRequest dataSyncRequest = new DataSyncRequest();

		// The category ID is used as the sync data ID, and handleData uses the same ID as the
		// delete key.
		dataSyncRequest.setDataId(categoryDict.getCategoryId());
		dataSyncRequest.setDataType("CategoryDict");
		dataSyncRequest.setStatus(status);
		dataSyncRequest.setFinancialData(categoryDict);
		return dataSyncRequest;
	}

	@Override
	public void setDaoData(CategoryDictDao categoryDictDao) {

		this.categoryDictDao = categoryDictDao;

	}

	@Override
	public void handleData(PerFinData perFinData) {
		CategoryDict categoryDict = genData(perFinData);
		if (categoryDict == null) {
			return;
		}

		// Create and update are handled the same way: an update is tried first, and when it
		// reports 0 or fewer rows the record is inserted instead. A status other than "C", "U" or
		// "D" changes nothing.
		if ("C".equals(perFinData.getStatus()) || "U".equals(perFinData.getStatus())) {

			int updateCount = categoryDictDao.update(categoryDict, false);
			if (updateCount <= 0) {
				categoryDictDao.insert(categoryDict, false);
			}

		} else if ("D".equals(perFinData.getStatus())) {
			// The delete key comes from the parsed payload, so with an empty payload it is
			// whatever a new CategoryDict holds.
			categoryDictDao.delete(categoryDict.getCategoryId(), false);

		}

	}

	private CategoryDict genData(PerFinData perFinData) {
		CategoryDict categoryDict = new CategoryDict();

		// On an empty payload, a freshly constructed CategoryDict is returned; on a parse error
		// the error is logged and null is returned.
		if (StringUtil.isNotEmpty(perFinData.getFinancialData())) {

			try {
				categoryDict = JSON.getDefault().parseToObject(
						perFinData.getFinancialData(), CategoryDict.class);

			} catch (Exception e) {
				LogUtil.e(TAG, "json error", e);
				return null;
			}

		}

		return categoryDict;
	}

}
