/*
 * Remote user-authentication contract in the ac-term.auth-srv group. It covers login and logout,
 * password change, reset and checks, the matching verification codes, name and identity-card
 * checks, user-name verification, auth-code sending and language switching. Most methods declare a
 * 20000 Sla timeout, but getLoginPwdPublicKey and verifyUserNameWithErrMsg declare none.
 */
package me.andpay.ac.term.api.auth;

import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

@LnkService(serviceGroup = "ac-term.auth-srv")
public interface UserAuthService {

  @Sla(timeout = 20000)
  public LoginResponse login(LoginRequest loginReq) throws AppBizException;

  /**
   * Deprecated; the overload taking a ChangePasswordRequest is the non-deprecated form of this
   * operation.
   */
  @Deprecated
  @Sla(timeout = 20000)
  public String changePassword(String oldPassword, String newPassword) throws AppBizException;

  @Sla(timeout = 20000)
  public String changePassword(ChangePasswordRequest request) throws AppBizException;

  /**
   * 重置密码
   */
  @Sla(timeout = 20000)
  public String resetPassword(ResetPasswordRequest request) throws AppBizException;

  @Sla(timeout = 20000)
  public void logout();

  /**
   * Deprecated; checkEnPassword below is the non-deprecated password check and takes its password
   * in a separate parameter form.
   */
  @Deprecated
  @Sla(timeout = 20000)
  public boolean checkPassword(String cryptPwd) throws AppBizException;

  @Sla(timeout = 20000)
  public boolean checkEnPassword(String enPwd) throws AppBizException;

  @Sla(timeout = 20000)
  public boolean verifyPersonName(String personName);

  @Sla(timeout = 20000)
  public boolean verifyIdentityCardNo(String identityCardNo);

  /**
   * Carries no Sla annotation, unlike its neighbours, so no timeout is declared for this call.
   */
  public String getLoginPwdPublicKey();

  /**
   * send term change password code to term current logined user's mobile
   */
  @Sla(timeout = 20000)
  public void sendTermChangePasswordCode();

  @Sla(timeout = 20000)
  public void sendTermResetPasswordCode(String loginName);

  @Sla(timeout = 20000)
  public boolean verifyTermResetPasswordDynaCode(String dynaCode);

  /**
   * verify the login name and return the error message on failure
   *
   * @param loginName when user forget or reset password
   * @return VerificationResult 中 isSuccess 成功，others 失败
   */
  public VerificationResult verifyUserNameWithErrMsg(String loginName);

  /**
   * Returns only a boolean and takes a mobile value, whereas verifyUserNameWithErrMsg above takes
   * a login name and also reports the failure message.
   */
  @Sla(timeout = 20000)
  public boolean verifyUserName(String mobile);

  @Sla(timeout = 20000)
  SendTermAuthCodeResponse sendTermAuthCode(SendTermAuthCodeRequest request);

  @Sla(timeout = 20000)
  public void switchLanguage(String language);
}
