package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.contract.FlnRepaySupportBankContract;
import me.andpay.apos.fln.contract.presenter.FlnRepaySupportBankPresenter;
import me.andpay.apos.fln.event.FlnRepaySupportBankEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.support.TiActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 支持银行: the banks a loan can be repaid from by card, for the amount in the "repayAmount"
 * extra.
 */
@ContentView(R.layout.fln_repay_support_bank_layout)
public class FlnRepaySupportBankActivity extends AposBaseActivity implements FlnRepaySupportBankContract.View {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.fln_repay_support_bank_listview)
	private ListView listView;

	@InjectView(R.id.com_common_getdata_layout)
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
			toEventController = FlnRepaySupportBankEventController.class)
	public TiCommonGetDataView tiCommonGetDataView;

	private FlnRepaySupportBankContract.Presenter presenter;

	private CommonDialog commonDialog;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		presenter = new FlnRepaySupportBankPresenter(this);
		titleBar.setTitle("支持银行");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		updateData();
	}

	/**
	 * A missing "repayAmount" extra counts as "0".
	 */
	public void updateData() {
		String repayAmount = getIntent().hasExtra("repayAmount") ? getIntent().getStringExtra("repayAmount") : "0";
		presenter.getData(repayAmount);
	}

	@Override
	public EventRequest getEventRequest() {
		return generateSubmitRequest(this);
	}

	@Override
	public void showErrorMsg(String msg) {
		hideView();
		if (!isFinishing()) {
			new PromptDialog(this, "提示", msg).show();
		}
	}

	@Override
	public void showView() {
		listView.setVisibility(View.VISIBLE);
		tiCommonGetDataView.setVisibility(View.GONE);
	}

	@Override
	public void hideView() {
		listView.setVisibility(View.GONE);
		tiCommonGetDataView.setVisibility(View.VISIBLE);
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
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.cancel();
			commonDialog = null;
		}
	}

	@Override
	public TiActivity getTiActivity() {
		return this;
	}

	@Override
	public void showNoDataView() {
		hideView();
	}

	@Override
	public void showData() {
		listView.setAdapter(presenter.getBankAdapter());
	}
}
