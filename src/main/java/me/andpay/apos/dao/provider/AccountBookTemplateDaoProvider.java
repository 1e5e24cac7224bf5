/*
 * Builds a new AccountBookTemplateDao on every get() call from the application context and the
 * schema version read from the AccountBookTemplate model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.dao.AccountBookTemplateDao;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.ma.sqlite.core.anno.TableName;

public class AccountBookTemplateDaoProvider implements Provider<AccountBookTemplateDao> {

	@Inject
	private Application application;
	
	@Override
	public AccountBookTemplateDao get() {
		// getAnnotation returns null if the model lacks a runtime TableName, and
		// tableName.version() would then throw.
		TableName tableName = AccountBookTemplate.class.getAnnotation(TableName.class);

		AccountBookTemplateDao dao = new AccountBookTemplateDao(application
			.getApplicationContext(), null, null, tableName.version());

		return dao;
	}

}
