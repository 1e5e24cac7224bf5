package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.R;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;

import roboguice.RoboGuice;

/**
 * Recovering an interrupted payment: a payment whose result never came back stays on the phone as
 * unfinished, and at the next login the home page offers it (com_txn_recover_flow); completing it
 * asks the server for the result and goes on to the signature when the payment went through; a
 * payment the server never got stays on the page with the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TxnRecoverTest extends TamTestSupport {

	/**
	 * A merchant whose phone kept a payment of ￥20.00 left unfinished, as the purchase leaves it
	 * before it is sent, logs in through the screens: the page the login leads to.
	 */
	private TxnFaildActivity recover(String termTraceNo, Date termTxnTime) throws Exception {
		Activity screen = AposTestSupport.logInNewUser(user -> {
			ExceptionPayTxnInfo unfinished = new ExceptionPayTxnInfo();
			unfinished.setTxnPartyId(user.parties.get(0).getPartyId());
			unfinished.setTxnType("0200");
			unfinished.setSalesAmt(new BigDecimal("20.00"));
			unfinished.setTermTraceNo(termTraceNo);
			unfinished.setTermTxnTime(StringUtil.format("yyyyMMddHHmmss", termTxnTime));
			unfinished.setIsICCardTxn(false);
			unfinished.setChallengeFlag(false);
			unfinished.setCrtTime(new Date());
			RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ExceptionPayTxnInfoService.class)
					.payTxnInfoSnapshot(unfinished, null, null);
		}, "01");
		return (TxnFaildActivity) screen;
	}

	@Test
	public void paymentThatWentThroughContinuesToSignature() throws Exception {
		Date termTxnTime = StringUtil.parseToDate("yyyyMMddHHmmss", StringUtil.format("yyyyMMddHHmmss", new Date()));
		TxnFaildActivity page = recover("000123", termTxnTime);
		// the payment had reached the server before the app was interrupted
		PurchaseRequest request = new PurchaseRequest();
		request.setTermTraceNo("000123");
		request.setTermTxnTime(termTxnTime);
		request.setSalesAmt(new BigDecimal("20.00"));
		request.setTrackAll("6222021234567890123D25122010000000000FF");
		ModuleManager.getModule(RpcModule.class).getLnkService(TxnService.class).syncPurchase(request);

		assertEquals("完成交易", page.retryBtn.getText().toString());
		page.retryBtn.performClick();
		AposTestSupport.pump();

		AposTestSupport.next(page, SignActivity.class);
	}

	@Test
	public void paymentTheServerNeverGotStaysWithTheAnswer() throws Exception {
		TxnFaildActivity page = recover("000456", new Date());
		page.retryBtn.performClick();
		AposTestSupport.pump();

		assertTrue(((TextView) page.findViewById(R.id.tam_faild_msg_tv)).getText().toString().contains("原交易不存在"));
	}
}
