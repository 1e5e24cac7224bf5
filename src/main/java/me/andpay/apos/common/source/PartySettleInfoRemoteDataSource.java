/*
 * Fetches PartySettleInfo from the server for the cache through one shared instance. getCacheData
 * builds an EventRequest from the held activity and submits the
 * "/scm/refreshUserSettleInfo.action" call asynchronously. The inner callback then forwards the
 * outcome to the CacheDataCallback the cache supplied. getInstance can swap the held context, so
 * the request comes from the latest TiFragmentActivity or TiActivity passed in. saveCacheData and
 * deleteCacheData only set the mPartySettleInfo field.
 */
package me.andpay.apos.common.source;

import android.content.Context;

import androidx.annotation.NonNull;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.scm.callback.RefreshUserSettleInfoCallback;
import me.andpay.ma.lib.cache.CacheDataCallback;
import me.andpay.ma.lib.cache.CacheDataSource;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

public class PartySettleInfoRemoteDataSource implements CacheDataSource<PartySettleInfo> {

    private static PartySettleInfoRemoteDataSource INSTANCE;

    private PartySettleInfo mPartySettleInfo;

    private Context mContext;

    // Prevent direct instantiation.
    private PartySettleInfoRemoteDataSource(Context context) {
        mContext = context;
    }

    /**
     * The first context passed in is kept until a later TiFragmentActivity or TiActivity replaces
     * it; it must be one of these types for getCacheData to build a request.
     */
    public static PartySettleInfoRemoteDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PartySettleInfoRemoteDataSource(context);
        } else if (context instanceof TiFragmentActivity || context instanceof TiActivity) {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    @Override
    public void getCacheData(@NonNull CacheDataCallback callback) {
        EventRequest request = null;
        // Only these two activity types can produce a request. Any other context gets no data.
        if (mContext instanceof TiFragmentActivity) {
            TiFragmentActivity tiFragmentActivity = ((TiFragmentActivity) mContext);
            request = tiFragmentActivity.generateSubmitRequest(tiFragmentActivity);
        } else if (mContext instanceof TiActivity) {
            TiActivity tiActivity = ((TiActivity) mContext);
            request = tiActivity.generateSubmitRequest(tiActivity);
        }
        // If mContext is null or of another type, the callback is answered at once and no network
        // call is made.
        if (request == null) {
            callback.onDataNotAvailable();
            return;
        }

        // With Pattern.async this method returns right after submit, and the callback fires later.
        request.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo",
                EventRequest.Pattern.async);
        // The caller's callback is wrapped so the response reaches the cache that asked; the inner
        // instance also keeps a reference to this data source.
        request.callBack(new PartySettleInfoRemoteDataSource.RefreshPartySettleInfoCallbackImpl(callback));
        request.submit();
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

    @CallBackHandler
    public class RefreshPartySettleInfoCallbackImpl implements RefreshUserSettleInfoCallback {

        private CacheDataCallback mCacheDataCallback;

        public RefreshPartySettleInfoCallbackImpl(CacheDataCallback cacheDataCallback) {
            mCacheDataCallback = cacheDataCallback;
        }

        public void refreshSettleInfoSuccess(PartySettleInfo partySettleInfo) {
            if (partySettleInfo != null) {
                mCacheDataCallback.onCacheDataLoaded(partySettleInfo);
            } else {
                mCacheDataCallback.onDataNotAvailable();
            }
        }

        /**
         * The failure message is dropped; the cache only learns that no data came.
         */
        public void refreshSettleInfoFailed(String msg) {

            mCacheDataCallback.onDataNotAvailable();
        }

    }

}
