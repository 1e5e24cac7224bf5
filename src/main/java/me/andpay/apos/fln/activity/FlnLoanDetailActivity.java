package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.PaymentMethod;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanRequest;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.AlipayCallbackImpl;
import me.andpay.apos.common.task.AlipayTask;
import me.andpay.apos.fln.adapter.LoanDetailAdapter;
import me.andpay.apos.fln.adapter.LoanWayGridAdapter;
import me.andpay.apos.fln.callback.impl.NewLoanInfoFragmentCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryLoanAgrActivityCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryLoanAgrCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryLoanTransferFeeCallbackImpl;
import me.andpay.apos.fln.contract.FlnLoanDetailContract;
import me.andpay.apos.fln.contract.presenter.FlnLoanDetailPresenter;
import me.andpay.apos.fln.event.FlnLoanDetailEventController;
import me.andpay.apos.fln.model.LoanDetailRepayInfo;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.BeanUtils;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 借款详情: the repay schedules of the user's loans. Picking a term picks the terms before it; the
 * total and the fee of the chosen repay way follow. Repaying by card swipe, offline or by bank
 * card goes on in its flow, auto-deduction and Alipay run from here.
 */
@ContentView(R.layout.fln_loan_detail_layout)
public class FlnLoanDetailActivity extends AposBaseActivity implements FlnLoanDetailContract.View {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.fln_loan_detail_content_lay)
	private View contentLay;

	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = FlnLoanDetailEventController.class)
	@InjectView(R.id.fln_loan_detail_listview)
	private ListView detailListView;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnLoanDetailEventController.class)
	@InjectView(R.id.fln_loan_detail_repay_way_rl)
	private RelativeLayout repayWayLay;

	@InjectView(R.id.fln_loan_detail_repay_way_text)
	private TextView repayWayText;

	@InjectView(R.id.fln_loan_detail_total_amount_text)
	private TextView totalAmountText;

	@InjectView(R.id.fln_loan_detail_fee_lay)
	private View feeLay;

	@InjectView(R.id.fln_loan_detail_fee_text)
	private TextView feeText;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = FlnLoanDetailEventController.class)
	@InjectView(R.id.fln_loan_detail_repay_btn)
	private Button repayButton;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnLoanDetailEventController.class)
	@InjectView(R.id.fln_loan_detail_protocol)
	private TextView protocolText;

	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = FlnLoanDetailEventController.class)
	@InjectView(R.id.com_common_getdata_layout)
	private TiCommonGetDataView getDataView;

	private FlnLoanDetailContract.Presenter presenter;

	private LoanDetailAdapter loanDetailAdapter;

	private LoanWayGridAdapter loanWayGridAdapter;

	private CommonDialog commonDialog;

	private String selectedRepayWay;

	private QueryPaymentResult queryPaymentResult;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		presenter = new FlnLoanDetailPresenter(this);
		titleBar.setTitle("借款详情");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getControl().nextSetup(FlnLoanDetailActivity.this, "finish");
			}
		});
		queryLoanDetail();
	}

	public void queryLoanDetail() {
		presenter.queryLoanDetail();
	}

	@Override
	public EventRequest getEventRequest() {
		return generateSubmitRequest(this);
	}

	@Override
	public TiActivity getTiActivity() {
		return this;
	}

	@Override
	public LoanDetailAdapter getLoanDetailAdapter() {
		return loanDetailAdapter;
	}

	public LoanWayGridAdapter getLoanWayGridAdapter() {
		return loanWayGridAdapter;
	}

	@Override
	public void showProgressDialog() {
		if (commonDialog == null) {
			commonDialog = new CommonDialog(this, "正在加载数据...");
			commonDialog.setCancelable(false);
		}
		if (!commonDialog.isShowing() && !isFinishing()) {
			commonDialog.show();
		}
	}

	@Override
	public void dismissProgressDialog() {
		dismissCommonDialog();
	}

	public void dismissCommonDialog() {
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.cancel();
			commonDialog = null;
		}
	}

	@Override
	public void hideView() {
		contentLay.setVisibility(View.GONE);
		getDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showView() {
		contentLay.setVisibility(View.VISIBLE);
		getDataView.setVisibility(View.GONE);
	}

	@Override
	public void queryLoanDetailSuccess() {
		showView();
		initLoanData();
		initView();
		queryRepayFee();
	}

	/**
	 * One row per repay schedule of every loan, in order; the first term is picked.
	 */
	public void initLoanData() {
		List<LoanDetailRepayInfo> repayInfos = new ArrayList<LoanDetailRepayInfo>();
		for (RepayDetail repayDetail : getRepayDetails()) {
			if (repayDetail.getLoanRepayScheduleInfos() == null) {
				continue;
			}
			for (LoanRepayScheduleInfo scheduleInfo : repayDetail.getLoanRepayScheduleInfos()) {
				LoanDetailRepayInfo repayInfo = new LoanDetailRepayInfo();
				repayInfo.setScheduleInfo(scheduleInfo);
				repayInfo.setStageTime(scheduleInfo.getDueDate() == null ? ""
						: StringUtil.format("yyyy-MM-dd", scheduleInfo.getDueDate()));
				repayInfo.setAmount(getBigDecimalValue(scheduleInfo.getRepayAmt())
						.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
				repayInfo.setStatusReminder("第" + scheduleInfo.getIdx() + "期");
				boolean first = repayInfos.isEmpty();
				repayInfo.setStatusType(first ? "pressed_type" : "");
				repayInfo.setStatusIcon(first ? R.drawable.com_success_blue_icon : R.drawable.com_choice_blue_icon);
				repayInfos.add(repayInfo);
			}
		}
		loanDetailAdapter = new LoanDetailAdapter(this, repayInfos);
		detailListView.setAdapter(loanDetailAdapter);
	}

	/**
	 * Shows the picked total and the repay way; without a picked way the first offered one is
	 * taken.
	 */
	public void initView() {
		List<PaymentMethod> paymentMethods = getPaymentMethods();
		if (StringUtil.isBlank(selectedRepayWay) && paymentMethods != null && !paymentMethods.isEmpty()) {
			selectedRepayWay = paymentMethods.get(0).getMethodCode();
			repayWayText.setText(paymentMethods.get(0).getDispValue());
		}
		BigDecimal total = presenter.getAllPressedAmount();
		itemClick(total.compareTo(BigDecimal.ZERO) > 0, total.toPlainString());
	}

	private List<RepayDetail> getRepayDetails() {
		QueryRepayDetailResponse response = presenter.getRepayDetailResponse();
		if (response == null || response.getRepayDetails() == null) {
			return new ArrayList<RepayDetail>();
		}
		return response.getRepayDetails();
	}

	@Override
	public List<PaymentMethod> getPaymentMethods() {
		QueryRepayDetailResponse response = presenter.getRepayDetailResponse();
		return response == null ? null : response.getRepayMethods();
	}

	public BigDecimal getBigDecimalValue(BigDecimal value) {
		return value != null ? value : new BigDecimal("0.00");
	}

	/**
	 * The total of the picked terms; the repay button is enabled only when a term is picked.
	 */
	public void itemClick(boolean hasPressed, String amount) {
		totalAmountText.setText(amount);
		repayButton.setEnabled(hasPressed);
	}

	public void queryRepayFee() {
		presenter.queryRepayFee(presenter.getAllPressedAmount(), selectedRepayWay);
	}

	@Override
	public void showRepayFee(QueryExtraFeeResponse response) {
		BigDecimal fee = getBigDecimalValue(response.getFee());
		if (fee.compareTo(BigDecimal.ZERO) > 0) {
			feeLay.setVisibility(View.VISIBLE);
			feeText.setText(fee.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		} else {
			feeLay.setVisibility(View.GONE);
		}
		if (response.getRepayAmt() != null) {
			totalAmountText.setText(response.getRepayAmt().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		}
	}

	@Override
	public void hideRepayPayView() {
		feeLay.setVisibility(View.GONE);
	}

	@Override
	public String getSelectedRepayWay() {
		return selectedRepayWay;
	}

	@Override
	public void setSelectedRepayWays(String repayWay, String repayWayName) {
		this.selectedRepayWay = repayWay;
		repayWayText.setText(repayWayName);
		queryRepayFee();
	}

	public void showSelectRepayWayDialog() {
		presenter.showRepayWayDialog();
	}

	/**
	 * Asks before repaying when the chosen way costs a fee.
	 */
	public void repayFeeReminder() {
		if (StringUtil.isBlank(selectedRepayWay)) {
			ToastTools.centerToast(this, "请选择还款方式");
			return;
		}
		if (feeLay.getVisibility() == View.VISIBLE) {
			final PromptDialog dialog = new PromptDialog(this, "提示",
					"本次还款将收取服务费" + feeText.getText() + "元");
			dialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					gotoRepay();
				}
			});
			dialog.show();
		} else {
			gotoRepay();
		}
	}

	private void gotoRepay() {
		if ("2".equals(selectedRepayWay)) {
			showProgressDialog();
			RepayLoanRequest request = new RepayLoanRequest();
			request.setRepaySchedules(getRepaySchedules());
			EventRequest eventRequest = getEventRequest();
			eventRequest.open("/fln/queryLoanRecord.action", "repayLoan", EventRequest.Pattern.async);
			eventRequest.getSubmitData().put("loanRequest", request);
			eventRequest.callBack(new NewLoanInfoFragmentCallbackImpl(this));
			eventRequest.submit();
		} else {
			showProgressDialog();
			QueryPaymentRequest request = new QueryPaymentRequest();
			request.setRepaySchedules(getRepaySchedules());
			request.setPaymentMethod(selectedRepayWay);
			EventRequest eventRequest = getEventRequest();
			eventRequest.open("/fln/queryLoanRecord.action", "queryPaymentInfo", EventRequest.Pattern.async);
			eventRequest.getSubmitData().put("queryPaymentRequest", request);
			eventRequest.callBack(new QueryLoanAgrCallbackImpl(this));
			eventRequest.submit();
		}
	}

	/**
	 * The picked term indexes of each loan agreement.
	 */
	private Map<Long, Set<Integer>> getRepaySchedules() {
		Map<Long, Set<Integer>> repaySchedules = new HashMap<Long, Set<Integer>>();
		for (RepayDetail repayDetail : getRepayDetails()) {
			if (repayDetail.getLoanRepayScheduleInfos() == null) {
				continue;
			}
			for (LoanRepayScheduleInfo scheduleInfo : repayDetail.getLoanRepayScheduleInfos()) {
				if (isPressed(scheduleInfo)) {
					Set<Integer> indexes = repaySchedules.get(repayDetail.getIdLoanAgreement());
					if (indexes == null) {
						indexes = new HashSet<Integer>();
						repaySchedules.put(repayDetail.getIdLoanAgreement(), indexes);
					}
					indexes.add(scheduleInfo.getIdx());
				}
			}
		}
		return repaySchedules;
	}

	private boolean isPressed(LoanRepayScheduleInfo scheduleInfo) {
		for (LoanDetailRepayInfo repayInfo : loanDetailAdapter.getRepayInfos()) {
			if (repayInfo.getScheduleInfo() == scheduleInfo) {
				return "pressed_type".equals(repayInfo.getStatusType());
			}
		}
		return false;
	}

	/**
	 * The payment for the picked terms: a card swipe asks for the transfer fee first, offline and
	 * bank card repayment go on in their flows and Alipay pays here.
	 */
	public void submitTransferInfo(QueryPaymentResult queryPaymentResult) {
		this.queryPaymentResult = queryPaymentResult;
		if ("1".equals(selectedRepayWay)) {
			EventRequest eventRequest = getEventRequest();
			eventRequest.open("/trf/queryTransferFee.action", "queryTransferFee", EventRequest.Pattern.async);
			Map<String, String> map = new HashMap<String, String>();
			map.put("bizType", "000");
			map.put("bizVer", "000");
			map.put("idPayment", String.valueOf(queryPaymentResult.getIdPayment()));
			map.put("inAcctHolder", queryPaymentResult.getPayeeAccountHolder());
			map.put("inAcctNo", queryPaymentResult.getPayeeAccountNo());
			map.put("inBankName", queryPaymentResult.getPayeeAccountBankName());
			map.put("inBankCode", queryPaymentResult.getPayeeAccountBankIssuerId());
			eventRequest.getSubmitData().put("transferAmtTag", queryPaymentResult.getRepayAmt());
			eventRequest.getSubmitData().put("transferMapTag", map);
			eventRequest.callBack(new QueryLoanTransferFeeCallbackImpl(this));
			eventRequest.submit();
			return;
		}
		dismissCommonDialog();
		if ("9".equals(selectedRepayWay)) {
			TiFlowControlImpl.instanceControl().startFlow(this, "fln_repay_offline_flow");
			TiFlowControlImpl.instanceControl().setFlowContextData(generateRepayLoanContext(null));
		} else if ("2.1".equals(selectedRepayWay)) {
			TiFlowControlImpl.instanceControl().setFlowContextData(generateRepayLoanContext(null));
			getControl().nextSetup(this, "success2");
		} else if (presenter.isAlipayPayment(selectedRepayWay)) {
			new AlipayTask(this, new AlipayCallbackImpl(this)).execute(queryPaymentResult.getScanCode());
		}
	}

	public void swipeRepay(Map<String, String> result) {
		dismissCommonDialog();
		TiFlowControlImpl.instanceControl().startFlow(this, "fln_repay_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(generateRepayLoanContext(result));
	}

	private RepayLoanContext generateRepayLoanContext(Map<String, String> result) {
		RepayLoanContext context = BeanUtils.copyProperties(RepayLoanContext.class, queryPaymentResult);
		context.setRepaySchedules(getRepaySchedules());
		context.setIdLoanAgreements(new HashSet<Long>(getRepaySchedules().keySet()));
		if (result != null) {
			context.setTransferRefNo(result.get("transferFeeRefNo"));
			context.setAmount(new BigDecimal(result.get("transferAmt")));
			context.setSwipAmount(new BigDecimal(result.get("payAmt")));
			context.setTransferFee(new BigDecimal(result.get("transferFee")));
		}
		return context;
	}

	public void queryTransferFeeFaild(String message) {
		queryPaymentInfoFail(message);
	}

	public void queryPaymentInfoFail(String message) {
		dismissCommonDialog();
		new PromptDialog(this, "提示", StringUtil.isBlank(message) ? "加载数据失败" : message).show();
	}

	public void repayLoanSuccess() {
		dismissCommonDialog();
		ToastTools.centerToast(this, "扣款成功");
		queryLoanDetail();
	}

	public void repayLoanFail(String errorMsg, List<String> repayMethods) {
		dismissCommonDialog();
		new PromptDialog(this, "提示", StringUtil.isBlank(errorMsg) ? "扣款失败" : errorMsg).show();
	}

	/**
	 * "9000" is Alipay's paid status.
	 */
	public void alipayComplete(Map<String, String> resultMap) {
		String resultStatus = resultMap == null ? null : resultMap.get("resultStatus");
		if ("9000".equals(resultStatus)) {
			queryLoanDetail();
		} else {
			ToastTools.centerToast(this, LoanUtil.getAlipayFailMessage(resultStatus));
		}
	}

	/**
	 * The first agreement of the loan scenario handed over in the "scenarioConfig" extra.
	 */
	public void showProtocol() {
		String scenario = getIntent().getStringExtra("scenarioConfig");
		ScenarioConfig scenarioConfig = StringUtil.isBlank(scenario) ? null
				: JacksonSerializer.newPrettySerializer().deserialize(ScenarioConfig.class, scenario);
		if (scenarioConfig == null || scenarioConfig.getAgreementConfigs() == null
				|| scenarioConfig.getAgreementConfigs().isEmpty()) {
			ToastTools.centerToast(this, "暂无借款协议");
			return;
		}
		AgreementConfig agreementConfig = scenarioConfig.getAgreementConfigs().get(0);
		QueryAgreementRequest request = new QueryAgreementRequest();
		request.setAgreementType(agreementConfig.getAgreementType());
		showProgressDialog();
		EventRequest eventRequest = getEventRequest();
		eventRequest.open("/fln/queryLoanRecord.action", "queryLoanAgreement", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("query_loan_agreement_request", request);
		eventRequest.getSubmitData().put("query_loan_agreement_agreementconfig", agreementConfig);
		eventRequest.callBack(new QueryLoanAgrActivityCallbackImpl(this));
		eventRequest.submit();
	}
}
