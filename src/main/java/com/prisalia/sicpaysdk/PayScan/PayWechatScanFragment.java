package com.prisalia.sicpaysdk.PayScan;

/**
 * 微信扫码支付
 */
public class PayWechatScanFragment extends PayScanFragment {

    @Override
    protected String getScanTitle() {
        return "微信扫码支付";
    }
}
