/*
 * Loan record queries in the ac-term.nglcs-loaninfo-srv-nca Lnk group. The history and overdue
 * queries take no arguments, so the party they concern is not passed in the call. Only the
 * applicant query declares AppBizException and an Sla value.
 */
package me.andpay.ac.term.api.nglcs.service.loanrecord;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;

@LnkService(serviceGroup = "ac-term.nglcs-loaninfo-srv-nca")
public interface LoanRecordQueryService {
  
  public List<LoanRecord> queryLoanHistory();
  
  public OverdueResult queryOverdueInfoByPartyId();
  
  @Sla(avgTime = 30000)
  QueryApplicantResponse queryLoanApplicantInfo(QueryApplicantRequest request) throws AppBizException;
}
