/*
 * Declares the remote service that returns app guidance for an ObtainAppGuidanceReq, raising
 * AppBizException on business failure.
 */
package me.andpay.ac.term.api.accs;

import me.andpay.ac.term.api.accs.model.AppGuidanceResult;
import me.andpay.ac.term.api.accs.model.ObtainAppGuidanceReq;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.app-guidance-srv")
public interface TermAppGuidanceService {

	AppGuidanceResult obtainAppGuidance(ObtainAppGuidanceReq req) throws AppBizException;
}
