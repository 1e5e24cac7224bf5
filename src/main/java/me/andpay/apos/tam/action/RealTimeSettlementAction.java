/*
 * Handles T0 settlement of single transactions. applySingleT0Stl builds a T0TxnsStlRequest for one
 * transaction id and amount, submits it to T0StlService, and returns the response both through the
 * callback and in a ModelAndView. realTimeSettlement sends a yes/no answer for a transaction to
 * TxnService. Both handlers report through the RealTimeSettlementCallback cast from the request
 * handler and pass caught exceptions to the exception collector.
 */
package me.andpay.apos.tam.action;

import android.app.Application;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.ac.term.api.tpz.T0StlService;
import me.andpay.ac.term.api.tpz.T0TxnsStlRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.common.action.SessionKeepAction;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.callback.RealTimeSettlementCallback;
import me.andpay.ti.base.AppRtException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = "/tam/rtSettlement.action")
public class RealTimeSettlementAction extends SessionKeepAction {

  public static final String DOMAIN_NAME = "/tam/rtSettlement.action";

  public static final String REAL_TIME_SETTLEMENT_ACTION = "realTimeSettlement";

  public static final String APPLYSINGLET0STL = "applySingleT0Stl";

  /**
   * Parameter key for the transaction id, read as a String by both handlers.
   */
  public static final String TXN_ID = "txnId";

  /**
   * Parameter key for the amount as text; applySingleT0Stl parses it with APOSNumberFormat.
   */
  public static final String AMT = "amt";

  /**
   * Parameter key for the Boolean answer that realTimeSettlement submits.
   */
  public static final String ANSWER_TO_REQUEST = "answerToRequest";

  /**
   * Context for ErrorMsgUtil.parseError when applySingleT0Stl reports a business error.
   */
  @Inject
  private Application application;

  private TxnService txnService;

  private T0StlService t0StlService;

  @Inject
  private AposContext aposContext;

  public ModelAndView applySingleT0Stl(ActionRequest actionRequest) {

    ModelAndView modelAndView = new ModelAndView();

    RealTimeSettlementCallback callback =
        (RealTimeSettlementCallback) actionRequest.getHandler();
    String txnId = (String) actionRequest.getParameterValue(TXN_ID);
    String amt = (String) actionRequest.getParameterValue(AMT);

    T0StlResponse t0StlResponse = null;
    try {
      T0TxnsStlRequest t0TxnsStlRequest = new T0TxnsStlRequest();
      t0TxnsStlRequest.setRequestDate(new Date());
      aposContext.getAppContext().getAttribute("login_user");
      // The trace number is the transaction id with a "T0" prefix; for example, txnId "12345"
      // gives "T012345".
      t0TxnsStlRequest.setTraceNo("T0" + txnId);
      List<String> txnIds = new ArrayList<String>();
      BigDecimal amount = APOSNumberFormat.parseToBigDecimal(amt);
      txnIds.add(txnId);
      t0TxnsStlRequest.setTxnIds(txnIds);
      t0TxnsStlRequest.setTxnAmts(amount);
      // Amount and count describe a one-element list, so the count is 1 and the total equals the
      // parsed amount.
      t0TxnsStlRequest.setTxnCounts((long) txnIds.size());
      t0StlResponse = t0StlService.applyTxnsT0Settle(t0TxnsStlRequest);
      // Every callback in this handler receives true, whereas realTimeSettlement passes on the
      // submitted answer.
      callback.realTimeSettlementSucc(t0StlResponse, true);
    } catch (AppRtException e) {
      callback.realTimeSettlementError(ErrorMsgUtil.parseError(application, e), true);
      LogUtil.e(this.getClass().getName(), "apply error", e);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Exception e) {
      callback.netWorkerror(true);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    // On failure the response stays null, so the model still gets the key, with a null value.
    modelAndView.addModelValue("t0StlSingleResponse", t0StlResponse);
    return modelAndView;
  }

  public void realTimeSettlement(ActionRequest actionRequest) {
    String txnId = (String) actionRequest.getParameterValue(TXN_ID);
    // The success path unboxes this with booleanValue(), so the answer parameter must be present.
    Boolean isRealTimeSettleMent = (Boolean) actionRequest.getParameterValue(ANSWER_TO_REQUEST);
    RealTimeSettlementCallback callback =
        (RealTimeSettlementCallback) actionRequest.getHandler();
    try {
      txnService.submitT0StlTxnQuestAnswer(txnId, isRealTimeSettleMent);
      callback.realTimeSettlementSucc(isRealTimeSettleMent.booleanValue());
    } catch (Throwable e) {
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.netWorkerror(isRealTimeSettleMent);
      } else {
        callback.realTimeSettlementError(e.getMessage(),
            isRealTimeSettleMent);
      }
      
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }

  }

}
