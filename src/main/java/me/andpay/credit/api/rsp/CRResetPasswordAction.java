/*
 * Declares four password reset operations, each returning a CRCommonStringResult and three taking
 * their own input type.
 */
package me.andpay.credit.api.rsp;

import me.andpay.credit.api.common.CRCommonStringResult;

public interface CRResetPasswordAction {
    
    public CRCommonStringResult startResetPwd();
    
    public CRCommonStringResult getMobileVerCode(CRResetPwdVerCodeInfo verCodeInfo);
    
    public CRCommonStringResult checkUserInfo(CRResetPwdUserInfo userInfo);
    
    public CRCommonStringResult submitResetPwd(CRNewPwdInfo verCodeInfo);
    
}
