package com.prisalia.sicpaysdk.PayScan;

/**
 * 支付宝扫码支付
 */
public class PayAlipayScanFragment extends PayScanFragment {

    @Override
    protected String getScanTitle() {
        return "支付宝扫码支付";
    }
}
