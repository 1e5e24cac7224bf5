/*
 * Loan payout service interface in the ac-term.nglcs-srv-nca Lnk group.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

/**
 * 放款服务类
 */
@LnkService(serviceGroup="ac-term.nglcs-srv-nca")
public interface PayLoanService {
  
  /**
   * 已废弃，请使用 payLoanWithVerify(PayLoanRequest)
   */
  @Deprecated
  @Sla(avgTime = 20000)
  PayLoanResponse payLoan(PayLoanRequest request) throws AppBizException;
  
  /**
   * Takes the same request and returns the same response as the deprecated payLoan, with the same
   * Sla value, so callers can switch methods without changing what they build.
   */
  @Sla(avgTime = 20000)
  PayLoanResponse payLoanWithVerify(PayLoanRequest request) throws AppBizException;

}
