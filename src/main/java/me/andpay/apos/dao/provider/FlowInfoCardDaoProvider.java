/*
 * Returns a new FlowInfoCardDao on every get() call, built with the version declared on the
 * FlowInfoCard model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.FlowInfoCardDao;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.ma.sqlite.core.anno.TableName;

public class FlowInfoCardDaoProvider implements Provider<FlowInfoCardDao> {

	@Inject
	private Application application;

	@Override
	public FlowInfoCardDao get() {
		// The result is null if the annotation is missing or not retained at runtime, which makes
		// version() throw.
		TableName tableName = FlowInfoCard.class
				.getAnnotation(TableName.class);

		FlowInfoCardDao dao = new FlowInfoCardDao(
				application.getApplicationContext(), null, null,
				tableName.version());

		return dao;
	}

}
