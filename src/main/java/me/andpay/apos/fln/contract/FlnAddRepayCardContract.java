/*
 * Declares the paired View and Presenter roles for a screen that handles a repayment bank card.
 * The presenter keeps a BankAccountInfo through a getter and setter and exposes the repay amount
 * as a BigDecimal. It declares a success and a failure callback for each of four remote steps:
 * querying the account, sending an auth code, verifying the account and repaying the loan. Success
 * callbacks receive the matching response object; failure callbacks receive only an error message
 * string.
 */
package me.andpay.apos.fln.contract;

import java.math.BigDecimal;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountResponse;
import me.andpay.timobileframework.mvc.EventRequest;

public interface FlnAddRepayCardContract {

   interface View {
      void nextPage(String firstPageName);

      void setListenerToRootView();

      void sendAuthCodeBtnToCountDown();

      EventRequest getEventRequest();

      /**
       * The flag says whether repay bank account info exists, and the amount arrives as a
       * ready-made string rather than a BigDecimal.
       */
      void showContentByData(boolean hasRepayBankAccountInfo, String amount, String content);

      void showErrorMsg(String msg);

      void hideView();

      void showView();

      void showProgressDialog();

      void dismissProgressDialog();

      void showToast(String text);
   }

   interface Presenter {
      BigDecimal getRepayAmount();

      void getData();

      void showRepayBankView(BankAccountInfo bankAccountInfo);

      void sendAuthCode(String repayBankCardNo, String repayHandleBankMobileNo);

      void verifyBankAccount(String authCode);

      void gotoRepay(String repayBankCardNo, String repayBankName, String repayCardMobileNo);

      BankAccountInfo getRepayBankAccountInfo();

      void setRepayBankAccountInfo(BankAccountInfo bankAccountInfo);

      void queryRepayBankSuccess(QueryFastDdpBankAccountResponse response);

      void queryRepayBankFail(String errorMsg);

      void sendAuthCodeSuccess(SendFastDdpAuthCodeResponse response);

      void sendAuthCodeFail(String errorMsg);

      void verifyBankAccountSuccess(VerifyFastDdpBankAccountResponse response);

      void verifyBankAccountFail(String errorMsg);

      void repayLoanSuccess(RepayLoanResponse response);

      void repayLoanFail(String errorMsg);
   }

}
