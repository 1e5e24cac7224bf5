/*
 * Gives the injector a new AccountTemplateDao on each get() call, using the version from the
 * AccountTemplate model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.dao.AccountTemplateDao;
import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.ma.sqlite.core.anno.TableName;

public class AccountTemplateDaoProvider implements Provider<AccountTemplateDao> {

	/**
	 * Set by field injection, so a provider created with new outside the injector leaves this null
	 * and get() fails.
	 */
	@Inject
	private Application application;
	
	@Override
	public AccountTemplateDao get() {
		TableName tableName = AccountTemplate.class.getAnnotation(TableName.class);

		AccountTemplateDao dao = new AccountTemplateDao(application
			.getApplicationContext(), null, null, tableName.version());

		return dao;
	}

}
