/*
 * Returns a fresh JournalEntryDao on every get() call, built with the JournalEntry model's
 * annotated version and then given the injected DataSyncService.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.ma.sqlite.core.anno.TableName;

public class JournalEntryDaoProvider implements Provider<JournalEntryDao> {
	@Inject
	private Application application;
	
	@Inject
	private DataSyncService dataSyncService;
	@Override
	public JournalEntryDao get() {
		TableName tableName = JournalEntry.class.getAnnotation(TableName.class);

        JournalEntryDao dao = new JournalEntryDao(
        		application.getApplicationContext(), null, null, tableName.version()
        );

        // The setter runs only after construction, so the DAO has no service while its constructor
        // runs; all DAOs from this provider share the one service in the field.
        dao.setDataSyncService(this.dataSyncService);
		return dao;
	}

}
