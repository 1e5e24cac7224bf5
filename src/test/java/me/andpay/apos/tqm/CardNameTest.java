package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
	 * 我的收款 → 切换按卡查询 lists the card paid with; its detail's 卡片管理 tab opens and the holder
	 * name typed there is saved and shown.
	 */
	@Test
	public void cardTabAndCardManagementSetTheHolderName() throws Exception {
		HomePageActivity home = loginThroughScreens("01", "A16");
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "12.00");

		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		Fragment timeList = main.getSupportFragmentManager().findFragmentByTag(TxnBatchQueryFragment.class.getName());
		tap(timeList.getView().findViewById(R.id.tqm_switch_lay));
		pump();
		TxnBatchCardQueryFragment cards = (TxnBatchCardQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchCardQueryFragment.class.getName());
		ListView cardList = (ListView) cards.getView().findViewById(R.id.list_view);
		assertEquals(1, cardList.getAdapter().getCount() - cardList.getHeaderViewsCount() - cardList.getFooterViewsCount());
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
}
