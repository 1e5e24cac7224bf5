/*
 * Codes for settlement-process hints, running from "cp001" to "cp013" and from "scan001" to
 * "scan004".
 */
package me.andpay.ac.consts.term;

/**
 * 
 * 终端管理-小台子分类-交易统计-综合管理-扫码付&cp（D0-T1）-结算详情-结算流程提示
 * 
 *
 */
public class TxnProcessDescNames {
    /**
     * Numbers are zero-padded to three digits, so string order matches numeric order, e.g. "cp009"
     * < "cp010". The numbers do not group by D0 or T1: cp005 is a D0 case that comes after the T1
     * cases cp003 and cp004. Code therefore cannot pick a group by numeric range.
     */
    public static final String CP_D0_UNSETTLED = "cp001";
    public static final String CP_D0_SETTLED = "cp002";
    public static final String CP_T1_UNSETTLED = "cp003";
    public static final String CP_T1_SETTLED = "cp004";
    public static final String CP_D0_UNSETTLED_SUPPLEMENT = "cp005";
    public static final String CP_T1_UNSETTLED_SUPPLEMENT = "cp006";
    public static final String CP_T1_UNSETTLED_SIGN = "cp007";
    public static final String CP_D0_SETTLED_SIGN = "cp008";
    public static final String CP_T1_REFUND_UNSETTLED = "cp009";
    public static final String CP_T1_REFUND_SETTLED = "cp010";
    public static final String CP_T1_VOID_UNSETTLED = "cp011";
    public static final String CP_T1_VOID_SETTLED = "cp012";
    public static final String CP_D0_SETTLED_INDUSTRY= "cp013";

    public static final String SCAN_D0_UNSETTLED = "scan001";
    public static final String SCAN_D0_SETTLED = "scan002";
    public static final String SCAN_T1_UNSETTLED = "scan003";
    public static final String SCAN_T1_SETTLED = "scan004";

    private TxnProcessDescNames(){
        super();
    }
}
