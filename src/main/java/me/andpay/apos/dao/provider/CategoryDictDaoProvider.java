/*
 * Creates a new CategoryDictDao on each get() call, versioned by the CategoryDict annotation, and
 * hands it the injected DataSyncService before returning it.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.ma.sqlite.core.anno.TableName;

public class CategoryDictDaoProvider implements Provider<CategoryDictDao> {

	@Inject
	private Application application;
	
	@Inject
	private DataSyncService dataSyncService;
	
	@Override
	public CategoryDictDao get() {
		TableName tableName = CategoryDict.class.getAnnotation(TableName.class);
		
		CategoryDictDao dao = new CategoryDictDao(
			application.getApplicationContext(), null, null, tableName.version());
		
		// The service is attached only after construction, and every DAO made by this provider
		// gets the one service held in this field.
		dao.setDataSyncService(this.dataSyncService);
		return dao;
	}

}
