/*
 * Contract shared by CacheRepository and the remote and local sources it wraps.
 */
package me.andpay.ma.lib.cache;

import androidx.annotation.NonNull;

public interface CacheDataSource<T> {
    void getCacheData(@NonNull CacheDataCallback callback);

    void saveCacheData(@NonNull T data);

    void refreshCacheData();

    void deleteCacheData();
}
