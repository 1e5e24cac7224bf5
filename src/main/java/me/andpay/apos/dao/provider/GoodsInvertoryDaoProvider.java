/*
 * Builds a new GoodsInvertoryDao on each get() call, versioned from the GoodsInvertory annotation,
 * then attaches the injected DataSyncService before returning it.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.GoodsInvertoryDao;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.ma.sqlite.core.anno.TableName;

public class GoodsInvertoryDaoProvider implements Provider<GoodsInvertoryDao> {
	@Inject
	private Application application;
	
	@Inject
	private DataSyncService dataSyncService;
	@Override
	public GoodsInvertoryDao get() {
		TableName tableName = GoodsInvertory.class.getAnnotation(TableName.class);

        GoodsInvertoryDao dao = new GoodsInvertoryDao(
        		application.getApplicationContext(), null, null, tableName.version()
        );

        // The DAO is set up in two steps, construction and then this setter, so the service is
        // absent while the constructor runs; every DAO from this provider shares the field's one
        // service.
        dao.setDataSyncService(this.dataSyncService);
		return dao;
	}

}
