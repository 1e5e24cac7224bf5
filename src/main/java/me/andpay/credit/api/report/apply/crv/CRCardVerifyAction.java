/*
 * Declares three card-verification calls: startCardVerify takes a CRCardVerifyInfo, while the
 * other two take a CRUserAccountInfo, and each returns its own result type.
 */
package me.andpay.credit.api.report.apply.crv;

public interface CRCardVerifyAction {

    public CRInitUnionPayResult startCardVerify(CRCardVerifyInfo verifyInfo);

    public CRMobileAndPicVerCodeResult getMobileAndPicVerCode(CRUserAccountInfo accountInfo);

    public CRCheckUnionPayCodeResult checkUnionPayVerCode(CRUserAccountInfo accountInfo);
}
