package me.andpay.apos.tam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.component.duid.DUIDManager;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.impl.TxnCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

/**
 * What the payment tests share beyond AposTestSupport: a card payment started as the purchase page
 * starts it, and the pages that keep asking the server (a code waiting to be paid), whose work never
 * goes quiet, run for a fixed time.
 */
class TamTestSupport {

	/**
	 * Starts tam_txn_flow as PurchaseFragment does, with the card already read by a reader that
	 * takes the PIN (status F), and opens the payment screen.
	 */
	static TxnAcitivty pay(String card, String amount) throws Exception {
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TxnControl txnControl = RoboGuice.getInjector(home.getApplication()).getInstance(TxnControl.class);
		CardReaderManager cardReaderManager = RoboGuice.getInjector(home.getApplication()).getInstance(CardReaderManager.class);
		TxnContext txnContext = txnControl.init();
		txnControl.setTxnCallback(new TxnCallbackImpl(cardReaderManager));
		txnContext.setNeedPin(true);
		txnContext.setTxnType("0200");
		txnContext.setSignUplaod(true);
		txnContext.setHasNewTxnButton(true);
		txnContext.setAmtFomat("￥" + amount);
		AposTestSupport.presentCard(txnContext, card);
		TiFlowControlImpl.instanceControl().startFlow(home, "tam_txn_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
		return AposTestSupport.next(home, TxnAcitivty.class);
	}

	private static int merchantSeq = 0;

	/**
	 * As {@link AposTestSupport#loginThroughScreens}, for a merchant whose server-side settlement
	 * account (usage "0") is the given card, valid or not, as the server keeps it before the user logs in.
	 */
	static HomePageActivity loginWithSettleCard(String settleCard, boolean valid, String... privileges) throws Exception {
		Activity screen = AposTestSupport.openApp();
		String userName = "1360000" + String.format("%04d", ++merchantSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, AposTestSupport.PASSWORD,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
		for (String privilege : privileges) {
			user.parties.get(0).getPrivileges().put(privilege, privilege);
		}
		AccountInfo account = new AccountInfo();
		account.setAccountUsage("0");
		account.setAccountNo(settleCard);
		account.setValid(valid);
		StubMerchantStore.merchant(user.parties.get(0)).settleInfo.setAccountInfos(new ArrayList<AccountInfo>(Arrays.asList(account)));
		AposTestSupport.type(screen, R.id.lam_user_phone_input_edit, userName);
		screen.findViewById(R.id.lam_user_phone_protocol_cb).performClick();
		screen.findViewById(R.id.lam_user_phone_next_step_btn).performClick();
		screen = AposTestSupport.follow(screen);
		AposTestSupport.type(screen, R.id.lam_user_password_input_edit, AposTestSupport.PASSWORD);
		screen.findViewById(R.id.lam_user_phone_next_step_btn).performClick();
		return (HomePageActivity) AposTestSupport.follow(screen);
	}

	/**
	 * Taps the home page's 刷卡收款 button and gives the amount page it opens.
	 */
	static GatewayMoneyActivity tapPurchase(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		home.findViewById(R.id.tam_gateway_purchase).performClick();
		return (GatewayMoneyActivity) AposTestSupport.follow(home);
	}

	/**
	 * The page the given one started, when that page keeps asking the server.
	 */
	static <T extends Activity> T nextPolling(Activity from, Class<T> expected) throws Exception {
		T activity = Robolectric.buildActivity(expected, shadowOf(from).getNextStartedActivity()).setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs the main looper for two seconds.
	 */
	static void idle() throws InterruptedException {
		for (int i = 0; i < 80; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
