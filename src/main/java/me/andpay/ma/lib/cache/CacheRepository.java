/*
 * Serves data from memory, then a local source, then a remote source, writing what it finds back
 * to the faster tiers. refreshCacheData marks the memory copy dirty, so the next read skips memory
 * and local and goes straight to remote; a successful remote read clears the flag and saves the
 * result locally. Saves and deletes go to both sources and the memory copy.
 */
package me.andpay.ma.lib.cache;

import androidx.annotation.NonNull;

public class CacheRepository<T> implements CacheDataSource<T> {

    private static CacheRepository INSTANCE = null;

    private CacheDataSource mCacheRemoteDataSource;

    private CacheDataSource mCacheLocalDataSource;

    T mCachedData;

    boolean mCacheIsDirty = false;

    private CacheRepository(@NonNull CacheDataSource cacheRemoteDataSource,
                            @NonNull CacheDataSource cacheLocalDataSource) {
        mCacheRemoteDataSource = cacheRemoteDataSource;
        mCacheLocalDataSource = cacheLocalDataSource;
    }

    public static CacheRepository getInstance(CacheDataSource cacheRemoteDataSource,
                                              CacheDataSource cacheLocalDataSource) {
        // Builds a new repository on every call and overwrites INSTANCE; CacheRepositoryFactory
        // keeps one per name.
        INSTANCE = new CacheRepository(cacheRemoteDataSource, cacheLocalDataSource);
        return INSTANCE;
    }

    @Override
    public void getCacheData(@NonNull final CacheDataCallback callback) {
        if (callback == null) {
            return;
        }

        // 先从内存缓存获取
        if (mCachedData != null && !mCacheIsDirty) {
            // A null memory copy, as after deleteCacheData, falls through to the sources.
            callback.onCacheDataLoaded(mCachedData);
            return;
        }

        // 缓存已失效则从远程获取，否则先从本地获取
        if (mCacheIsDirty) {
            // After refreshCacheData the local copy counts as stale too, so it is bypassed.
            getCacheDataFromRemoteDataSource(callback);
        } else {
            mCacheLocalDataSource.getCacheData(new CacheDataCallback<T>() {
                @Override
                public void onCacheDataLoaded(T data) {
                    refreshCache(data);
                    callback.onCacheDataLoaded(data);
                }

                @Override
                public void onDataNotAvailable() {
                    // A local miss falls back to remote, which also saves its result locally.
                    getCacheDataFromRemoteDataSource(callback);
                }
            });
        }

    }

    @Override
    public void saveCacheData(@NonNull T data) {
        mCacheRemoteDataSource.saveCacheData(data);
        mCacheLocalDataSource.saveCacheData(data);
        // Leaves mCacheIsDirty as it was, so a pending refresh still reaches remote on the next
        // read.
        mCachedData = data;
    }

    private void refreshCache(T data) {
        mCachedData = data;
        mCacheIsDirty = false;
    }

    private void getCacheDataFromRemoteDataSource(final CacheDataCallback callback) {
        mCacheRemoteDataSource.getCacheData(new CacheDataCallback<T>() {
            @Override
            public void onCacheDataLoaded(T data) {
                refreshCache(data);
                refreshLocalDataSource(data);
                callback.onCacheDataLoaded(data);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void refreshLocalDataSource(T data) {
        mCacheLocalDataSource.saveCacheData(data);
    }

    @Override
    public void refreshCacheData() {
        mCacheIsDirty = true;
    }

    @Override
    public void deleteCacheData() {
        mCacheRemoteDataSource.deleteCacheData();
        mCacheLocalDataSource.deleteCacheData();
        // The dirty flag is kept, so if it was set the next read still goes to remote.
        mCachedData = null;
    }

}
