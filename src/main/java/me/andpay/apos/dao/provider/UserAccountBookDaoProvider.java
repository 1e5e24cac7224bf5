/*
 * Builds a new UserAccountBookDao on each get() call, versioned by the UserAccountBook annotation,
 * and gives it the injected DataSyncService before returning it.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.ma.sqlite.core.anno.TableName;

public class UserAccountBookDaoProvider implements Provider<UserAccountBookDao> {
	@Inject
	private Application application;
	
	@Inject
	private DataSyncService dataSyncService;
	@Override
	public UserAccountBookDao get() {
		TableName tableName = UserAccountBook.class.getAnnotation(TableName.class);
		
		UserAccountBookDao dao = new UserAccountBookDao(
			application.getApplicationContext(), null, null, tableName.version());
		// The service is attached after construction, so it is absent while the constructor runs;
		// every DAO from this provider shares the one instance held in dataSyncService.
		dao.setDataSyncService(this.dataSyncService);
		return dao;
	}

}
