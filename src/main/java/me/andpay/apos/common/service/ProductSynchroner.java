package me.andpay.apos.common.service;

import com.google.inject.Inject;

import me.andpay.apos.dao.ProductInfoDao;
import me.andpay.apos.dao.model.ProductInfo;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * Keeps the local product table of the value-added services: with force the products of a
 * previous party are dropped so that the logged-in party starts from an empty catalog.
 */
public class ProductSynchroner {

	@Inject
	private ProductInfoDao productInfoDao;

	public void sync(TiApplication application, boolean force) {
		if (!force) {
			return;
		}
		for (ProductInfo product : productInfoDao.query(null, 0, -1)) {
			productInfoDao.delete(product.getId());
		}
	}
}
