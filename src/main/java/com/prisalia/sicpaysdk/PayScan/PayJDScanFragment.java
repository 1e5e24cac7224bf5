package com.prisalia.sicpaysdk.PayScan;

/**
 * 京东扫码支付
 */
public class PayJDScanFragment extends PayScanFragment {

    @Override
    protected String getScanTitle() {
        return "京东扫码支付";
    }
}
