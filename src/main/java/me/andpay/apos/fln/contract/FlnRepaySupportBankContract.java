/*
 * Declares the View and Presenter roles for a list of supported repayment banks. The contract
 * depends on the concrete FlnRepaySupportBankPresenter because getBankAdapter returns that class's
 * nested BankAdapter type. getData takes a type string, and the query result returns through
 * success or failure callbacks. The view offers showNoDataView and showData for the outcome.
 */
package me.andpay.apos.fln.contract;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpSupportedBankResponse;
import me.andpay.apos.fln.contract.presenter.FlnRepaySupportBankPresenter;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public interface FlnRepaySupportBankContract {

   interface View {
      EventRequest getEventRequest();

      void showErrorMsg(String msg);

      void showView();

      void hideView();

      void showProgressDialog();

      void dismissProgressDialog();

      TiActivity getTiActivity();

      void showNoDataView();

      void showData();
   }

   interface Presenter {
      void getData(String type);

      void querySupportedBankSuccess(QueryFastDdpSupportedBankResponse response);

      void querySupportedBankFail(String errorMsg);

      FlnRepaySupportBankPresenter.BankAdapter getBankAdapter();
   }

}
