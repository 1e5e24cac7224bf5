package me.andpay.ti.lnk.rpc.client;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.cache.api.NotFoundCachedException;

/**
 * Results of request-scope cached methods, kept per thread until clean is called at the end of
 * the request.
 */
public class RequestScopeCacheService {

	private static final ThreadLocal<Map<String, Object>> CACHE = new ThreadLocal<Map<String, Object>>();

	public static void cacheReturn(String serviceId, String methodName, Object[] args, Object returnObject) {
		Map<String, Object> cache = CACHE.get();
		if (cache == null) {
			CACHE.set(cache = new HashMap<String, Object>());
		}
		cache.put(SimpleCacheKeyUtil.getCacheKey(serviceId, methodName, args), returnObject);
	}

	public static Object getCachedReturn(String serviceId, String methodName, Object[] args) throws NotFoundCachedException {
		Map<String, Object> cache = CACHE.get();
		String key = SimpleCacheKeyUtil.getCacheKey(serviceId, methodName, args);
		if (cache == null || !cache.containsKey(key)) {
			throw new NotFoundCachedException(key);
		}
		return cache.get(key);
	}

	public static void clean() {
		CACHE.remove();
	}

}
