/*
 * Reads the party's application info from the terminal service, either to report it to a callback
 * or to sync app-wide state. refreshUserStatus only passes the fetched info, or an error message,
 * to the RefreshUserStatusCallback. syncUserStatus runs without a callback. It fetches the apply
 * info again and rebuilds the "party" PartyInfo from freshly flushed privileges. When the user is
 * logged in, it also stores the apply info in the app context and posts it on the default
 * EventBus.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.RefreshUserStatusCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = RefreshUserStatusAction.DOMAIN_NAME)
public class RefreshUserStatusAction extends MultiAction {

  public static final String REFRESH_USER_STATUS = "refreshUserStatus";
  
  public static final String SYNC_USER_STATUS = "syncUserStatus";
  
  public static final String DOMAIN_NAME = "/scm/refreshUserStatus.action";
  
  @Inject
  private Application application;
  @Inject
  private AposContext mAposContext;
  @Inject
  private AppStateRepository mAppStateRepository;
  private PartyInfoService partyInfoService;
  private UserPartyAuthService userPartyAuthService;
  
  public ModelAndView refreshUserStatus(ActionRequest actionRequest) {
    RefreshUserStatusCallback callback = (RefreshUserStatusCallback) actionRequest.getHandler();
    PartyApplyInfo applyInfo = null;
    try {
      applyInfo = partyInfoService.getPartyApplyInfo();
    } catch (Throwable e) {
      String message = ErrorMsgUtil.parseError(application, e);
      callback.refreshUserStatusFailed(message);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
      return null;
    }
   
    callback.refreshUserStatusSuccess(applyInfo);
    return null;
  }
  
  /**
   * A failed apply-info fetch ends the sync before the privilege refresh, so nothing in the app
   * context changes.
   */
  public ModelAndView syncUserStatus(ActionRequest actionRequest) {
    PartyApplyInfo applyInfo = null;
    try {
      applyInfo = partyInfoService.getPartyApplyInfo();
    }catch(Throwable e){
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
      return null;
    }
    PartyInfo partyInfo = (PartyInfo) mAposContext.getAppContext().getAttribute("party");
    // The privilege refresh needs an existing cached party to supply the id. An AppBizException
    // from it is printed and recorded but does not stop the apply-info step below.
    if(partyInfo != null){
      try {
	Party party = userPartyAuthService.flushPrivileges(partyInfo.getPartyId());
	partyInfoInit(party);
      } catch (AppBizException e) {
	e.printStackTrace();
	ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
      }
    }
    // Apply info is published only for a logged-in user. Subscribers to PartyApplyInfo events
    // receive the same object that is stored under "partyApplyInfo".
    if(mAppStateRepository.isLogin() && null != applyInfo){
      this.mAposContext.getAppContext().setAttribute("partyApplyInfo", applyInfo);
      EventBus.getDefault().post(applyInfo);
    }
    return null;
  }
  
  /**
   * Builds a new PartyInfo from the party and replaces the cached one instead of updating it. It
   * also saves the party id in app config as "login_select_party_id". The returned object is the
   * same one stored in the context.
   */
  private PartyInfo partyInfoInit(Party party){
    PartyInfo partyInfo = new PartyInfo();
    partyInfo.setPartyId(party.getPartyId());
    partyInfo.setPartyName(party.getPartyName());
    partyInfo.setRoles(party.getRoles());
    partyInfo.setPrivileges(party.getPrivileges());
    partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
    partyInfo.setApplyStatus(party.getApplyStatus());
    
    mAposContext.getAppConfig().setAttribute("login_select_party_id", partyInfo.getPartyId());
    mAposContext.getAppContext().setAttribute("party", partyInfo);
    return partyInfo;
  }
}
