/*
 * Loads the loan history asynchronously and shows it in one of three states: the record list, the
 * no-data panel or the get-data panel. doCreate sets up the title bar and list footer, then
 * queryAll submits the request and shows a progress dialog. queryLoanHistorySuccess and
 * queryLoanHistoryFail each dismiss that dialog and make exactly one of the three views visible.
 * Server LoanRecord objects are turned into display-ready LocalLoanRecord objects: amounts become
 * currency strings, dates become strings, status codes become labels, and repayment progress
 * becomes degrees.
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.fln.adapter.LoanRecordAdapter;
import me.andpay.apos.fln.callback.impl.ApplyLoanCallbackImpl;
import me.andpay.apos.fln.event.LoanRecordEventController;
import me.andpay.apos.fln.model.LocalLoanRecord;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 闪电贷 - 借款记录页Activity
 */
@ContentView(R.layout.fln_loan_record_layout)
public class LoanRecordActivity extends AposSingleActivity {

	@InjectView(R.id.fln_loan_record_list)
	private ListView loanRecordListView;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Operation events from the get-data panel go to LoanRecordEventController; the panel is shown
	 * only when the query fails.
	 */
	@EventDelegate(toEventController = LoanRecordEventController.class, delegateClass = TiCommonGetDataView.OperationListener.class)
	@InjectView(R.id.com_common_getdata_layout)
	private TiCommonGetDataView tiCommonGetDataView;

	/**
	 * Clicks on the no-data panel are also delegated to LoanRecordEventController; the panel is
	 * shown when a query succeeds but yields no usable records.
	 */
	@EventDelegate(toEventController = LoanRecordEventController.class, delegateClass = View.OnClickListener.class)
	@InjectView(R.id.com_no_data)
	private RelativeLayout com_no_data_lay;

	/**
	 * Holds the dialog most recently created by showProgressDialog; dismissProgressDialog cancels
	 * only this instance.
	 */
	private CommonDialog commonDialog;
	private LoanRecordAdapter loanRecordAdapter;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initData();
		queryAll();
	}

	private void initTitleBar() {

		OnPublishEventClickListener.OnRealClickListener backReal = new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View v) {
				finish();
			}
		};
		OnPublishEventClickListener backBtnListner = new OnPublishEventClickListener(
				"fln_loan_record_backBtn", this.getClass().getName(), backReal);

		titleBar.setTitle(getResources().getString(
				R.string.fln_loan_record_title_str));
		titleBar.setLeftOperationBack("返回", backBtnListner);
	}

	private void initData() {

		// The footer is added here, before any adapter is set in queryLoanHistorySuccess. On older
		// Android releases, addFooterView throws if it is called after setAdapter.
		View footView = LayoutInflater.from(this).inflate(
				R.layout.fln_loan_record_list_bottom_layout, null);
		loanRecordListView.addFooterView(footView);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}

	/**
	 * The request is asynchronous, so submit returns at once and the dialog is shown afterwards.
	 * The result reaches the screen through the ApplyLoanCallbackImpl built with this activity.
	 */
	public void queryAll() {
		EventRequest erq1 = this.generateSubmitRequest(this);
		erq1.open("/fln/queryLoanRecord.action", "queryLoanHistory",
				EventRequest.Pattern.async);
		erq1.callBack(new ApplyLoanCallbackImpl(this));
		erq1.submit();
		showProgressDialog();
	}

	public void queryLoanHistorySuccess(List<LoanRecord> loanRecordList) {
		dismissProgressDialog();
		List<LocalLoanRecord> records = getLoanRecords(loanRecordList);
		// getLoanRecords never returns null, so the null check is only defensive. An empty result
		// here also covers the case where every server record was filtered out.
		if (records != null && !records.isEmpty()) {
			com_no_data_lay.setVisibility(View.GONE);
			tiCommonGetDataView.setVisibility(View.GONE);
			loanRecordListView.setVisibility(View.VISIBLE);
			// A new adapter is created on each successful query rather than the old one being
			// updated.
			loanRecordAdapter = new LoanRecordAdapter(this, records,
					loanRecordListView);
			loanRecordListView.setAdapter(loanRecordAdapter);
		} else {
			com_no_data_lay.setVisibility(View.VISIBLE);
			tiCommonGetDataView.setVisibility(View.GONE);
			loanRecordListView.setVisibility(View.GONE);
		}
	}

	public void queryLoanHistoryFail() {
		dismissProgressDialog();
		com_no_data_lay.setVisibility(View.GONE);
		tiCommonGetDataView.setVisibility(View.VISIBLE);
		loanRecordListView.setVisibility(View.GONE);
	}

	private List<LocalLoanRecord> getLoanRecords(
			List<LoanRecord> loanRecordList) {
		// Null or empty input returns an immutable empty list, which the caller only reads.
		if (loanRecordList == null || loanRecordList.isEmpty()) {
			return Collections.emptyList();
		}
		List<LocalLoanRecord> localLoanRecords = new ArrayList<LocalLoanRecord>();
		for (LoanRecord loanRecord : loanRecordList) {
			// Records missing a currency, amount, loan time or due date are dropped entirely
			// rather than shown with blanks.
			if (StringUtil.isBlank(loanRecord.getLineCur())
					|| loanRecord.getLoanAmount() == null
					|| loanRecord.getLoanTime() == null
					|| loanRecord.getDueDate() == null) {
				continue;
			}
			String currencyName = LoanUtil.getCurrencyName(loanRecord
					.getLineCur());
			LocalLoanRecord lr = new LocalLoanRecord();
			lr.setLoanAmount(StringConvertor.convert2Currency(loanRecord
					.getLoanAmount()));
			lr.setCurrencyName(currencyName);
			lr.setLoanTime(DateUtil.dateToString(loanRecord.getLoanTime()));
			lr.setRepaymentTime(DateUtil.dateToString(loanRecord.getRepayTime()));
			lr.setLoanState(getLoanStatus(loanRecord));
			// Shows repaid periods over total periods; for example, repayedIndex 3 with term 12
			// gives "3/12".
			lr.setRepayNum(loanRecord.getRepayedIndex() + "/"
					+ loanRecord.getTerm());
			lr.setLoanOrder(loanRecord.getLoanApplyNo());
			int progress = getDonutProgress(Integer.valueOf(loanRecord.getRepayedIndex()),
					loanRecord.getTerm());
			lr.setDonutProgress(progress);
			localLoanRecords.add(lr);
		}
		return localLoanRecords;
	}

	/**
	 * Maps one-letter status codes to labels. "O" and "W" both give 逾期, while "R", "E" and any
	 * unlisted code give 已结清. The initial value is always overwritten, because the final else
	 * covers every other code.
	 */
	private String getLoanStatus(LoanRecord loanRecord) {
		String retStr = "逾期";

		if ("A".equals(loanRecord.getStatus())) {
			retStr = "待提现";
		} else if ("D".equals(loanRecord.getStatus())) {
			retStr = "待还款";
		} else if ("R".equals(loanRecord.getStatus())) {
			retStr = "已结清";
		} else if ("O".equals(loanRecord.getStatus())) {
			retStr = "逾期";
		} else if ("C".equals(loanRecord.getStatus())) {
			retStr = "已撤销";
		} else if ("W".equals(loanRecord.getStatus())) {
			retStr = "逾期";
		} else if ("E".equals(loanRecord.getStatus())) {
			retStr = "已结清";
		} else if ("L".equals(loanRecord.getStatus())) {
			retStr = "已取消";
		} else {
			retStr = "已结清";
		}
		return retStr;
	}

	/**
	 * Builds a new dialog on every call. It is shown only while the activity is not finishing,
	 * which avoids showing a window for a closing activity.
	 */
	public void showProgressDialog() {
		commonDialog = new CommonDialog(this, "正在加载...");
		if (commonDialog != null && !this.isFinishing()) {
			commonDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Skips cancelling while the activity is finishing; a null dialog means the progress
		// dialog was never shown.
		if (commonDialog != null && !this.isFinishing()) {
			commonDialog.cancel();
		}
	}

	/**
	 * Converts the share of repaid periods to degrees of a full circle, and the int cast
	 * truncates. For example, 3 of 12 gives 0.25 * 360 = 90, and 1 of 7 gives 51.43, which becomes
	 * 51. A term of 0 returns 0 instead of dividing.
	 */
	private int getDonutProgress(int repayedIndex, int term) {
		int donutProgress = 0;
		if (term != 0) {
			float progress = (float) repayedIndex / term;
			donutProgress = (int) (progress * 360);
		}
		return donutProgress;
	}

}
