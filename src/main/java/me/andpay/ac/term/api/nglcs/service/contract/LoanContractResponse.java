/*
 * Contract call result that adds a needSignContract flag to the AbstractResponse fields and is
 * built through two static factories.
 */
package me.andpay.ac.term.api.nglcs.service.contract;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class LoanContractResponse extends AbstractResponse {
  
  private boolean needSignContract = true;
  
  /**
   * The flag defaults to true both on the field and in this two-argument factory, so
   * newResponse(false, "msg") still reports needSignContract as true. Call the three-argument form
   * with false to clear it.
   */
  public static LoanContractResponse newResponse(boolean success, String msg) {
    return newResponse(success, msg, true);
  }
  
  public static LoanContractResponse newResponse(boolean success, String msg, boolean needSignContract) {
    LoanContractResponse loanContractResponse = new LoanContractResponse();
    loanContractResponse.setSuccess(success);
    loanContractResponse.setRespMessage(msg);
    loanContractResponse.setNeedSignContract(needSignContract);
    return loanContractResponse;
  }

  public boolean isNeedSignContract() {
    return needSignContract;
  }

  public void setNeedSignContract(boolean needSignContract) {
    this.needSignContract = needSignContract;
  }
}
