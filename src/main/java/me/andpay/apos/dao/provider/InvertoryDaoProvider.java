/*
 * Creates a new InvertoryDao on each get() call, versioned by the Invertory annotation, and
 * connects it to the injected DataSyncService.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.InvertoryDao;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.ma.sqlite.core.anno.TableName;

public class InvertoryDaoProvider implements Provider<InvertoryDao> {
	@Inject
	private Application application;
	
	@Inject
	private DataSyncService dataSyncService;
	@Override
	public InvertoryDao get() {
		TableName tableName = Invertory.class.getAnnotation(TableName.class);

        InvertoryDao dao = new InvertoryDao(
        		application.getApplicationContext(), null, null, tableName.version()
        );
        // Set after construction, so the service is missing during the constructor; every DAO from
        // this provider receives the same service held in the field.
        dao.setDataSyncService(this.dataSyncService);
		return dao;
	}

}
