/*
 * Service interface registered through LnkService in the ac-term.srv group. Its three calls
 * refresh an authorization code, submit the authorization and fetch the authorized data, and each
 * can throw AppBizException.
 */
package me.andpay.ac.term.api.ngxds.rong360;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.srv")
public interface RongDataService {

    RongGetAuthParamsResponse refreshAuthCode(TermRefreshAuthCodeRequest request) throws AppBizException;

    RongSubmitAuthResultResponse rongAuth(TermRongAuthRequest request) throws AppBizException;

    RongAuthData getRongAuthData(TermRongGetAuthorizedDataRequest request) throws AppBizException;

}
