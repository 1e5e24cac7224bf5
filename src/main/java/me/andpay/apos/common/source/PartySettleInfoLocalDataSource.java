/*
 * Supplies PartySettleInfo from the app context through one shared CacheDataSource instance.
 * getCacheData reads the "partySettleInfo" attribute through AposContextUtil, using the Context
 * from the first creation, and reports either the value or onDataNotAvailable. saveCacheData and
 * deleteCacheData only set or clear the mPartySettleInfo field, and refreshCacheData does nothing.
 */
package me.andpay.apos.common.source;

import android.content.Context;

import androidx.annotation.NonNull;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ma.lib.cache.CacheDataCallback;
import me.andpay.ma.lib.cache.CacheDataSource;

public class PartySettleInfoLocalDataSource implements CacheDataSource<PartySettleInfo> {

    private static PartySettleInfoLocalDataSource INSTANCE;

    private PartySettleInfo mPartySettleInfo;

    private Context mContext;

    // Prevent direct instantiation.
    private PartySettleInfoLocalDataSource(Context context) {
        mContext = context;
    }

    private PartySettleInfoLocalDataSource() {
    }

    /**
     * Later calls ignore their context, so the Context from the first call stays in use.
     */
    public static PartySettleInfoLocalDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PartySettleInfoLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public void getCacheData(@NonNull CacheDataCallback callback) {
        // Reads the app context on every call rather than mPartySettleInfo, so a null attribute
        // always leads to onDataNotAvailable.
        PartySettleInfo partySettleInfo = (PartySettleInfo) AposContextUtil.getAppContext(mContext).getAttribute("partySettleInfo");
        if (partySettleInfo != null) {
            callback.onCacheDataLoaded(partySettleInfo);
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void refreshCacheData() {

    }

    @Override
    public void saveCacheData(@NonNull PartySettleInfo partySettleInfo) {
        mPartySettleInfo = partySettleInfo;
    }

    @Override
    public void deleteCacheData() {
        mPartySettleInfo = null;
    }
}
