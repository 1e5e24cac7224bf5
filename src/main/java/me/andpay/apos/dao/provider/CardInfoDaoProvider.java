/*
 * Builds a new CardInfoDao on each get() call from the application context and the CardInfo
 * model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class CardInfoDaoProvider implements Provider<CardInfoDao> {

	@Inject
	private Application application;
	
	@Override
	public CardInfoDao get() {
		TableName tableName = CardInfo.class.getAnnotation(TableName.class);
		
		// Unlike most providers here, this one passes the annotation's name as the second argument
		// instead of null.
		CardInfoDao dao = new CardInfoDao(
			application.getApplicationContext(), tableName.name(), null, tableName.version());
		
		return dao;
	}

}
