/*
 * Declares the View and Presenter roles for a bank list screen. The presenter loads data for a
 * given input text, supplies the AllBankAdapter for the list, and takes the repay-bank query
 * result through a success callback with the response or a failure callback with a message. The
 * view hands out the DAOs and TiActivity the presenter works with.
 */
package me.andpay.apos.fln.contract;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.scm.adapter.AllBankAdapter;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public interface FlnAllRepayBankContract {

   interface View {
      EventRequest getEventRequest();

      void showErrorMsg(String msg);

      void hideView();

      void showView();

      void initDataListView();

      void showProgressDialog();

      void dismissProgressDialog();

      InstitutionDao getInstitutionDao();

      TiActivity getTiActivity();

      CardInfoDao getCardInfoDao();
   }

   interface Presenter {
      void getData(String inputText);

      AllBankAdapter getDataAdapter();

      void queryRepayBankSuccess(QueryFastDdpBankAccountResponse response);

      void queryRepayBankFail(String errorMsg);
   }

}
