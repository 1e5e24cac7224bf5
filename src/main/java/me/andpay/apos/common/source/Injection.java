package me.andpay.apos.common.source;

import android.content.Context;

import androidx.annotation.NonNull;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ma.lib.cache.CacheRepository;
import me.andpay.ma.lib.cache.CacheRepositoryFactory;

public class Injection {

    /**
     * Builds the cache keyed "refreshUserSettleInfo" from the singleton remote and local sources.
     * Both keep the first Context they were created with.
     */
    public static CacheRepository<PartySettleInfo> provideCacheDataRepository(@NonNull Context context) {
        return CacheRepositoryFactory.getInstance(
                "refreshUserSettleInfo",
                PartySettleInfoRemoteDataSource.getInstance(context),
                PartySettleInfoLocalDataSource.getInstance(context));
    }

}
