/*
 * Declares the View and Presenter roles for a loan detail screen. The presenter queries the repay
 * detail and exposes the resulting QueryRepayDetailResponse through getRepayDetailResponse. It
 * also queries an extra repayment fee for an amount and a loan number. Each query reports back
 * through a success callback that carries the response, or a failure callback that carries an
 * error message.
 */
package me.andpay.apos.fln.contract;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.loan.PaymentMethod;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;
import me.andpay.apos.fln.adapter.LoanDetailAdapter;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public interface FlnLoanDetailContract {

   interface View {
      EventRequest getEventRequest();

      TiActivity getTiActivity();

      LoanDetailAdapter getLoanDetailAdapter();

      void showProgressDialog();

      void dismissProgressDialog();

      void hideView();

      void showView();

      void queryLoanDetailSuccess();

      List<PaymentMethod> getPaymentMethods();

      void showRepayFee(QueryExtraFeeResponse response);

      String getSelectedRepayWay();

      /**
       * This takes both the repay way identifier and its display name, while getSelectedRepayWay
       * returns a single string.
       */
      void setSelectedRepayWays(String repayWay, String repayWayName);

      void hideRepayPayView();
   }

   interface Presenter {
      void queryLoanDetail();

      BigDecimal getAllPressedAmount();

      void queryRepayFee(BigDecimal amount, String loanNo);

      void showPromptDialog(String msg);

      // 查询还款详情成功
      void queryLoanDetailSuccess(QueryRepayDetailResponse response);

      // 查询还款详情失败
      void queryLoanDetailFail(String errorMessage);

      QueryRepayDetailResponse getRepayDetailResponse();

      void queryRepayFeeSuccess(QueryExtraFeeResponse extraFeeResponse);

      void queryRepayFeeFail(String errorMessage);

      void dismissProgressDialog();

      void showRepayWayDialog();

      boolean isAlipayPayment(String selectId);
   }
}
