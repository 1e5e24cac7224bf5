package me.andpay.ti.cache.api;

/**
 * Gives the RPC client a local cache object for the service interfaces it caches.
 */
public interface CacheWrapper {

	/**
	 * Whether calls of this interface are served from a client cache.
	 */
	boolean isCacheClass(Class<?> infClazz);

	/**
	 * An object implementing infClazz that answers the calls from the cache.
	 */
	Object clientCache(Class<?> infClazz);
}
