/*
 * Narrower device-authentication contract in the same service group as DeviceAuthService, keeping
 * only verify-code sending, verify-and-bind, the isTrustDevice query and direct binding, each with
 * the same 20000 Sla timeout.
 */
package me.andpay.ac.term.api.auth;

import java.util.Map;

import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

@LnkService(serviceGroup = "ac-term.auth-srv")
public interface DeviceAuthServiceV2 {

  @Sla(timeout = 20000)
  public void sendVerifyCode();

  @Sla(timeout = 20000)
  public VerifiBindDeviceResult verifyAndBindDevice(String verifyCode);

  @Sla(timeout = 20000)
  public boolean isTrustDevice(String deviceId, Map<String, String> additionalData)
      throws AppBizException;

  @Sla(timeout = 20000)
  public boolean bindDevice(String deviceId);
}
