/*
 * Remote device-authentication contract in the ac-term.auth-srv group. It covers sending verify
 * codes (plain or voice), verifying and binding a device, issuing and checking operation codes,
 * the isTrustDevice query and auth-code sending by method. Each method carries the same Sla
 * timeout of 20000.
 */
package me.andpay.ac.term.api.auth;

import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

@LnkService(serviceGroup = "ac-term.auth-srv")
public interface DeviceAuthService {

  @Sla(timeout = 20000)
  public void sendVerifyCode();

  @Sla(timeout = 20000)
  public void sendVoiceVerifyCode();

  @Sla(timeout = 20000)
  public VerifiBindDeviceResult verifyAndBindDevice(String verifyCode);

  /**
   * The request parameters here and in applyOperationCode are annotated NotNull and Valid, which
   * declares that a null request or one failing bean validation is not accepted.
   */
  @Sla(timeout = 20000)
  public boolean verifyOperationCode(@NotNull @Valid VerifyOperationCodeReq operationCode);

  @Sla(timeout = 20000)
  public String applyOperationCode(@NotNull @Valid ApplyOperationCodeReq applyRequest)
      throws AppBizException;

  @Sla(timeout = 20000)
  public boolean isTrustDevice(String deviceId, Map<String, String> additionalData)
      throws AppBizException;

  @Sla(timeout = 20000)
  public boolean bindDevice(String deviceId);

  /**
   * @param authMethod @see SendAuthCodeMethods
   */
  @Sla(timeout = 20000)
  public SendTermAuthCodeResponse sendAuthCode(String authMethod);
}
