/*
 * Lists the user's loan bank cards. Each resume shows a loading dialog and sends an asynchronous
 * getAllBank request, filtered by the card type from the intent, with AllBankCallbackImpl as its
 * callback. getSuccess turns every BankAccountInfo into an AllBankInfo row with a type label,
 * default flag, masked number and an icon resolved through the local card-info and institution
 * tables, then shows the list. getFail hides the list, shows the get-data view and toasts the
 * message. The title bar's add button opens AddBankActivity with the same card type, and coming
 * back from it runs the query again through onResumeProcess.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountRequest;
import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.fln.callback.impl.AllBankCallbackImpl;
import me.andpay.apos.fln.event.AllBankEventController;
import me.andpay.apos.fln.model.AllBankInfo;
import me.andpay.apos.scm.adapter.AllBankAdapter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_all_bank_layout)
public class AllBankActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * List item clicks and the get-data view's operation events are handled by
	 * AllBankEventController.
	 */
	@EventDelegate(toEventController = AllBankEventController.class, delegateClass = AdapterView.OnItemClickListener.class)
	@InjectView(R.id.scm_all_bank_listview)
	private ListView listView;

	@EventDelegate(toEventController = AllBankEventController.class, delegateClass = TiCommonGetDataView.OperationListener.class)
	@InjectView(R.id.com_common_getdata_layout)
	public TiCommonGetDataView tiCommonGetDataView;

	private CommonDialog commonDialog;

	private AllBankAdapter adapter;

	/**
	 * Empty until initData reads the cardType extra; it is passed to AddBankActivity and mapped to
	 * credit or debit for the analytics event.
	 */
	private String cardType = "";

	@Inject
	private InstitutionDao institutionDao;

	@Inject
	private CardInfoDao cardInfoDao;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Querying on every resume refreshes the list after a card has been added in
		// AddBankActivity.
		initData();
	}

	private void initTitleBar() {
		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		};

		View.OnClickListener rightListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AllBankActivity.this,
						AddBankActivity.class);
				intent.putExtra(AddBankActivity.CARD_TYPE, cardType);
				startActivity(intent);
				publishEvent("v_fln_myCardsPage_clickAddBtn", null);
			}
		};

		titleBar.setTitle("我的银行卡");
		titleBar.setLeftOperationBack("返回", backListener);
		titleBar.setRightOperationTv("添加", rightListener);
	}

	/** 获取账户信息 **/
	public void initData() {
		showProgressDialog();
		Intent intent = getIntent();
		QueryBankAccountRequest request = new QueryBankAccountRequest();
		// Without the extra, the request carries no card type and cardType keeps its previous
		// value.
		if (intent != null && intent.hasExtra("cardType")) {
			cardType = intent.getStringExtra("cardType");
			request.setCardType(cardType);
		}

		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/fln/queryLoanRecord.action", "getAllBank",
				EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("param_all_bank_request", request);
		AllBankCallbackImpl callbackImpl = new AllBankCallbackImpl(this);
		eventRequest.callBack(callbackImpl);
		eventRequest.submit();

		// Card types other than "1" and "2" are reported with an empty cardType value.
		String cardTypeName = "";
		if ("1".equals(cardType)) {
			cardTypeName ="credit";
		} else if ("2".equals(cardType)) {
			cardTypeName = "debit";
		}
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("cardType", cardTypeName);
		publishEvent("u_fln_myCardsPage_queryBankAccount_start", maps);
	}

	public void getSuccess(QueryBankAccountResponse response) {
		dismissProgressDialog();

		listView.setVisibility(View.VISIBLE);
		tiCommonGetDataView.setVisibility(View.GONE);

		List<AllBankInfo> datas = getAllBankInfo(response);
		adapter = new AllBankAdapter(this, datas);
		listView.setAdapter(adapter);
	}

	public void getFail(String data) {
		dismissProgressDialog();

		listView.setVisibility(View.GONE);
		tiCommonGetDataView.setVisibility(View.VISIBLE);
		ToastTools.centerToast(this, data);
	}

	/**
	 * A null response yields an empty list. Card type "2" is labelled 储蓄卡, "1" 信用卡, and any other
	 * value leaves the label unset, while the default-account flag is copied as the auto-bank
	 * mark.
	 */
	private List<AllBankInfo> getAllBankInfo(QueryBankAccountResponse response) {
		List<AllBankInfo> datas = new ArrayList<AllBankInfo>();
		if (response != null) {
			List<BankAccountInfo> accountInfos = response.getBankAccounts();
			for (BankAccountInfo info : accountInfos) {
				AllBankInfo bankInfo = new AllBankInfo();
				bankInfo.setAccountInfo(info);
				bankInfo.setBankName(info.getAccountBank());
				String type = info.getCardType();
				boolean flag = info.isDefaultAcct();
				bankInfo.setBankIcon(getBankIcon(info));
				if ("2".equals(type)) {
					bankInfo.setBankType("储蓄卡");
				} else if ("1".equals(type)) {
					bankInfo.setBankType("信用卡");
				}
				if (flag) {
					bankInfo.setAutoBank(true);
				} else {
					bankInfo.setAutoBank(false);
				}

				// 6 + 6 + 4
				String bankNo = info.getAccountNo();
				// Keeps the first six and last four characters around six asterisks, so
				// 6222021234567890123 becomes 622202******0123; a blank number gives an empty
				// string.
				if (StringUtil.isNotBlank(bankNo)) {
					bankInfo.setBankNo(bankNo.substring(0, 6) + "******"
							+ bankNo.substring(bankNo.length() - 4, bankNo.length()));
				} else {
					bankInfo.setBankNo("");
				}

				datas.add(bankInfo);
			}
		}
		return datas;
	}

	/**
	 * Returns the transparent icon resource for the account's institution. It returns -1 when the
	 * issuer ID is blank, no institution is found, the Chinese name is empty or BankIconUtil has
	 * no icon for it.
	 */
	private int getBankIcon(BankAccountInfo info) {
		String instId = info.getAccountBankIssuerId();
		if (StringUtil.isNotBlank(instId)) {
			String accountNo = info.getAccountNo();
			Institution institution = getInstitution(accountNo, instId);
			if (institution != null) {
				if (StringUtil.isNotEmpty(institution.getNameCn())) {
					Object[] bankArrayData = BankIconUtil
							.getNameAndTransparentIconFromCardBean(institution
									.getNameCn());
					if ((Integer) bankArrayData[1] != -1) {
						return (Integer) bankArrayData[1];
					}
				}
			}
		}
		return -1;
	}

	private Institution getInstitution(String accountNo, String instId) {

		// 先利用账号前6位查找CardInfo，如果有则重组instId，
		if (StringUtil.isNotEmpty(accountNo) && accountNo.length() >= 7) {
			// Only accounts of at least seven characters are checked. An 8-character issuer ID
			// from the first card-info row with the six-digit prefix overrides the ID stored on
			// the account.
			String bin = accountNo.substring(0, 6);
			QueryCardInfoCond infoCond = new QueryCardInfoCond();
			infoCond.setCardNoPrefix(bin);
			List<CardInfo> cardInfos = cardInfoDao.query(infoCond, 0, 100);
			if (cardInfos != null && cardInfos.size() > 0) {
				CardInfo cardInfo = cardInfos.get(0);
				if (StringUtil.isNotEmpty(cardInfo.getIssuerId())
						&& cardInfo.getIssuerId().length() == 8) {
					instId = cardInfo.getIssuerId();
				}
			}
		}

		// 在使用instId查找Institution
		QueryInstitutionCond institutionCond = new QueryInstitutionCond();
		// IDs of up to four characters are padded with four zeros, so a 4-character ID becomes 8
		// characters.
		if (StringUtil.isNotEmpty(instId) && instId.length() <= 4) {
			instId = instId + "0000";
		}
		institutionCond.setInstId(instId);
		// Only the first matching institution is requested.
		List<Institution> institutions = institutionDao.query(institutionCond,
				0, 1);
		if (institutions != null && institutions.size() > 0) {
			return institutions.get(0);
		}

		return null;
	}

	public AllBankAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The dialog is created once and reused, and it is not shown while the activity is finishing.
	 */
	public void showProgressDialog() {
		if (commonDialog == null) {
			commonDialog = new CommonDialog(this, "正在加载...");
		}
		if (commonDialog != null && !isFinishing()) {
			commonDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Cancelling is skipped while the activity is finishing.
		if (commonDialog != null && !isFinishing()) {
			commonDialog.cancel();
		}
	}

	// 重写OnKeyDown方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key just closes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回按钮时
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Forwards the event name and its optional attributes to the event publisher.
	 */
	public void publishEvent(String event,Map<String, String> maps) {
		EventPublisherManager.getInstance().publishOriginalEvent(event, maps);
		
	}

}
