/*
 * Builds a new ProductInfoDao on each get() call, passing the Application and the ProductInfo
 * class along with the annotated version.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.ProductInfoDao;
import me.andpay.apos.dao.model.ProductInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class ProductInfoDaoProvider implements Provider<ProductInfoDao> {
	@Inject
	private Application application;
	
	@Override
	public ProductInfoDao get() {
		TableName tableName = ProductInfo.class.getAnnotation(TableName.class);

        // This constructor takes the Application object itself plus the model class, a different
        // shape from the providers that pass getApplicationContext().
        ProductInfoDao dao = new ProductInfoDao(
        		application, null, null, tableName.version(), ProductInfo.class
        );

		return dao;
	}

}
