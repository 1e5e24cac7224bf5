package me.andpay.ac.consts.das.txn;

/**
 * Values here are matched as literal text, so changing one breaks lookups that use the old string.
 */
public class ScanCodeConstants {
    /**
     * Txn#addTunnelData 方法使用的 key , 存储 SettleInfo
     */
    public static final String SETTLE_INFO = "settleInfo";
}
