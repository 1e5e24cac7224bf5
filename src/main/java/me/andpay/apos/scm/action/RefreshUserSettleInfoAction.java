/*
 * Fetches the party's settlement info and refreshes the cached party privileges, reporting results
 * through callbacks taken from the request handler. refreshUserSettleInfo and updateUserSettleInfo
 * both store the fetched info as the "partySettleInfo" request-context attribute, but only
 * refreshUserSettleInfo reports to a callback. flushPrivileges gets a fresh Party for the current
 * party id and copies its access data onto the cached PartyInfo through partyInfoFlush. Every
 * method returns null, so results reach the caller only through callbacks or the context.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.CommonHelper;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.FlushPrivilegesCallback;
import me.andpay.apos.scm.callback.RefreshUserSettleInfoCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;

@ActionMapping(domain = RefreshUserSettleInfoAction.DOMAIN_NAME)
public class RefreshUserSettleInfoAction extends MultiAction {
  
  public static final String REFRESH_USER_SETTLE_INFO = "refreshUserSettleInfo";
  
  public static final String UPDATE_USER_SETTLE_IINFO = "updateUserSettleInfo";
  
  public static final String FLUSH_PRIVILEGES = "flushPrivileges";
  
  public static final String DOMAIN_NAME = "/scm/refreshUserSettleInfo.action";
  
  @Inject
  private Application application;
  @Inject
  private TiApplication mTiApplication;
  private UserPartyAuthService userPartyAuthService;
  private PartyInfoService partyInfoService;
  
  /**
   * On failure the error becomes a display message, the callback is told and the exception is
   * recorded. The method then returns before the context is written, so any earlier
   * "partySettleInfo" attribute stays in place.
   */
  public ModelAndView refreshUserSettleInfo(ActionRequest actionRequest) {
    RefreshUserSettleInfoCallback callback = (RefreshUserSettleInfoCallback) actionRequest.getHandler();
    PartySettleInfo partySettleInfo = null;
    try {
      partySettleInfo = partyInfoService.getPartySettleInfo();
    } catch (Throwable e) {
      String message = ErrorMsgUtil.parseError(application, e);
      callback.refreshSettleInfoFailed(message);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
      return null;
    }
    
    actionRequest.getContext(1).setAttribute("partySettleInfo", partySettleInfo);
    callback.refreshSettleInfoSuccess(partySettleInfo);
    return null;
  }
  
  /**
   * Runs without a callback: no handler is read, and a failed fetch is only recorded, which leaves
   * any earlier "partySettleInfo" context value unchanged.
   */
  public ModelAndView updateUserSettleInfo(ActionRequest actionRequest) {
    
    try {
      PartySettleInfo partySettleInfo = partyInfoService.getPartySettleInfo();
      actionRequest.getContext(1).setAttribute("partySettleInfo", partySettleInfo);
    }catch (Throwable e){
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }
  
  public ModelAndView flushPrivileges(ActionRequest actionRequest) {
    FlushPrivilegesCallback callback = (FlushPrivilegesCallback) actionRequest.getHandler();
    String partyId = CommonHelper.getPartyId(mTiApplication);
    // When no party id is available, the service is not called and neither callback method fires,
    // so the caller gets no response.
    if(StringUtil.isNotBlank(partyId)){
      try{
        Party party = userPartyAuthService.flushPrivileges(partyId);
        partyInfoFlush(party);
        callback.flushPrivilegesSuccess();
      }catch (Throwable e){
        String message = ErrorMsgUtil.parseError(application, e);
        callback.flushPrivilegesFail(message);
        ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
      }
    }
    return null;
  }
  
  /**
   * Updates the cached PartyInfo in place rather than building a new one, so its party id and name
   * are kept. If either the fetched party or the cached info is null, nothing changes. Caching it
   * again under "party" stores the updated object as the runtime attribute.
   */
  private void partyInfoFlush(Party party){
    PartyInfo partyInfo = CommonHelper.getPartyInfo(mTiApplication);
    if((party != null) && (partyInfo != null)){
	partyInfo.setRoles(party.getRoles());
	partyInfo.setPrivileges(party.getPrivileges());
	partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
	partyInfo.setApplyStatus(party.getApplyStatus());
	CommonHelper.cacheRuntimeAttr(mTiApplication, "party", partyInfo);
    }
  }
  
}
