package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.auth.Privileges;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubCouponWalletService;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;

/**
 * A card payment as a merchant takes it: home → 刷卡收款, a Landi reader set up from the amount page,
 * the amount typed (an amount under the least the server allows is refused), the card swiped on the
 * reader and its PIN typed, the server authorises, the cardholder signs, the merchant keeps next-day
 * settlement and gets the voucher, which names the card's bank as 我的收款 does, and the reader is
 * among the merchant's devices (我 → 设备报修); a card of another bank that the app's card data knows
 * is named on its voucher and on the detail that 完成 opens; a declined card ends on the failure page
 * with the reason. The 优惠券 row shows 无可用 with no coupon; with coupons, 确定 applies the one that
 * takes the most fee off among those the amount can use, the voucher shows the fee less its discount
 * and the wallet lists the coupon used; a coupon needing more than the amount is not applied as it is.
 * A phone that finds no position within 30 s refuses to collect.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends TamTestSupport {

	private static final String CARD = "6222021234567890128";

	/** An unused fee-discount coupon for card payments, covering the face value's yuan, for a day. */
	private static FullCouponInfo coupon(String code, String faceValue) {
		FullCouponInfo coupon = new FullCouponInfo();
		coupon.setCode(code);
		coupon.setCouponName("免手续费券");
		coupon.setCouponType("0");
		coupon.setFaceValue(faceValue);
		coupon.setStatus("0");
		coupon.setExpirationTime(new Date(System.currentTimeMillis() + 86400000L));
		return coupon;
	}

	@Test
	public void paymentFromTheHomePageEndsOnTheVoucherAndIsFoundByQuery() throws Exception {
		HomePageActivity home = TamTestSupport.homeWithLandiReader("01", "R1");
		GatewayMoneyActivity purchase = TamTestSupport.tapPurchase(home);
		assertEquals("无可用", TamTestSupport.text(purchase, R.id.tv_discount));

		assertTrue(TamTestSupport.refusedAmount(purchase, "0").contains("最低刷卡金额1.00元"));

		TamTestSupport.typeAmount(purchase, "100");
		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		SignActivity sign = (SignActivity) TamTestSupport.swipe(txn, CARD, "123456");
		assertEquals("￥100.00", TamTestSupport.text(sign, R.id.tam_sign_amt_tv));
		PostVoucherActivity voucher = (PostVoucherActivity) TamTestSupport.signForNextDay(sign);

		assertEquals("预计下一个工作日到账", TamTestSupport.text(voucher, R.id.tam_voucher_settle_tv));
		List<TxnRecord> found = StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10);
		assertEquals(1, found.size());
		assertEquals("S", found.get(0).getTxnFlag());
		assertEquals("622202******0128", found.get(0).getShortPan());
		assertEquals("工商银行 622202******0128", TamTestSupport.text(voucher, R.id.tam_voucher_card_tv));
		ListView rows = ((TxnBatchQueryFragment) ((TxnQueryMainActivity) AposTestSupport.tapHomeItem(home, "我的收款"))
				.getSupportFragmentManager().findFragmentByTag(TxnBatchQueryFragment.class.getName())).getTqm_txn_list_lv();
		assertEquals("工商银行 622202******0128", AposTestSupport.textOnScreen(rows.getChildAt(0), R.id.tqm_txn_list_item_bank_tv));
		Activity devices = AposTestSupport.tapMeRow(home, "设备报修");
		assertEquals(1, ((ListView) devices.findViewById(R.id.scm_device_list)).getAdapter().getCount());

		purchase = TamTestSupport.tapPurchase(home);
		TamTestSupport.typeAmount(purchase, "50");
		txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		voucher = (PostVoucherActivity) TamTestSupport.signForNextDay((SignActivity) TamTestSupport.swipe(txn, "6225881234567896", "123456"));
		assertEquals("招商银行 622588******7896", TamTestSupport.text(voucher, R.id.tam_voucher_card_tv));
		AposTestSupport.tap(voucher, R.id.tam_voucher_finish_btn);
		Activity detail = AposTestSupport.follow(voucher);
		assertEquals("招商银行 622588******7896", AposTestSupport.textOnScreen(detail.getWindow().getDecorView(), R.id.tam_detail_card_tv));
	}

	@Test
	public void theBestCouponTakesItsFeeOffThePaymentAndIsUsedUp() throws Exception {
		HomePageActivity home = TamTestSupport.homeWithLandiReader("01");
		String partyId = AposTestSupport.party(home).getPartyId();
		FullCouponInfo fifty = coupon("C50", "50");
		StubCouponWalletService.issue(partyId, fifty);
		StubCouponWalletService.issue(partyId, coupon("C500", "500"), "200");
		GatewayMoneyActivity purchase = TamTestSupport.tapPurchase(home);
		assertEquals("2张可用", TamTestSupport.text(purchase, R.id.tv_discount));

		TamTestSupport.typeAmount(purchase, "100");
		AposTestSupport.tap(purchase, R.id.com_sure_lay);
		AposTestSupport.pump();
		assertEquals("抵扣手续费0.3元", TamTestSupport.text(purchase, R.id.tv_discount));

		// the merchant picks the coupon that needs 200: the app asks to pay 200, and the merchant declines
		AposTestSupport.tap(purchase, R.id.llyt_select_coupon);
		View coupons = shadowOf(purchase.getApplication()).getLatestPopupWindow().getContentView();
		AposTestSupport.checkScreen(coupons.getRootView());
		AposTestSupport.tap(((RecyclerView) coupons.findViewById(R.id.rlv_coupon)).getChildAt(1));
		AposTestSupport.tap(coupons.findViewById(R.id.btn_coupon_confirm));
		assertTrue(TamTestSupport.dialogText(ShadowDialog.getLatestDialog(), R.id.com_prompt_dialog_tv)
				.startsWith("交易满足200元即可使用该券，500元部分免手续费"));
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_prompt_canel_btn));
		AposTestSupport.tap(coupons.findViewById(R.id.tv_select_coupon_title_left));

		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collectNow(purchase);
		PostVoucherActivity voucher = (PostVoucherActivity) TamTestSupport.signForNextDay((SignActivity) TamTestSupport.swipe(txn, CARD, "123456"));
		assertEquals("￥0.30", TamTestSupport.text(voucher, R.id.tam_voucher_fee_tv));
		// the wallet lists the coupon among the used ones (status 2)
		assertEquals("2", fifty.getStatus());
	}

	@Test
	public void declinedCardShowsTheFailure() throws Exception {
		StubTxnService.decline(CARD, "TXN.051", "余额不足");

		Activity faild = TamTestSupport.swipe(TamTestSupport.collectWithLandiReader("100"), CARD, "123456");

		assertEquals(TxnFaildActivity.class, faild.getClass());
		assertTrue(TamTestSupport.text(faild, R.id.tam_faild_msg_tv).contains("余额不足"));
		assertEquals("工商银行 622202******0128", AposTestSupport.textOnScreen(faild.getWindow().getDecorView(), R.id.com_msg_content));
		assertEquals("F", StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).get(0).getTxnFlag());
	}

	@Test
	public void merchantWithSameDaySettlementPaysAnAmountThatCoversItsFees() throws Exception {
		GatewayMoneyActivity purchase = TamTestSupport.purchaseWithLandiReader(Privileges.D0_SETTLE);

		// 1.00 does not cover its fee and the same-day service fee: the server's trial refuses it
		assertTrue(TamTestSupport.refusedAmount(purchase, "1").contains("服务不可用"));

		TamTestSupport.typeAmount(purchase, "100");
		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		PostVoucherActivity voucher = (PostVoucherActivity) TamTestSupport.signForNextDay((SignActivity) TamTestSupport.swipe(txn, CARD, "123456"));
		assertEquals("工商银行 622202******0128", TamTestSupport.text(voucher, R.id.tam_voucher_card_tv));
		assertEquals(1, StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).size());
	}

	@Test
	public void phoneThatFindsNoPositionRefusesToCollect() throws Exception {
		GatewayMoneyActivity purchase = TamTestSupport.tapPurchase(TamTestSupport.login("6222021234567890123", true, "04"));
		TamTestSupport.typeAmount(purchase, "100");
		AposTestSupport.tap(purchase, R.id.com_sure_lay);
		AposTestSupport.pump();
		AposTestSupport.tap(purchase, R.id.tam_collect_now_btn);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("获取定位信息失败，无法进行交易", ShadowToast.getTextOfLatestToast());
	}
}
