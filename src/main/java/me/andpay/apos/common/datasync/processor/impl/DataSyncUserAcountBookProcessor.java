/*
 * Mirrors user account book records between local storage and the data sync layer.
 * genDataSysnRequest wraps a local UserAccountBook, keyed by its account book ID, for sending.
 * handleData turns the incoming PerFinData payload into a UserAccountBook through genData, then
 * upserts or deletes it according to the record status. setDaoData must supply the DAO before
 * handleData runs.
 */
package me.andpay.apos.common.datasync.processor.impl;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class DataSyncUserAcountBookProcessor implements
		DataSyncProcessor<UserAccountBook, UserAccountBookDao> {
	private static final String TAG = DataSyncUserAcountBookProcessor.class.getName();

	private UserAccountBookDao userAccountBookDao;

	@Override
	public DataSyncRequest genDataSysnRequest(UserAccountBook userAccountBook, String status) {
		DataSyncRequest dataSyncRequest = new DataSyncRequest();

		// The account book ID is both the sync data ID and the delete key used in handleData.
		dataSyncRequest.setDataId(userAccountBook.getAccountBookId());
		dataSyncRequest.setDataType("UserAccountBook");
		dataSyncRequest.setStatus(status);
		dataSyncRequest.setFinancialData(userAccountBook);
		return dataSyncRequest;
	}

	@Override
	public void setDaoData(UserAccountBookDao userAccountBookDao) {

		this.userAccountBookDao = userAccountBookDao;

	}

	@Override
	public void handleData(PerFinData perFinData) {

		UserAccountBook userAccountBook = genData(perFinData);
		if (userAccountBook == null) {
			return;
		}

		// For "C" or "U", the update runs first, and an insert follows only when it reports 0 or
		// fewer rows. Statuses other than these and "D" leave storage unchanged.
		if ("C".equals(perFinData.getStatus()) || "U".equals(perFinData.getStatus())) {
			int i = userAccountBookDao.update(userAccountBook, false);
			if (i <= 0) {
				userAccountBookDao.insert(userAccountBook, false);
			}

		} else if ("D".equals(perFinData.getStatus())) {
			// The delete key is the account book ID from the parsed payload, or the default value
			// of a blank book when the payload was empty.
			userAccountBookDao.delete(userAccountBook.getAccountBookId(), false);

		}

	}

	private UserAccountBook genData(PerFinData perFinData) {
		UserAccountBook userAccountBook = new UserAccountBook();

		// An empty payload leaves a freshly constructed UserAccountBook; a parse error is logged
		// and null is returned.
		if (StringUtil.isNotEmpty(perFinData.getFinancialData())) {

			try {
				userAccountBook = JSON.getDefault().parseToObject(
						perFinData.getFinancialData(), UserAccountBook.class);

			} catch (Exception e) {
				LogUtil.e(TAG, "json error", e);
				return null;
			}
		}

		return userAccountBook;
	}

}
