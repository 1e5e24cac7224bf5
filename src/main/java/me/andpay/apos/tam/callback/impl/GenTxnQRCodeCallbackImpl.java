/*
 * Routes the results of generating a scan-code order to whichever activity created this callback,
 * passing each result on unchanged. Only two activity types can take the results:
 * SelectQRCodeTxnModeActivity and ScanCodeTxnConfirmActivity. All three methods use the same
 * instanceof dispatch, so supporting a new screen means adding a branch to each method.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.apos.tam.activity.ScanCodeTxnConfirmActivity;
import me.andpay.apos.tam.activity.SelectQRCodeTxnModeActivity;
import me.andpay.apos.tam.callback.GenTxnQRCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class GenTxnQRCodeCallbackImpl implements GenTxnQRCodeCallback{
    
    /**
     * Held as the framework base type; the concrete type is only checked when a result arrives.
     */
    private TiActivity mTiActivity;
    
    public GenTxnQRCodeCallbackImpl(TiActivity activity){
        this.mTiActivity = activity;
    }
    

    @Override
    public void genScanCodeOrderSuccess(GenCodeOrderResp genCodeOrderResp) {
        // instanceof is false for null and for any other activity type, so in those cases the call
        // silently does nothing.
        if(mTiActivity instanceof SelectQRCodeTxnModeActivity){
            ((SelectQRCodeTxnModeActivity) mTiActivity)
            .genScanCodeOrderSuccess(genCodeOrderResp);
        }else if(mTiActivity instanceof ScanCodeTxnConfirmActivity){
            ((ScanCodeTxnConfirmActivity) mTiActivity)
            .genScanCodeOrderSuccess(genCodeOrderResp);
        }
    }

    @Override
    public void genScanCodeOrderFail(String errorCode) {
        if(mTiActivity instanceof SelectQRCodeTxnModeActivity){
            ((SelectQRCodeTxnModeActivity) mTiActivity)
            .genScanCodeOrderFail(errorCode);
        }else if(mTiActivity instanceof ScanCodeTxnConfirmActivity){
            ((ScanCodeTxnConfirmActivity) mTiActivity)
            .genScanCodeOrderFail(errorCode);
        }
    }

    @Override
    public void genScanCodeOrderNetworkError(String netWorkError) {
        if(mTiActivity instanceof SelectQRCodeTxnModeActivity){
            ((SelectQRCodeTxnModeActivity) mTiActivity)
            .genScanCodeOrderNetworkError(netWorkError);
        }else if(mTiActivity instanceof ScanCodeTxnConfirmActivity){
            ((ScanCodeTxnConfirmActivity) mTiActivity)
            .genScanCodeOrderNetworkError(netWorkError);
        }
    }

}
