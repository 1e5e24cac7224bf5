/*
 * Mirrors journal entries between local storage and the data sync layer. genDataSysnRequest wraps
 * a local entry, keyed by its journal ID, for sending. handleData parses the incoming PerFinData
 * payload through genData and then upserts or deletes the entry in the DAO according to the record
 * status. setDaoData has to be called first.
 */
package me.andpay.apos.common.datasync.processor.impl;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class DataSyncJournalEntryProcessor implements
		DataSyncProcessor<JournalEntry, JournalEntryDao> {
	private static final String TAG = DataSyncJournalEntryProcessor.class.getName();

	private JournalEntryDao journalEntryDao;

	@Override
	public DataSyncRequest genDataSysnRequest(JournalEntry journalEntry, String status) {
		DataSyncRequest dataSyncRequest = new DataSyncRequest();

		// The journal ID serves as the sync data ID and as the delete key in handleData.
		dataSyncRequest.setDataId(journalEntry.getJournalId());
		dataSyncRequest.setDataType("JournalEntry");
		dataSyncRequest.setStatus(status);
		dataSyncRequest.setFinancialData(journalEntry);
		return dataSyncRequest;
	}

	@Override
	public void setDaoData(JournalEntryDao journalEntryDao) {

		this.journalEntryDao = journalEntryDao;

	}

	@Override
	public void handleData(PerFinData perFinData) {
		JournalEntry journalEntry = genData(perFinData);
		if (journalEntry == null) {
			return;
		}

		// "C" and "U" share one path: update first, then insert when the update count is 0 or
		// less. Statuses other than these and "D" leave the table untouched.
		if ("C".equals(perFinData.getStatus()) || "U".equals(perFinData.getStatus())) {
			int updateCount = journalEntryDao.update(journalEntry, false);
			if (updateCount <= 0) {
				journalEntryDao.insert(journalEntry, false);
			}

		} else if ("D".equals(perFinData.getStatus())) {
			// Deletion is keyed by the journal ID taken from the parsed payload.
			journalEntryDao.delete(journalEntry.getJournalId(), false);

		}

	}

	private JournalEntry genData(PerFinData perFinData) {
		// With an empty payload this blank entry is returned and then processed like any parsed
		// entry.
		JournalEntry journalEntry = new JournalEntry();

		// If parsing fails, the exception is logged and null is returned, so that no blank entry is
		// applied.
		if (StringUtil.isNotEmpty(perFinData.getFinancialData())) {

			try {
				journalEntry = JSON.getDefault().parseToObject(perFinData.getFinancialData(),
						JournalEntry.class);
			} catch (Exception e) {
				LogUtil.e(TAG, "json error", e);
				return null;
			}
		}

		return journalEntry;
	}

}
