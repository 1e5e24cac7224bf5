/*
 * Reports a cache read as loaded data or no data available.
 */
package me.andpay.ma.lib.cache;

public interface CacheDataCallback<T> {

    void onCacheDataLoaded(T data);

    void onDataNotAvailable();
}
