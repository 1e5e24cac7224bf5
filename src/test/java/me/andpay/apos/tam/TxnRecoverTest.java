package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;

import roboguice.RoboGuice;

/**
 * Recovering an interrupted payment: a payment whose result never came back stays on the phone as
 * unfinished, and at the next login the home page offers it (com_txn_recover_flow) with its amount;
 * completing it asks the server for the result and goes on to the signature and voucher, with the
 * amount and on to its detail with its card, when the payment went through; 撤销交易 voids it on
 * the server, which 我的收款 and its detail then show;
 * a payment the server never got stays on the page with the server's answer.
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

	/** The page of a payment of ￥20.00 left unfinished on the phone that had reached the server. */
	private TxnFaildActivity recoverPaymentTheServerGot(String termTraceNo) throws Exception {
		Date termTxnTime = StringUtil.parseToDate("yyyyMMddHHmmss", StringUtil.format("yyyyMMddHHmmss", new Date()));
		TxnFaildActivity page = recover(termTraceNo, termTxnTime);
		PurchaseRequest request = new PurchaseRequest();
		request.setTermTraceNo(termTraceNo);
		request.setTermTxnTime(termTxnTime);
		request.setSalesAmt(new BigDecimal("20.00"));
		request.setTrackAll("6222021234567890123D25122010000000000FF");
		ModuleManager.getModule(RpcModule.class).getLnkService(TxnService.class).syncPurchase(request);
		assertEquals("￥20.00", AposTestSupport.textOnScreen(page.getWindow().getDecorView(), R.id.tam_faild_amount_tv));
		return page;
	}

	@Test
	public void paymentThatWentThroughContinuesToSignature() throws Exception {
		TxnFaildActivity page = recoverPaymentTheServerGot("000123");

		assertEquals("完成交易", page.retryBtn.getText().toString());
		AposTestSupport.tap(page.retryBtn);
		AposTestSupport.pump();

		SignActivity sign = AposTestSupport.next(page, SignActivity.class);
		assertEquals("￥20.00", AposTestSupport.textOnScreen(sign.getWindow().getDecorView(), R.id.tam_sign_amt_tv));
		Activity voucher = TamTestSupport.signForNextDay(sign);
		assertEquals("￥20.00", AposTestSupport.textOnScreen(voucher.getWindow().getDecorView(), R.id.tam_voucher_amt_tv));
		// the payment's detail shows its card
		AposTestSupport.tap(voucher, R.id.tam_voucher_finish_btn);
		Activity detail = AposTestSupport.follow(voucher);
		assertTrue(AposTestSupport.textOnScreen(detail.getWindow().getDecorView(), R.id.tam_detail_card_tv).contains("622202******0123"));
	}

	@Test
	public void paymentThatWentThroughIsVoidedByUndo() throws Exception {
		TxnFaildActivity page = recoverPaymentTheServerGot("000789");

		AposTestSupport.tap(page.outBtn);
		AposTestSupport.pump();
		Dialog told = ShadowDialog.getLatestDialog();
		assertEquals("交易已撤销", AposTestSupport.textOnScreen(told.getWindow().getDecorView(), R.id.com_prompt_dialog_tv));
		AposTestSupport.tap(told.findViewById(R.id.com_sure_btn));

		// 我的收款 shows the payment voided, out of the month's total
		TxnQueryMainActivity main = (TxnQueryMainActivity) AposTestSupport.tapHomeItem((HomePageActivity) AposTestSupport.follow(page), "我的收款");
		ListView records = ((TxnBatchQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchQueryFragment.class.getName())).getTqm_txn_list_lv();
		assertEquals("已撤销", AposTestSupport.textOnScreen(records.getChildAt(0), R.id.tqm_txn_list_item_status_tv));
		assertEquals("交易 ￥0.00", AposTestSupport.textOnScreen(records.getChildAt(0), R.id.section_amt_tv));
		// and so does its detail, from the server's answer flagging it voided, with no signature to add
		records.performItemClick(records.getChildAt(0), 0, 0);
		Activity detail = AposTestSupport.follow(main);
		assertEquals("V", ((TxnDetailActivity) detail).getTxnInfo().getTxnFlag());
		assertEquals("已撤销", AposTestSupport.textOnScreen(detail.getWindow().getDecorView(), R.id.tqm_txn_detail_status_tv));
		assertFalse(detail.findViewById(R.id.tqm_txn_detail_sign_btn).isShown());
	}

	@Test
	public void paymentTheServerNeverGotStaysWithTheAnswer() throws Exception {
		TxnFaildActivity page = recover("000456", new Date());
		AposTestSupport.tap(page.retryBtn);
		AposTestSupport.pump();

		assertTrue(((TextView) page.findViewById(R.id.tam_faild_msg_tv)).getText().toString().contains("原交易不存在"));
	}
}
