package me.andpay.ac.term.api.nglcs.service.pay;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * 放款鉴权服务
 */
@LnkService(serviceGroup = "ac-term.nglcs-contract-nca")
public interface PayLoanVerificationService {
  
  /**
   * 获取放款验证配置
   */
  VerificationConfig getVerificationStatus(GetVerifictionConfigRequest request) throws AppBizException;
  
  /**
   * 发送鉴权验证码
   */
  SendAuthCodeResponse sendAuthCode(SendAuthCodeRequest request) throws AppBizException;
  
  /**
   * 校验鉴权验证码
   */
  VerifiAuthCodeResponse verifyAuthCode(VerifiAuthCodeRequest request) throws AppBizException;
  
}
