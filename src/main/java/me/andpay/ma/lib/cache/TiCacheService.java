/*
 * Adapts a CacheDataSource to CacheService by holding the source and callback given to
 * initCacheService and forwarding each operation to that source. Every method does nothing until a
 * source is set.
 */
package me.andpay.ma.lib.cache;

import androidx.annotation.NonNull;

public class TiCacheService<T> implements CacheService<T> {

    private CacheDataSource mCacheDataSource;

    private CacheDataCallback mCacheDataCallback;

    /** 加载缓存数据
     * @param refresh 是否刷新，刷新则会走CacheRepository.getCacheDataFromRemoteDataSource
     */
    @Override
    public void loadCacheData(boolean refresh) {
        if (mCacheDataSource == null) {
            return;
        }

        // Marking dirty before the read makes a repository source fetch from remote for this load.
        if (refresh) {
            mCacheDataSource.refreshCacheData();
        }

        mCacheDataSource.getCacheData(new CacheDataCallback<T>() {
            @Override
            public void onCacheDataLoaded(T data) {
                // Without a callback the result is dropped.
                if (mCacheDataCallback != null) {
                    // A loaded null is reported as no data, so the callback never receives null.
                    if (data != null) {
                        mCacheDataCallback.onCacheDataLoaded(data);
                    } else {
                        mCacheDataCallback.onDataNotAvailable();
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                if (mCacheDataCallback != null) {
                    mCacheDataCallback.onDataNotAvailable();
                }
            }
        });
    }

    @Override
    public void saveCacheData(@NonNull T data) {
        if (mCacheDataSource != null) {
            mCacheDataSource.saveCacheData(data);
        }
    }

    @Override
    public void refreshCacheData() {
        if (mCacheDataSource != null) {
            mCacheDataSource.refreshCacheData();
        }
    }

    @Override
    public void deleteCacheData() {
        if (mCacheDataSource != null) {
            mCacheDataSource.deleteCacheData();
        }
    }

    @Override
    public void initCacheService(CacheDataSource cacheDataSource, CacheDataCallback dataCallback) {
        // Calling again replaces both; the callback field is read when results arrive, so pending
        // loads report to the newest one.
        mCacheDataSource = cacheDataSource;
        mCacheDataCallback = dataCallback;
    }
}
