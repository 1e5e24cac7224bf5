package me.andpay.ac.consts.ips;

/**
 * 还款的原因
 */
public class REASONNO {

    /** 贷款审批 */
    public static final String  LOANAPPROVAL                = "01";

    /** 贷款审批表单提效检测未通过管理 */
    public static final String  LOANINGMANAGEMENT           = "02";

    /** 提交贷款后放款管理 */
    public static final String  LOANEDMANAGEMENT            = "03";

    /** 自助查询 */
    public static final String  SELFQUERY             	 = "04";

    /** 信息争议查询 */
    public static final String  DISPUTEDQUERY          	 = "05";

    /** 其他 */
    public static final String  OTHERS                     = "99";

}
