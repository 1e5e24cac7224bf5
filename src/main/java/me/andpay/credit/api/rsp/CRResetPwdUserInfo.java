/*
 * Carries four strings for a reset check: realName, creno, verCode and loginName, the type that
 * checkUserInfo in CRResetPasswordAction takes. Nothing is validated or trimmed; each field stays
 * null until set.
 */
package me.andpay.credit.api.rsp;

public class CRResetPwdUserInfo {

    private String realName;
    
    private String creno;
    
    private String verCode;
    
    private String loginName;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setCreno(String creno) {
        this.creno = creno;
    }

    public String getCreno() {
        return creno;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    
}
