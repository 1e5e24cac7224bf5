package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCAppService;
import me.andpay.ac.term.api.gateway.CreateOrderChargeRequest;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.ac.term.api.gateway.GatewayOrderQueryRequest;
import me.andpay.ac.term.api.gateway.GatewayService;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentListActivity;
import me.andpay.apos.cfc.common.activity.CfcOrderDetailActivity;
import me.andpay.apos.cfc.common.activity.InstrumentDetailActivity;
import me.andpay.apos.stub.server.StubCFCAppService;
import me.andpay.ti.util.JacksonSerializer;

/**
 * The instrument apps on offer are listed and open their detail; a followed app is dropped from
 * its detail; an order opens with the app that made it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditInstrumentTest extends AposTestSupport {

	@Test
	public void candidateAppsAreListedAndOpenTheirDetail() throws Exception {
		AposTestSupport.login();
		StubCFCAppService.clear();
		CfcTestSupport.offeredApp("app2", "示例基金");

		CandidateInstrumentListActivity list = AposTestSupport.start(CandidateInstrumentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CandidateInstrumentListActivity.class));
		assertEquals(1, list.getAdapter().getCount());
		// the list shows, the network hint is kept for a network error
		AposTestSupport.onScreen(list.candidatedInstrumentList);
		assertFalse(list.findViewById(R.id.com_net_error_enum_tv1).isShown());

		list.candidatedInstrumentList.performItemClick(null, 0, 0);
		CandidateInstrumentDetailActivity detail = AposTestSupport.next(list, CandidateInstrumentDetailActivity.class);
		assertEquals("示例基金", ((TextView) detail.findViewById(R.id.fwm_instrument_name_text)).getText().toString());
	}

	@Test
	public void followedAppIsDroppedFromItsDetail() throws Exception {
		Party party = AposTestSupport.login();
		CFCApp app = CfcTestSupport.offeredApp("app4", "示例保险");
		CFCAppService cfcAppService = AposTestSupport.service(CFCAppService.class);
		cfcAppService.attention("app4");

		InstrumentDetailActivity detail = CfcTestSupport.openDetail(InstrumentDetailActivity.class, party, app);
		AposTestSupport.tap(detail, R.id.fwm_instrument_action_btn);
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		AposTestSupport.pump();

		assertTrue(detail.isFinishing());
		assertTrue(cfcAppService.getAttentionCFCApps(null).isEmpty());
	}

	@Test
	public void orderDetailShowsTheOrderAndItsApp() throws Exception {
		AposTestSupport.login();
		CfcTestSupport.offeredApp("app5", "示例基金");
		GatewayOrderCharge order = new GatewayOrderCharge();
		order.setOrderAmount(new BigDecimal("66.00"));
		order.setOrderDesc("示例基金申购");
		CreateOrderChargeRequest request = new CreateOrderChargeRequest();
		request.setAppId("app5");
		request.setOrderPackage(JacksonSerializer.newPrettySerializer().serializeAsString(order));
		GatewayService gatewayService = AposTestSupport.service(GatewayService.class);
		String chargeToken = gatewayService.createCharge(request).getChargeToken();
		// the charge paid by a card purchase, as the gateway payment flow makes it
		PurchaseRequest purchase = new PurchaseRequest();
		purchase.setTermTraceNo("000321");
		purchase.setTermTxnTime(new java.util.Date());
		purchase.setSalesAmt(new BigDecimal("66.00"));
		purchase.setCardNo("6222020000000000123");
		purchase.setExtTraceNo(chargeToken);
		String txnId = AposTestSupport.service(TxnService.class).syncPurchase(purchase).getTxnId();

		// the order list's row, as the list hands it to the detail screen
		GatewayOrderDetail row = gatewayService.queryGatewayOrderDetail(new GatewayOrderQueryRequest()).get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CfcOrderDetailActivity.class);
		intent.putExtra("gatewayOrderDetail", JacksonSerializer.newPrettySerializer().serialize(row.getClass(), row));
		CfcOrderDetailActivity detail = AposTestSupport.start(CfcOrderDetailActivity.class, intent);

		assertEquals("示例基金", ((TextView) detail.findViewById(R.id.fwm_instrument_name_text)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.fwm_order_detail_amount_tv)).getText().toString().contains("66.00"));
		assertEquals(txnId, ((TextView) detail.findViewById(R.id.fwm_order_detail_refno_tv)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.fwm_order_detail_txnTime_tv)).getText().toString()
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}
}
