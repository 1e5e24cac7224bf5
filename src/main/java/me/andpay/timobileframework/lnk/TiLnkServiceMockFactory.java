package me.andpay.timobileframework.lnk;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * lnk 服务的 mock。mock 类在应用属性里按 "lnk.mock.<服务接口全名>" 配置，没配的服务没有 mock。
 */
public class TiLnkServiceMockFactory {

	private static final String MOCK_KEY_PREFIX = "lnk.mock.";

	private static final Map<Class<?>, Object> mocks = new HashMap<Class<?>, Object>();

	/**
	 * The configured mock of the service, made once, or null.
	 */
	public static synchronized Object mockService(Class<?> serviceClass) {
		if (mocks.containsKey(serviceClass)) {
			return mocks.get(serviceClass);
		}
		Object mock = null;
		String mockClassName = PropertiesUtil.getStringValue(MOCK_KEY_PREFIX + serviceClass.getName());
		if (StringUtil.isNotBlank(mockClassName)) {
			try {
				mock = Class.forName(mockClassName).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("can not create mock " + mockClassName, e);
			}
		}
		mocks.put(serviceClass, mock);
		return mock;
	}
}
