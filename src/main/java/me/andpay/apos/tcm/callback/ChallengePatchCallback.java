/*
 * Callback contract for the challenge patch flow: results of fetching challenge auth data and a
 * transaction's collect detail, patch success, and network or server errors.
 */
package me.andpay.apos.tcm.callback;

import java.util.Map;

import me.andpay.ac.term.api.rcs.TxnCollectDetail;

public interface ChallengePatchCallback {

    /**
     * 获取挑战认证数据失败
     * */
    public void onGetChallengeAuthDataFailed();

    /**
     * 获取挑战认证数据成功
     * */
    public void onGetChallengeAuthDataSuccess(Map<String,String> authDataMap);

    /**
     * 访问失败，数据错误
     * */
    public void onGetTxnCollectDetailFailed();

    /**
     * 访问成功，数据正确
     * */
    public void onGetTxnCollectDetailSuccess(TxnCollectDetail txnCollectDetail);

    /**
     * 网络错误
     * */
    public void onNetworkError(String errorMsg);

    /**
     * Called once the challenge patch has been accepted; no payload is passed.
     */
    public void onPatchChallengeSuccess();

    /**
     * 后台服务异常
     * */
    public void onServerError(String errorMsg);

}
