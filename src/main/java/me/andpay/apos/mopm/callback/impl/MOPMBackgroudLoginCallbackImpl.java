/*
 * Handles login callbacks for the order-payment screen but acts only on party selection; every
 * other callback method is empty. The party is chosen from a party id already stored in the app
 * config. If none is stored, the sole party is used when the response lists exactly one; otherwise
 * a picker from MerchantsUtil receives this callback. The chosen id is then sent in an async
 * merchant-config request with this object as its callback.
 */
package me.andpay.apos.mopm.callback.impl;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.util.MerchantsUtil;
import me.andpay.apos.mopm.activity.MerchantOrderRealPayActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class MOPMBackgroudLoginCallbackImpl implements LoginCallback{

  private MerchantOrderRealPayActivity orderRealPayActivity;
  
  public MOPMBackgroudLoginCallbackImpl(MerchantOrderRealPayActivity orderRealPayActivity){
    this.orderRealPayActivity = orderRealPayActivity;
  }
  
  @Override
  public void jumpToHelpCenter(String url) {
  }
  
  @Override
  public void changeMerchant() {
  }

  @Override
  public void loginSuccess(final LoginResponse loginResponse) {

  }

  @Override
  public void loginFaild(String msg) {
  }

  @Override
  public void selectParty(final LoginResponse loginResponse) {
    
    // A non-blank stored id wins and skips both the party count check and the picker.
    String selectedPartyId = (String) orderRealPayActivity.getAppConfig().getAttribute("login_select_party_id");
    if(StringUtil.isNotBlank(selectedPartyId)){
      sendSelectPartyRequest(selectedPartyId);
      return;
    }

    // Example: a list with one party sends its id directly, while zero or two or more parties go
    // to the picker.
    if (loginResponse.getParties().size() == 1) {
      String partyId = loginResponse.getParties().get(0).getPartyId();
      
      sendSelectPartyRequest(partyId);
    }else{
      MerchantsUtil.SelectParty(orderRealPayActivity, loginResponse.getParties(),this);
    }
        

  }

  
  private void sendSelectPartyRequest(String partyId){
    EventRequest request = orderRealPayActivity.generateSubmitRequest(orderRealPayActivity);
    request.open("/lam/init.action", "initMerchantConfig",
        EventRequest.Pattern.async);
    request.getSubmitData().put("PARTY_ID", partyId);
    
    request.callBack(this);
    request.submit();
  }

  @Override
  public void updateApp(String downloadUrl) {
  }

  @Override
  public void networkError(String msg) {
  }

  @Override
  public void goActivateCert(boolean firstTimeLogin) {
  }
  
  
  @Override
  public void signCertSuccess() {
  }


}
