package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardResponse;
import me.andpay.apos.stub.server.StubFastPayBindCardService;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.tam.action.FastPayTxnAction;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * Fast pay with a bound card (binding with the card's details opens the pay order and sends the
 * code): the payment with the code the cardholder got goes through and is found by a query; a
 * wrong code is refused.
 * <p>
 * No entry of this app reaches the native fast pay page: the home page's fast pay button
 * (HomeEventController.startMpay) and float open the fast pay web page (WebRouteHelper.goFastpay),
 * and nothing starts GatewayMoneyActivity with type "fastPay" but FastPayIntroActivity, which only
 * FastPayFragment starts. So the payment is submitted to the fast pay processor directly, as that
 * page would, after a login through the server's client.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPayTest extends TamTestSupport {

	public static class Host extends TiActivity {
		@Override
		protected void restartApp() {
		}

		@Override
		protected boolean isActivityRecycled() {
			return false;
		}
	}

	/** Records what the fast pay processor reports. */
	public static class Result implements TxnCallback {
		final List<String> outcomes = new ArrayList<String>();

		public void initCallBack(TxnControl txnControl) {
		}

		public void turnOnChallenge(TxnActionResponse response) {
			outcomes.add("challenge");
		}

		public void txnSuccess(TxnActionResponse response) {
			outcomes.add("success");
		}

		public void showFaild(TxnActionResponse response) {
			outcomes.add("faild:" + response.getResponMsg());
		}

		public void calculateMacError(TxnActionResponse response) {
			outcomes.add("mac");
		}

		public void showInputPassword(TxnActionResponse response) {
			outcomes.add("pin");
		}

		public void networkError(TxnActionResponse response) {
			outcomes.add("network");
		}

		public void onTimeout(TxnActionResponse response) {
			outcomes.add("timeout");
		}
	}

	@Before
	public void setUp() throws Exception {
		StubFastPayBindCardService.clear();
		AposTestSupport.login("01");
	}

	private Result pay(String code, PrepareBindCardResponse bound) throws Exception {
		Activity host = Robolectric.buildActivity(Host.class).setup().get();
		TxnForm txnForm = new TxnForm();
		txnForm.setTxnType("0200");
		txnForm.setTxnMode("F");
		txnForm.setSalesAmt(new BigDecimal("300.00"));
		txnForm.setSettleType("0");
		txnForm.setOrderId(bound.getOrderId());
		txnForm.setAuthBindCardId(bound.getAuthBindCardId());
		txnForm.setVerifyCode(code);
		Result result = new Result();
		EventRequest request = ((TiActivity) host).generateSubmitRequest(host);
		request.open(FastPayTxnAction.DOMAIN_NAME, FastPayTxnAction.FASTPAY_TXN_ACTION, EventRequest.Pattern.async);
		request.getSubmitData().put("txnForm", txnForm);
		request.callBack(result);
		request.submit();
		AposTestSupport.pump();
		return result;
	}

	private PrepareBindCardResponse bindCard() throws Exception {
		PrepareBindCardRequest bind = new PrepareBindCardRequest();
		bind.setCardNo("6228481234567890");
		bind.setCardholderMobileNo("13900000001");
		bind.setCvv2("123");
		bind.setExpirationDate("2512");
		bind.setOrderAmt(new BigDecimal("300.00"));
		return me.andpay.ma.module.ModuleManager.getModule(me.andpay.ma.rpc.api.RpcModule.class)
				.getLnkService(me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService.class).prepareBindCard(bind);
	}

	@Test
	public void paymentWithTheCodeGoesThrough() throws Exception {
		PrepareBindCardResponse bound = bindCard();

		Result result = pay(StubFastPayBindCardService.lastVerificationCode(), bound);

		assertEquals("[success]", result.outcomes.toString());
		assertEquals(new BigDecimal("300.00"), StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).get(0).getSalesAmt());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		PrepareBindCardResponse bound = bindCard();

		Result result = pay("000000".equals(StubFastPayBindCardService.lastVerificationCode()) ? "111111" : "000000", bound);

		assertEquals("[faild:验证码错误]", result.outcomes.toString());
	}
}
