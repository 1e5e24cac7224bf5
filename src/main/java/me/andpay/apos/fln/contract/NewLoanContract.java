/*
 * Declares the View and Presenter roles for the newer installment loan screen. The view renders
 * banners from CampaignInfo lists, builds the screen from an IndexScreen, and holds the EvalResult
 * and product type through getters and setters. The presenter queries applicant info, activates
 * the credit line, checks face detection, queries a protocol and loads the marquee for a set of
 * channels. The applicant query hands the same QueryApplicantInfoCallback to both its success and
 * failure callbacks.
 */
package me.andpay.apos.fln.contract;

import android.app.Activity;

import java.util.List;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.cmview.CycleViewPager;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.contract.BaseView;
import me.andpay.apos.fln.base.IndexScreen;
import me.andpay.apos.fln.callback.ActiveLoanCallback;
import me.andpay.apos.fln.callback.FragmentApplyLoanCallback;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.model.LoanTypeModel;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * 新版闪电贷分期
 */
public interface NewLoanContract {

   interface View extends BaseView<Presenter> {

      void applyLoan(boolean validate, FragmentApplyLoanCallback callback);

      void initBanners(List<CampaignInfo> campaigns);

      EventRequest getEventRequest();

      /**
       * The view's version takes only the URL; the presenter's version also needs the owning
       * Activity.
       */
      void startActivateFlow(String activeLoanUrl);

      /**
       * No URL is passed here, while the presenter's startWithdrawFlow takes an owner Activity and
       * a cash loan URL.
       */
      void startWithdrawFlow();

      TiLocation getLastLocation();

      void showProgressDialog(String msg);

      void dismissProgressDialog();

      TiApplication getBaseTiApplication();

      IndexScreen getIndexScreen();

      void createShowScreen(IndexScreen indexScreen);

      /**
       * This shares its name with the presenter's canRunFaceDetection, but the three parameters
       * carry different meanings on each side.
       */
      void canRunFaceDetection(boolean validate, boolean syncLocationInfo, String method);

      void showErrorView();

      EvalResult getEvalResult();

      void setEvalResult(EvalResult evalResult);

      String getProductType();

      void setProductType(String productType);

      void queryShowProtocol(LoanTypeModel loanTypeModel);

      Activity getNewLoanActivity();

      void getMarquee(Set<String> channels);
   }

   interface Presenter {

      void doQueryApplicantInfo(QueryApplicantInfoCallback callback);

      void applyLoan(boolean validate, FragmentApplyLoanCallback callback);

      void showBanner(TiContext tiContext, boolean isInit);

      /**
       * The listener is built per fragment and campaign list, and the isInit flag is threaded
       * through as in showBanner.
       */
      CycleViewPager.ImageCycleViewListener getCycleViewListener(NewLoanFragment newLoanFragment, List<CampaignInfo> campaigns, boolean isInit);

      void startActivateFlow(android.app.Activity owner, String activeLoanUrl);

      void startWithdrawFlow(android.app.Activity owner, String cashLoanUrl);

      void dismissProgressDialog();

      void queryApplicantInfoFail(QueryApplicantInfoCallback callback);

      /**
       * The callback is passed back alongside the response, so the result reaches whoever started
       * doQueryApplicantInfo.
       */
      void queryApplicantInfoSuccess(QueryApplicantInfoCallback callback, QueryApplicantResponse resp);

      void activeCreditLine(ActiveLoanCallback callback);

      void canRunFaceDetection(boolean faceDetectionIsOpen, boolean isZxStatusNew, String token);

      Activity getNewLoanActivity();

      void initFaceDetectionParas();

      void queryShowProtocol(LoanTypeModel loanTypeModel);

      void onQueryProtocolSuccess(String businessId);

      void onQueryProtocolFailed(String errorMsg);

      ScenarioConfig getScenarioConfig();

      /**
       * Unlike the view's getMarquee, this also takes a MarqueeCallbackImpl to receive the result.
       */
      void getMarquee(Set<String> channels, MarqueeCallbackImpl callback);

   }

}
