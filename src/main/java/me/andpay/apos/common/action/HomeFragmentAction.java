/*
 * Two request handlers call remote party services and report to the callback on the request: one
 * fetches the review result for an application, the other binds the current user to a party given
 * by id. Both always return an empty ModelAndView, record every caught exception with the
 * collector, and report failure through the callback instead of throwing.
 */
package me.andpay.apos.common.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.apos.common.callback.HomeApplyStateCallback;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.GetPartyCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = HomeFragmentAction.DOMAIN_NAME)
public class HomeFragmentAction extends MultiAction {

  public static final String DOMAIN_NAME = "/common/homeFragment.action";

  public static final String GETAPPLYTOSTATE = "getApplyT0State";
  
  public static final String GETPATY = "getParty";
  
  public static final String PARTYIDPARAM = "partyid";
  
  private PartyInfoService partyInfoService;
  
  private UserPartyAuthService userPartyAuthService;
  
  @Inject
  private Application	application;

  public ModelAndView getApplyT0State(ActionRequest request) {
    ModelAndView mview = new ModelAndView();
    HomeApplyStateCallback callback = (HomeApplyStateCallback)request.getHandler();
    try {
      callback.obtainSuccess(partyInfoService.queryReviewResult());
    } catch (AppBizException be) {
      // Business and unexpected errors both end in obtainFaild, which carries no message.
      callback.obtainFaild();
      ExceptionCollectorManager.getInstance().collectException(be, request);
    } catch (Throwable t) {
      ErrorMsgUtil.parseError(application, t);
      callback.obtainFaild();
      ExceptionCollectorManager.getInstance().collectException(t, request);
    }   
    return mview;
  }
  
  public ModelAndView getParty(ActionRequest request) {
    ModelAndView mview = new ModelAndView();
    String partyId = (String)request.getParameterValue(PARTYIDPARAM);
    GetPartyCallback callback = (GetPartyCallback)request.getHandler();
    try {
      // The party id comes from the "partyid" parameter and is passed to bindParty as is,
      // including null.
      callback.getPartySuccess(userPartyAuthService.bindParty(partyId));
    } catch (AppBizException be) {
      // A business exception passes its localized message to the callback, while any other
      // throwable gets a message built by ErrorMsgUtil.
      callback.getPartyFaild(be.getLocalizedMessage());
      ExceptionCollectorManager.getInstance().collectException(be, request);
    } catch (Throwable t) {
      callback.getPartyFaild(ErrorMsgUtil.parseError(application, t));
      ExceptionCollectorManager.getInstance().collectException(t, request);
    }   
    return mview;
  }

}
