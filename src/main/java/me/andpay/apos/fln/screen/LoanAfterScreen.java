package me.andpay.apos.fln.screen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanResponse;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CustomViewpager;
import me.andpay.apos.fln.activity.WithdrawUpdateActivity;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.base.UpdateReportEvent;
import me.andpay.apos.fln.callback.impl.QueryExtDataCallbackImpl;
import me.andpay.apos.fln.model.LoanTypeModel;
import me.andpay.apos.fln.screen.adapter.CardPagerAdapter;
import me.andpay.apos.fln.screen.model.CardItem;
import me.andpay.apos.fln.screen.pagetransformer.ShadowTransformer;
import me.andpay.apos.fln.screen.util.CardUtil;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 借款后首页: one card per loan (waiting for repayment, repaying, overdue or in audit) and, when
 * another loan may be taken, a card of the remaining credit line. The card buttons go to the
 * repay detail or apply for a loan of the chosen type.
 */
public class LoanAfterScreen extends AbstractIndexScreen {

	private String productType;

	@Override
	public void inflateScreenView(ViewGroup contentContainer) {
		Context mContext = newLoanFragment.getActivity();
		View container = LayoutInflater.from(mContext).inflate(R.layout.fln_loan_after_screen_layout,
				contentContainer, true);
		CustomViewpager viewPager = (CustomViewpager) container.findViewById(R.id.fln_loan_after_viewpager);
		CardPagerAdapter adapter = new CardPagerAdapter(mContext, viewPager, newLoanFragment);
		adapter.addCardItems(getCardItems(newLoanFragment.getEvalResult()));
		adapter.setBtn1OnClickListener(new CardPagerAdapter.CardClickListener() {
			@Override
			public void onClick(CardItem item) {
				cardButtonClick(item.getFirstBtnType());
			}
		});
		adapter.setBtn2OnClickListener(new CardPagerAdapter.CardClickListener() {
			@Override
			public void onClick(CardItem item) {
				cardButtonClick(item.getSecondBtnType());
			}
		});
		ShadowTransformer transformer = new ShadowTransformer(viewPager, adapter);
		viewPager.setAdapter(adapter);
		viewPager.setPageTransformer(false, transformer);
		EventPublisherManager.getInstance().publishOriginalEvent("p_fln_loanAfterPage_start", null);
	}

	/**
	 * The loans' cards in record order, then the credit line card when another loan is allowed.
	 */
	private List<CardItem> getCardItems(EvalResult evalResult) {
		List<CardItem> cardItems = new ArrayList<CardItem>();
		List<LoanRecord> loanRecords = evalResult.getLoanApplicantInfo().getLoanRecordList();
		for (LoanRecord loanRecord : loanRecords) {
			String status = loanRecord.getStatus();
			if ("WR".equals(status)) {
				cardItems.add(CardUtil.getWaitRepayCardItem(evalResult, loanRecord));
			} else if ("RP".equals(status)) {
				cardItems.add(CardUtil.getRepayCardItem(evalResult, loanRecord));
			} else if ("OD".equals(status)) {
				cardItems.add(CardUtil.getOverDueCardItem(evalResult, loanRecord));
			} else if ("PE".equals(status)) {
				cardItems.add(CardUtil.getAuditCardItem());
			}
		}
		if (evalResult.getLoanLineInfo() != null && CardUtil.canApplyMultiLoan(evalResult)) {
			cardItems.add(CardUtil.getAutoAddCartItem(evalResult, false, null));
		}
		return cardItems;
	}

	private void cardButtonClick(String btnType) {
		if ("card_btn_repay_type".equals(btnType)) {
			LoanUtil.startFlnLoandetailFLow(newLoanFragment.getActivity(), newLoanFragment.getScenarioConfig());
		} else if ("card_btn_pay_credit_type".equals(btnType)) {
			showApplyDialog("payCredit");
		} else if ("card_btn_loan_type".equals(btnType) || "card_btn_pay_loan_type".equals(btnType)
				|| "card_btn_apply_type".equals(btnType)) {
			showApplyDialog("payLoan");
		}
	}

	/**
	 * The loan agreement is confirmed in a dialog, whose OK button comes back to goApplyLoan.
	 */
	private void showApplyDialog(String productType) {
		LoanTypeModel loanTypeModel = new LoanTypeModel();
		loanTypeModel.setProductType(productType);
		CardUtil.showDialog(newLoanFragment.getActivity(), newLoanFragment, loanTypeModel);
	}

	/**
	 * Applies for a loan of the product type on the prepare screen, which waits for the result.
	 */
	public void goApplyLoan(String productType) {
		this.productType = productType;
		newLoanFragment.setProductType(productType);
		newLoanFragment.createPrepareScreen(productType);
	}

	public void onApplyLoanSuccess(ApplyLoanResponse applyLoanResponse) {
		if (!newLoanFragment.isAdded()) {
			return;
		}
		if (applyLoanResponse.isSuccess() && "A".equals(applyLoanResponse.getApplyStatus())) {
			Long loanApplyId = applyLoanResponse.getIdLoanApply();
			newLoanFragment.startWithdrawFlow(loanApplyId == null ? "" : String.valueOf(loanApplyId));
		} else if (!applyLoanResponse.isSuccess()) {
			showError(applyLoanResponse.getRespMessage());
		}
		newLoanFragment.queryApplicantInfo(true);
	}

	public void onApplyLoanFailed(String message) {
		newLoanFragment.queryApplicantInfo(true);
		showError(message);
	}

	public void onUpdateLoanApplicantInfo(EvalResult evalResult) {
		newLoanFragment.setEvalResult(evalResult);
	}

	public void onUpdateLoanApplicantFailed() {
	}

	/**
	 * "back" only refreshes; after an update the data status decides whether more is asked for.
	 */
	public void updateReport(UpdateReportEvent updateReportEvent) {
		if ("back".equals(updateReportEvent.getType())) {
			newLoanFragment.queryApplicantInfo(true);
		} else {
			EventRequest request = newLoanFragment.generateSubmitRequest(newLoanFragment);
			request.open("/fln/queryLoanRecord.action", "queryExtDataStatus", EventRequest.Pattern.async);
			request.getSubmitData().put("queryApplicantRequest", new QueryApplicantRequest());
			request.callBack(new QueryExtDataCallbackImpl(this));
			request.submit();
		}
	}

	public void onGetExtDataFailed() {
	}

	public void onGetExtDataSuccess(QueryApplicantResponse queryApplicantResponse) {
		if (LoanUtil.checkExtDataStatus(queryApplicantResponse.getEvalResult())) {
			Intent intent = new Intent(newLoanFragment.getActivity(), WithdrawUpdateActivity.class);
			intent.putExtra("loanEvalResult",
					JacksonSerializer.newPrettySerializer().serializeAsString(queryApplicantResponse.getEvalResult()));
			newLoanFragment.getActivity().startActivity(intent);
		} else if (productType != null) {
			goApplyLoan(productType);
		}
		newLoanFragment.queryApplicantInfo(true);
	}

	@Override
	public boolean showBannerAndMarquee() {
		return CardUtil.showBannerAndMarquee(newLoanFragment.getEvalResult().getLoanApplicantInfo().getLoanRecordList());
	}

	@Override
	public boolean isProcessRequest() {
		return false;
	}
}
