package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.action.LoanBankAccountAction;
import me.andpay.apos.fln.callback.impl.SearchBranchCallbackImpl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 搜索开户支行: finds the branches of the bank named in the "bankName" extra in the city of the
 * "cityCode" extra by a keyword; the picked branch goes back as "branchName" and "cnapsCode".
 */
@ContentView(R.layout.fln_search_branch_layout)
public class FlnSearchBranchActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.fln_search_branch_edit)
	private EditText searchEdit;

	@InjectView(R.id.fln_search_branch_btn)
	private Button searchButton;

	@InjectView(R.id.fln_search_branch_listview)
	private ListView branchListView;

	public CommonDialog commonDialog;

	private List<CnapsCode> cnapsCodes = new ArrayList<CnapsCode>();

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("选择开户支行");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchBranch(searchEdit.getText().toString().trim());
			}
		});
		branchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CnapsCode cnapsCode = cnapsCodes.get(position);
				Intent intent = new Intent();
				intent.putExtra("branchName", cnapsCode.getInstName());
				intent.putExtra("cnapsCode", cnapsCode.getCnapsCode());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	public void searchBranch(String keyword) {
		if (StringUtil.isBlank(keyword)) {
			ToastTools.centerToast(this, "请输入支行关键字");
			return;
		}
		QueryCnapsCodeCond cond = new QueryCnapsCodeCond();
		cond.setInstName(keyword);
		cond.setInstPriBankName(getIntent().getStringExtra("bankName"));
		cond.setCityCode(getIntent().getStringExtra("cityCode"));
		EventRequest request = generateSubmitRequest(this);
		request.open(LoanBankAccountAction.DOMAIN_NAME, LoanBankAccountAction.QUERY_CNAPS_CODES,
				EventRequest.Pattern.async);
		request.getSubmitData().put("queryCnapsCodeCond", cond);
		request.callBack(new SearchBranchCallbackImpl(this));
		request.submit();
		commonDialog = new CommonDialog(this, "正在查询...");
		commonDialog.show();
	}

	public void showBranchList(List<CnapsCode> cnapsCodeList) {
		cnapsCodes = cnapsCodeList == null ? new ArrayList<CnapsCode>() : cnapsCodeList;
		List<String> names = new ArrayList<String>();
		for (CnapsCode cnapsCode : cnapsCodes) {
			names.add(cnapsCode.getInstName());
		}
		branchListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		if (names.isEmpty()) {
			ToastTools.centerToast(this, "没有找到相关支行");
		}
	}
}
