package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-支持的设备-CP-支持的点卡模式 <br/>
 * 
 * <pre>
 * QP:   QuickPass
 * ICC:  ICCard
 * HCE:  HostCardEmulation
 * </pre>
 *
 */
public final class ContactlessPaymentModes {
    public static final String QP = "QP";
    public static final String ICC = "ICC";
    public static final String HCE = "HCE";

    /**
     * Private constructor stops instantiation. The class only holds mode codes.
     */
    private ContactlessPaymentModes() {
        super();
    }
}
