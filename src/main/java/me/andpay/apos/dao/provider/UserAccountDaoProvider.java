package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * Supplies UserAccountDao instances with the sync service already attached, so callers never get a
 * DAO without one.
 */
public class UserAccountDaoProvider implements Provider<UserAccountDao>{

	@Inject
	private Application application;

	@Inject
	private DataSyncService dataSyncService;
	
	@Override
	public UserAccountDao get() {
		// The schema version comes from the TableName annotation on UserAccount. If that
		// annotation is missing, tableName is null and get throws.
		TableName tableName = UserAccount.class.getAnnotation(TableName.class);
		UserAccountDao dao = new UserAccountDao(application.getApplicationContext(), null, null, tableName.version());
		dao.setDataSyncService(dataSyncService);
		return dao;
	}

}
