/*
 * Caller-facing cache operations whose results go to one callback set through initCacheService,
 * not one passed per load.
 */
package me.andpay.ma.lib.cache;

import androidx.annotation.NonNull;

public interface CacheService<T> {

    /** 加载缓存数据
     * @param refresh 是否刷新，刷新则会走CacheRepository.getCacheDataFromRemoteDataSource
     */
    void loadCacheData(boolean refresh);

    void saveCacheData(@NonNull T data);

    void refreshCacheData();

    void deleteCacheData();

    void initCacheService(CacheDataSource cacheDataResponseEntityCacheRepository, CacheDataCallback dataCallback);
}
