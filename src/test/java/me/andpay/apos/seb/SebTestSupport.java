package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.follow;

import android.app.Activity;

import java.math.BigDecimal;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * What the certification tests add to AposTestSupport: a login through the screens of a user whose
 * merchant has the given apply status on the server before the login reads it, an application the
 * review asks corrections of, and the user logged in.
 */
class SebTestSupport {

	/**
	 * Logs a new user of this phone in through the screens, as AposTestSupport.loginThroughScreens
	 * does, whose merchant has the given apply status on the server before the login reads it;
	 * setup sets more of the server's data of the user.
	 */
	static HomePageActivity loginWithStatus(String applyStatus, Consumer<StubUserStore.User> setup, String... privileges)
			throws Exception {
		return AposTestSupport.loginThroughScreens(user -> {
			user.parties.get(0).setApplyStatus(applyStatus);
			setup.accept(user);
		}, privileges);
	}

	/** A merchant's application as the server holds it, of a person ("0") or a company ("1"). */
	static ApplyPartyRequest application(String microPartyType) {
		ApplyPartyRequest application = new ApplyPartyRequest();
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
	 * The review asks a new user of this phone for corrections of the application: opening the app
	 * from its launcher and logging in through the screens, the user is shown the request and goes
	 * on to the settlement account.
	 */
	static SelectAccountActivity reopenAccount(ApplyPartyRequest application, Map<String, String> errors) throws Exception {
		WaitEvidenceActivity wait = (WaitEvidenceActivity) AposTestSupport.logInNewUser(user -> {
			user.parties.get(0).setApplyStatus("1");
			application.setMobile(user.userName);
			StubSebStore.askEvidence(user.userName, application, errors);
		});
		AposTestSupport.tap(wait, R.id.biz_submit_success_return_btn);
		return (SelectAccountActivity) follow(wait);
	}

	/**
	 * The user agrees and taps 下一步: the first tap loads the banks the settlement supports; the
	 * user taps again, past the double-tap window, and keeps the card on the warning. Returns the
	 * screen that follows.
	 */
	static Activity submitAccount(SelectAccountActivity account) throws Exception {
		AposTestSupport.tap(account, R.id.biz_select_account_agreetment_checkbox);
		AposTestSupport.tap(account, R.id.biz_select_account_next_step_btn);
		AposTestSupport.pump();
		Thread.sleep(1600);
		AposTestSupport.tap(account, R.id.biz_select_account_next_step_btn);
		AposTestSupport.pump();
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_cancel_btn));
		return follow(account);
	}

	static String userName(Activity home) {
		return (String) AposContextUtil.getAppConfig(home).getAttribute("login_his_user");
	}
}
