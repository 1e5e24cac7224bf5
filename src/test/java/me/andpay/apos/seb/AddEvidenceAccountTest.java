package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.next;
import static me.andpay.apos.AposTestSupport.pump;
import static me.andpay.apos.AposTestSupport.resume;
import static me.andpay.apos.AposTestSupport.service;
import static me.andpay.apos.seb.SebTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.ac.term.api.open.PartySelfInfoService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.seb.activity.SearchBranchActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.activity.RoboActivity;

/**
 * The review asks to correct the settlement account: the user opens the rejected application and
 * goes to the account. Asked for city and branch, the user picks the city and then the branch the
 * server finds for the words typed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvidenceAccountTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AposTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void rejectedBranchIsPickedAgain() throws Exception {
		StubUserStore.User user = login();
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountCityCode", "开户城市有误");
		errors.put("settleAccountBankName", "开户支行有误");
		SelectAccountActivity account = reopenAccount(application(user, "0"), errors);
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

		account.findViewById(R.id.biz_select_bank_city_lay).performClick();
		SelectCityActivity city = next(account, SelectCityActivity.class);
		pick(city, "北京市");
		pick(city, "北京市");
		pick(city, "东城区");
		assertTrue(city.isFinishing());
		resume(account);
		assertEquals("110101", context.getSettleAccountCityCode());

		account.findViewById(R.id.biz_select_bank_branch_lay).performClick();
		SearchBranchActivity search = next(account, SearchBranchActivity.class);
		search.dosearch("王府井");
		pump();
		assertEquals(1, search.resultListView.getAdapter().getCount());
		shadowOf(search.resultListView).performItemClick(0);
		assertTrue(search.isFinishing());
		assertEquals("中国工商银行北京王府井支行", context.getSettleAccountBankName());
		assertEquals("102100000030", context.getSettleAccountBankCnapsCode());
	}

	/**
	 * A company may settle to the company's account: picking it marks the account as corporate
	 * and drops the personal card chosen before.
	 */
	@Test
	public void companyAccountReplacesThePersonalCard() throws Exception {
		StubUserStore.User user = login();
		ApplyPartyRequest application = application(user, "1");
		application.setPartyName("张三便利店");
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountHolder", "请使用对公账户");
		SelectAccountActivity account = reopenAccount(application, errors);

		account.findViewById(R.id.biz_select_account_name_lay).performClick();
		pump();
		ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lam_merchant_select_list);
		shadowOf(names).performItemClick(0);
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		assertEquals("张三便利店", context.getSettleAccountHolder());
		assertTrue(context.isSettleAccountCorpFlag());
		assertEquals("", context.getSettleAccountNo());
		assertEquals("张三便利店", account.accountNameTextView.getText().toString());
	}

	private static ApplyPartyRequest application(StubUserStore.User user, String microPartyType) {
		ApplyPartyRequest application = new ApplyPartyRequest();
		application.setMobile(user.userName);
		application.setPersonName("张三");
		application.setCertNo("110101199003078515");
		application.setMicroPartyType(microPartyType);
		application.setFeeRate(new BigDecimal("0.006"));
		application.setSettleAccountHolder("张三");
		application.setSettleAccountNo("6222020200112233445");
		application.setSettleAccountPrimaryBankName("中国工商银行");
		application.setSettleAccountCityCode("110100");
		return application;
	}

	/**
	 * The review asks for corrections; the user opens the application as the home page shows it
	 * and goes on to the settlement account.
	 */
	private static SelectAccountActivity reopenAccount(ApplyPartyRequest application, Map<String, String> errors) throws Exception {
		StubSebStore.askEvidence(application.getMobile(), application, errors);
		// What the home page does with the review's answer.
		PartyApplyDetail detail = service(PartySelfInfoService.class).getPartyApplyDetail();
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TiFlowControlImpl.instanceControl().startFlow(home, "seb_add_evidence_flow");
		ExpandBusinessContext context = BeanUtils.copyProperties(ExpandBusinessContext.class, detail.getParams());
		context.setModify(true);
		context.setErrorMap(detail.getErrors());
		context.setMemo(detail.getMemo());
		TiFlowControlImpl.instanceControl().setFlowContextData(context);

		WaitEvidenceActivity wait = next(home, WaitEvidenceActivity.class);
		wait.findViewById(R.id.biz_submit_success_return_btn).performClick();
		pump();
		return next(wait, SelectAccountActivity.class);
	}

	private static void pick(SelectCityActivity city, String name) {
		ListView list = city.sortListView;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((District) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
