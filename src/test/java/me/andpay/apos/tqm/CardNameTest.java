package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.tqm.activity.TxnCreditCardDetailActivity;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.fragment.TabManagerFragment;
import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.apos.stub.server.StubPartyCardService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tqm.activity.CardManagerSetAccountNameActivity;

/**
 * The card tab and its 卡片管理, where the holder name is set.
 */
@RunWith(RobolectricTestRunner.class)
public class CardNameTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubPartyCardService.clear();
	}

	/**
	 * 我的收款 → 切换按卡查询 lists the cards paid with, and 筛选 by a card's last digits only the card
	 * that ends so; its detail's 卡片管理 tab opens and the holder name typed there is saved and shown.
	 */
	@Test
	public void cardTabAndCardManagementSetTheHolderName() throws Exception {
		HomePageActivity home = loginThroughScreens("01", "A16");
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "12.00");
		TqmTestSupport.payment(party(home).getPartyId(), "30.00").setShortPan("436742******4521");

		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		Fragment timeList = main.getSupportFragmentManager().findFragmentByTag(TxnBatchQueryFragment.class.getName());
		tap(timeList.getView().findViewById(R.id.tqm_switch_lay));
		pump();
		TxnBatchCardQueryFragment cards = (TxnBatchCardQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchCardQueryFragment.class.getName());
		ListView cardList = (ListView) cards.getView().findViewById(R.id.list_view);
		assertEquals(2, cardList.getAdapter().getCount() - cardList.getHeaderViewsCount() - cardList.getFooterViewsCount());
		assertEquals(0, filterByTail(cards, cardList, "9999"));
		assertEquals(1, filterByTail(cards, cardList, "1234"));
		int first = cardList.getHeaderViewsCount();
		cardList.performItemClick(cardList.getAdapter().getView(first, null, cardList), first, first);
		TxnCreditCardDetailActivity card = (TxnCreditCardDetailActivity) follow(main);

		tap(card.findViewById(R.id.rb_select_tabManager));
		pump();
		View manager = card.getSupportFragmentManager().findFragmentByTag(TabManagerFragment.class.getName()).getView();
		assertEquals("卡包中", ((TextView) manager.findViewById(R.id.tab_manager_add_package_desc_tv)).getText().toString().substring(12, 15));

		tap(manager.findViewById(R.id.tab_manager_set_account_name_rl));
		CardManagerSetAccountNameActivity setName = (CardManagerSetAccountNameActivity) follow(card);
		type(setName, R.id.set_account_name_et, "张三 家用");
		tap(setName.findViewById(R.id.set_account_name_save_btn));
		pump();
		assertEquals(Activity.RESULT_OK, shadowOf(setName).getResultCode());
		shadowOf(card).receiveResult(shadowOf(card).peekNextStartedActivityForResult().intent,
				shadowOf(setName).getResultCode(), shadowOf(setName).getResultIntent());
		pump();
		assertEquals("张三家用", ((TextView) manager.findViewById(R.id.tab_manager_account_name_tv)).getText().toString());
		GetPartyCardReq req = new GetPartyCardReq();
		req.setCardNo(payment.getShortPan());
		assertEquals("张三家用", new StubPartyCardService().getPartyCard(req).getExtAttrMap().get("memo"));
	}

	/**
	 * 筛选 on the card tab with the given last digits, 确定: the number of cards listed. A second tap
	 * of the same button within 1.5 s counts as a double tap and is dropped.
	 */
	private static int filterByTail(Fragment cards, ListView cardList, String tail) throws Exception {
		Thread.sleep(1600);
		tap(cards.getView().findViewById(R.id.tqm_filter_lay));
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) filter.findViewById(R.id.filter_cardNo_edit)).setText(tail);
		tap(filter.findViewById(R.id.tqm_fliter_sure_btn));
		pump();
		return cardList.getAdapter().getCount() - cardList.getHeaderViewsCount() - cardList.getFooterViewsCount();
	}
}
