package com.prisalia.sicpaysdk.PayScan;

/**
 * 银联扫码支付
 */
public class PayUnionScanFragment extends PayScanFragment {

    @Override
    protected String getScanTitle() {
        return "银联扫码支付";
    }
}
