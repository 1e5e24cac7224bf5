/*
 * Keeps one CacheRepository per name; the first call for a name fixes its sources, and later calls
 * with that name return it and ignore the sources passed.
 */
package me.andpay.ma.lib.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheRepositoryFactory {

    private static Map<String, CacheRepository> INSTANCE_MAP = new HashMap<>();

    public static CacheRepository getInstance(String name,
                                              CacheDataSource remoteDataSource, CacheDataSource localDataSource) {
        if (INSTANCE_MAP.containsKey(name)) {
            return INSTANCE_MAP.get(name);
        } else {
            CacheRepository cacheRepository = CacheRepository.getInstance(remoteDataSource, localDataSource);
            INSTANCE_MAP.put(name, cacheRepository);

            return cacheRepository;
        }
    }
}
