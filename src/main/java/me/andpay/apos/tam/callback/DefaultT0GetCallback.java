/*
 * Reports the fetched default settlement setting, either as a flag or as a full settings object,
 * or a failure or network error.
 */
package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.cif.DefaultT0StlSettings;

/**
 * Desc: 获取默认结算回调
 */
public interface DefaultT0GetCallback {
    void networkError();
    void getDefaultT0Success(boolean stlType);
    void getDefaultT0SuccessNew(DefaultT0StlSettings defaultT0StlSettings);
    void getDefaultT0Failed(String errorMsg);
}
