/*
 * Fetches credit access parameters from CreditService and returns them in a model under
 * "yeepayCreditParams".
 */
package me.andpay.apos.scm.action;

import me.andpay.ac.term.api.info.credit.CreditService;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = YeepayCreditParamsAction.DOMAIN_NAME)
public class YeepayCreditParamsAction extends MultiAction {
  
  public static final String GET_YEEPAY_CREDIT_PARAMS = "getYeepayCreditParams";
  
  public static final String DOMAIN_NAME = "/scm/yeepayCreditParams.action";
  
  private CreditService creditService;
  
  /**
   * Nothing here catches a service exception, so a failure propagates out of the action instead of
   * producing a model. The request argument is not read.
   */
  public ModelAndView getYeepayCreditParams(ActionRequest request) {
    ModelAndView mav = new ModelAndView();
    
    mav.addModelValue("yeepayCreditParams", creditService.getYeepayCreditAccessParam());
    
    return mav;
  }

}
