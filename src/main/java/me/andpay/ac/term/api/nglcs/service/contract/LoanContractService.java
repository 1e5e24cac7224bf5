/*
 * Loan contract operations in the ac-term.nglcs-contract-nca Lnk group: sending an authentication
 * code, signing a contract, and checking for a mobile change.
 */
package me.andpay.ac.term.api.nglcs.service.contract;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.nglcs-contract-nca")
public interface LoanContractService {
  
  public LoanContractResponse sendAuthCode(LoanSendAuthCodeRequest request);
  
  public LoanContractResponse signLoanContrat(LoanContractRequest request);
  
  public CheckMobileResponse checkMobileChange(CheckMobileRequest request);
  
}
