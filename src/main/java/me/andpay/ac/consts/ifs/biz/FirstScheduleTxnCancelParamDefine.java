package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for the first scheduled transaction cancel notice. It uses issuerNameCn, not the
 * issueNameCn spelling of the repay and bill day keys.
 */
public interface FirstScheduleTxnCancelParamDefine {

    /**
     * 类型：String
     * 长度：最大32字节
     * 说明：行业名称，如：工行信用卡
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@issuerNameCn@
     */
    public String ISSUER_NAME_CN = "issuerNameCn";

    /**
     * 类型：String
     * 长度：最大10字节
     * 说明：申请信息ID
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@applyInfoId@
     */
    public String APPLY_INFO_ID = "applyInfoId";

}
