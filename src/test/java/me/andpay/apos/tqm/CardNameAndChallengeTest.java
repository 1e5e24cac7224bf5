package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.ac.term.api.rcs.TxnCollectData;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubPartyCardService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tqm.action.QueryChallengeTxnAction;
import me.andpay.apos.tqm.activity.CardManagerSetAccountNameActivity;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.apos.tqm.callback.QueryChallengeTxnCallbackImpl;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.JSON;
import me.andpay.timobileframework.mvc.EventRequest;

/**
 * The card holder's account name is saved on the server and handed back to the card screen; a
 * transaction the server asks documents for opens in the transaction detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CardNameAndChallengeTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubPartyCardService.clear();
		AposTestSupport.login("01");
	}

	@Test
	public void accountNameIsSavedForTheCard() throws Exception {
		TxnRecord payment = TqmTestSupport.payment(null, "12.00");
		Intent intent = new Intent().putExtra("s3EncCardNo", payment.getShortPan());
		CardManagerSetAccountNameActivity activity = Robolectric
				.buildActivity(CardManagerSetAccountNameActivity.class, intent).setup().get();
		activity.accountNameEt.setText("张三 家用");
		activity.findViewById(R.id.set_account_name_save_btn).performClick();
		AposTestSupport.pump();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		PartyCard returned = JSON.getDefault().parseToObject(
				shadowOf(activity).getResultIntent().getStringExtra("partyCardKey"), PartyCard.class);
		assertEquals("张三家用", ((Map) returned.getExtAttrMap()).get("memo"));
		GetPartyCardReq req = new GetPartyCardReq();
		req.setCardNo(payment.getShortPan());
		assertEquals("张三家用", new StubPartyCardService().getPartyCard(req).getExtAttrMap().get("memo"));
	}

	@Test
	public void challengedTransactionOpensItsDetail() throws Exception {
		TxnRecord payment = TqmTestSupport.payment(null, "99.00");
		TxnDetailActivity host = Robolectric.buildActivity(TxnDetailActivity.class,
				new Intent().putExtra("txnId", payment.getTxnId())).setup().get();
		AposTestSupport.pump();

		QueryConditionForm form = new QueryConditionForm();
		form.setTxnId(payment.getTxnId());
		EventRequest request = host.generateSubmitRequest(host);
		request.open(QueryChallengeTxnAction.DOMAIN_NAME, QueryChallengeTxnAction.QUERY_CHALLENGE_TXN_LIST,
				EventRequest.Pattern.async);
		request.getSubmitData().put(QueryChallengeTxnAction.PARA_QUERY_CONDITION, form);
		request.getSubmitData().put(QueryChallengeTxnAction.PARA_QUERY_TXN_COLLECT_DATA, new TxnCollectData());
		request.callBack(new QueryChallengeTxnCallbackImpl(host));
		request.submit();
		AposTestSupport.pump();

		TxnDetailActivity detail = AposTestSupport.next(host, TxnDetailActivity.class);
		assertEquals(payment.getTxnId(), detail.getTxnInfo().getTxnId());
	}
}
