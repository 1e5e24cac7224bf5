/*
 * Declares the View and Presenter roles for the fast cash-withdrawal loan screen named in the
 * type's own comment. The view supplies its inputs as strings (loan amount, mobile number, auth
 * and verification codes), along with the activity, application, flow control and last location,
 * and it offers dialogs and card display methods. The presenter declares remote steps for loading
 * cashing data, calculating a loan plan, sending codes, checking verification status, querying a
 * protocol, updating the default bank and paying the loan, with success and failure callbacks.
 * Every failure callback takes a single error message string.
 */
package me.andpay.apos.fln.contract;

import java.util.List;

import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.contract.BaseView;
import me.andpay.apos.fln.adapter.LoanProductAdapter;
import me.andpay.apos.fln.model.LoanInitModel;
import me.andpay.apos.fln.model.LoanProductModel;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * 闪电贷-极速取现
 */
public interface FlnCashingContract {

   /**
    * The view is typed to this contract's own Presenter through BaseView, so a view implementation
    * is bound to this presenter type.
    */
   interface View extends BaseView<FlnCashingContract.Presenter> {
      void ensureSubmitBtn();

      String getAuthCodeText();

      TiActivity getCashActivity();

      TiApplication getCashApplication();

      EventRequest getEventRequest();

      void getFlnCashData();

      TiFlowControl getFlowControl();

      TiLocation getLastLocation();

      /**
       * The loan amount crosses the contract as a string in both directions, so any parsing into a
       * number happens outside this interface.
       */
      String getLoanAmount();

      void getMarquee();

      String getMobileNoValue();

      String getVerificationCodeText();

      void getVerificationStatusSuccess(VerificationConfig verificationConfig);

      void getVerificationSuccess();

      void hideRootView();

      void sendAuthCodeSuccess(SendAuthCodeResponse resp);

      void setBankNoTextView(String bankNo);

      void setCardTextView(String text);

      void setListenerToRootView();

      void setLoanAmount(String amount);

      /**
       * Unlike a plain setter, this returns a LoanProductAdapter built for the given product
       * models, so the caller can keep a reference to it.
       */
      LoanProductAdapter setProductAdapter(List<LoanProductModel> productModels);

      /**
       * The calculated limit, total fee and an error message all arrive in one call, so one method
       * covers both the result and the error display.
       */
      void showCalAmount(String calLimit, String totalFee, String errorMsg);

      void showCreditView(String bankName, String creditType, String spec, String cardNo);

      void showDebitView(String bankName, String cardNo);

      void showIdentityCardReverseDialog();

      void showNoLocationDialog();

      void showProgressDialog();

      void showPromptDialog(String msg);

      void showRootView();

      void showServiceProtocolDialog();

      void showToast(String text);

      void takeIdentityCardReverse();

      void dismissProgressDialog();
   }


   interface Presenter {
      void calculateLoanPlan();

      boolean checkTwoStringNull(String stringA, String stringB);

      void dismissProgressDialog();

      void fillAmountView(List<LoanProductModel> products);

      boolean getAllowSignContract();

      TiActivity getCashActivity();

      void getCashingDataFail(String errorMsg);

      void getCashingDataSuccess(LoanInitModel initModel);

      EvalResult getEvalResult();

      void getFlnCashData();

      String getLastFourNum(String fullViewMsg);

      /**
       * The presenter's version takes a MarqueeCallbackImpl, while the view's getMarquee takes no
       * arguments.
       */
      void getMarquee(MarqueeCallbackImpl booleanCallback);

      String getMaxAmount();

      String getProductType();

      ScenarioConfig getScenarioConfig();

      boolean getSubmitBtnEnabled();

      void getVerificationCode();

      void getVerificationFaild(String msg);

      void getVerificationStatus();

      void getVerificationStatusFailed(String msg);

      /**
       * The same signature appears on the view, so a VerificationConfig can be handed on from
       * presenter to view unchanged.
       */
      void getVerificationStatusSuccess(VerificationConfig verificationConfig);

      void getVerificationSuccess();

      void gotoMonthRepay();

      void handleIdentityCardReverse(VerifyIdCardBackResponse response);

      boolean needRepairIdCardBack();

      void onCalculateFailed(String errorMsg);

      void onCalculateSuccess(LoanInitModel initModel);

      void onPayLoanFail(String errorMsg);

      /**
       * This is the only success callback here that receives no response object.
       */
      void onPayLoanSuccess();

      void payLoan();

      void payLoanChangeBankAccount(String text);

      void payLoanUpdateApp(String text);

      void queryProtocolFailed(String msg);

      /**
       * A successful protocol query delivers only a business id string, not a response object.
       */
      void queryProtocolSuccess(String businessId);

      void sendAuthCode();

      void sendAuthCodeFailed(String msg);

      void sendAuthCodeSuccess(SendAuthCodeResponse resp);

      void showAgreement(AgreementConfig agreementConfig);

      void showPromptDialog(String msg);

      void startPayLoan();

      void takeIdentityCardReverse();

      /**
       * The result of this update comes back through updateDefaultBankSuccess with an
       * UpdateDefaultBankAcctResponse, or through updateDefaultBankFail with a message.
       */
      void updateDefaultBank(String bankInstitutionNo, String defaultDebitBindId);

      void updateDefaultBankFail(String errorMsg);

      void updateDefaultBankSuccess(UpdateDefaultBankAcctResponse resp);
   }


}
