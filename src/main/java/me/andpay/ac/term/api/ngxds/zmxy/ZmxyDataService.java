/*
 * Declares three ZMXY calls: generate auth parameters and a signature, submit an auth result, and
 * fetch authorized data.
 */
package me.andpay.ac.term.api.ngxds.zmxy;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.zmxy-srv-nca")
public interface ZmxyDataService {


  ZmxyAuthParamAndSign generateAuthParamAndSign(ZmxyGenAuthParamAndSignRequest req);


  ZmxySubmitAuthResultResponse submitAuthResult(ZmxySubmitAuthResult authResult);


  ZmxyAuthData getAuthorizedData(ZmxyGetAuthorizedDataRequest request);
}
