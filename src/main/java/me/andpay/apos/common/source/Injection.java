package me.andpay.apos.common.source;

import android.content.Context;

import androidx.annotation.NonNull;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ma.lib.cache.CacheRepository;
import me.andpay.ma.lib.cache.CacheRepositoryFactory;

public class Injection {

    /**
     * Builds the cache keyed "refreshUserSettleInfo" from the singleton remote and local sources.
     * The local source keeps the first Context it was created with; the remote one takes each
     * later TiFragmentActivity or TiActivity passed in.
     */
    public static CacheRepository<PartySettleInfo> provideCacheDataRepository(@NonNull Context context) {
        return CacheRepositoryFactory.getInstance(
                "refreshUserSettleInfo",
                PartySettleInfoRemoteDataSource.getInstance(context),
                PartySettleInfoLocalDataSource.getInstance(context));
    }

}
