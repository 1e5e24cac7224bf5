/*
 * Creates a fresh OrderInfoDao on each get() call, using the schema version from the OrderInfo
 * model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.dao.OrderInfoDao;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class OrderInfoDaoProvider implements Provider<OrderInfoDao> {
	@Inject
    private Application application;
	
	@Override
	public OrderInfoDao get() {
		TableName tableName = OrderInfo.class.getAnnotation(TableName.class);
		
		// The application context, not an Activity, is passed so the DAO can live as long as the
		// process.
		OrderInfoDao dao = new OrderInfoDao(
			application.getApplicationContext(), null, null, tableName.version());
		
		return dao;
	}

}
