/*
 * Creates a new PurchaseOrderInfoDao on every get() call from the Application, the
 * PurchaseOrderInfo model class and the version in its TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.PurchaseOrderInfoDao;
import me.andpay.apos.dao.model.PurchaseOrderInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class PurchaseOrderInfoDaoProvider implements Provider<PurchaseOrderInfoDao>{
	
	@Inject
    private Application application;

	@Override
	public PurchaseOrderInfoDao get() {
		TableName tableName = PurchaseOrderInfo.class.getAnnotation(TableName.class);

        // Like the ProductInfo provider, this passes the Application itself and a fifth argument
        // naming the model class, rather than the application context.
        PurchaseOrderInfoDao dao = new PurchaseOrderInfoDao(
       		 application, null, null, tableName.version(), PurchaseOrderInfo.class
        );

		return dao;
	}

}
