package me.andpay.apos.tam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import me.andpay.apos.AposTestSupport;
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
