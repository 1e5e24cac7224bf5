package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.activity.InventoryListActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.activity.SettingsFirstActivity;
import me.andpay.apos.kam.activity.time.WheelView;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import roboguice.RoboGuice;

/**
 * Categories, goods and inventory: goods are kept under a goods category added for them, and a
 * changed stock is booked as a stock adjustment that the goods' inventory list shows; a goods'
 * picture keeps its row on the goods list shorter than the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class GoodsTest extends AposTestSupport {

	@Test
	public void goodsUnderNewCategoryWithStockAdjustment() throws Exception {
		KeepAccountsActivity home = KamTestSupport.openBooks(KamTestSupport.login());
		SettingsFirstActivity settings = KamTestSupport.menu(home, R.id.kam_popupwindow_setting, SettingsFirstActivity.class);
		tap(settings.findViewById(R.id.kam_category_goods_layout));
		CategoryListActivity goodsCategories = AposTestSupport.next(settings, CategoryListActivity.class);
		tap(goodsCategories.findViewById(R.id.titlebar_rightOperation_img));
		AddCategoryActivity addCategory = AposTestSupport.next(goodsCategories, AddCategoryActivity.class);
		addCategory.addText.setText("饮料");
		tap(addCategory.sureButton);
		AposTestSupport.pump();
		assertTrue(addCategory.isFinishing());

		// the goods are added from the goods list, opened from the bookkeeping menu
		GoodsActivity list = KamTestSupport.menu(home, R.id.kam_popupwindow_commodity, GoodsActivity.class);
		tap(list.findViewById(R.id.titlebar_rightOperation_img));
		GoodsEditActivity edit = AposTestSupport.next(list, GoodsEditActivity.class);
		// its picture picked from the album and cut
		KamTestSupport.pickPicture(edit, "cola.jpg");
		pickCategory(edit);
		KamTestSupport.saveGoods(edit, "可乐", "10", "3.50");
		assertTrue(edit.isFinishing());

		GoodsService goodsService = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(GoodsService.class);
		QueryGoodsRequest query = new QueryGoodsRequest();
		List<GoodsInvertory> goods = goodsService.queryGoodsInvertorys(query);
		assertEquals(1, goods.size());
		assertEquals("饮料", goods.get(0).getGoodsCategory());
		assertEquals(Integer.valueOf(10), goods.get(0).getInvertory());

		// the stock is changed from the goods' inventory list, which then shows the change
		AposTestSupport.resume(list);
		KamTestSupport.clickItem((ListView) list.findViewById(R.id.list_view), "可乐");
		InventoryListActivity inventory = AposTestSupport.next(list, InventoryListActivity.class);
		tap(inventory.findViewById(R.id.titlebar_rightOperation_tv));
		GoodsEditActivity stock = AposTestSupport.next(inventory, GoodsEditActivity.class);
		stock.kam_goods_invertory_edit.setText("8");
		tap(stock.findViewById(R.id.titlebar_rightOperation_img));
		AposTestSupport.pump();

		List<Invertory> changes = goodsService.queryInvertorys(goods.get(0).getGoodsId());
		assertEquals(1, changes.size());
		assertEquals("C", changes.get(0).getChangeType());
		assertEquals(Integer.valueOf(-2), changes.get(0).getChangeQuantity());
		assertEquals(Integer.valueOf(8), goodsService.queryGoodsInvertorys(query).get(0).getInvertory());

		AposTestSupport.resume(inventory);
		assertTrue(KamTestSupport.listShows((ListView) inventory.findViewById(R.id.list_view), "库存变更"));
		// the same month a year before, picked in the time popup, shows no change
		tap(inventory.findViewById(R.id.kam_invetory_list_header_time_layout));
		View picker = shadowOf(inventory.getApplication()).getLatestPopupWindow().getContentView();
		WheelView years = (WheelView) picker.findViewById(R.id.year);
		years.setCurrentItem(years.getCurrentItem() - 1);
		tap(picker.findViewById(R.id.kam_time_popupwindow_titlebar_rightOperation_tv));
		AposTestSupport.pump();
		assertFalse(KamTestSupport.listShows((ListView) inventory.findViewById(R.id.list_view), "库存变更"));

		// a second goods: the list shows both rows, the picture's row shorter than the list
		AposTestSupport.resume(list);
		tap(list.findViewById(R.id.titlebar_rightOperation_img));
		GoodsEditActivity water = AposTestSupport.next(list, GoodsEditActivity.class);
		pickCategory(water);
		KamTestSupport.saveGoods(water, "矿泉水", "20", "2.00");
		AposTestSupport.resume(list);
		ListView rows = (ListView) list.findViewById(R.id.list_view);
		assertTrue(KamTestSupport.shownRow(rows, "可乐").getHeight() < rows.getHeight());
		assertTrue(KamTestSupport.shownRow(rows, "矿泉水") != null);
	}

	@Test
	public void continueWithoutCategoryKeepsWhatWasTyped() throws Exception {
		KeepAccountsActivity home = KamTestSupport.openBooks(KamTestSupport.login());
		GoodsActivity list = KamTestSupport.menu(home, R.id.kam_popupwindow_commodity, GoodsActivity.class);
		tap(list.findViewById(R.id.titlebar_rightOperation_img));
		GoodsEditActivity edit = AposTestSupport.next(list, GoodsEditActivity.class);
		edit.kam_goods_name_edit.setText("可乐");
		edit.kam_goods_invertory_edit.setText("10");
		edit.kam_goods_price_edit.setText("3.50");
		// no category picked: 继续添加 is refused and the typed goods stay on the form
		tap(edit.findViewById(R.id.kam_goods_continue_btn));
		AposTestSupport.pump();
		assertEquals("可乐", edit.kam_goods_name_edit.getText().toString());
		assertEquals("3.50", edit.kam_goods_price_edit.getText().toString());
	}

	/** Picks the goods category 饮料 on the goods edit screen, as a user does. */
	private static void pickCategory(GoodsEditActivity edit) throws Exception {
		tap(edit.findViewById(R.id.kam_goods_category_layout));
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		CategoryListActivity categories = AposTestSupport.start(CategoryListActivity.class, pick);
		for (int i = 0; i < categories.cateListView.getAdapter().getCount(); i++) {
			if ("饮料".equals(((CategoryDict) categories.cateListView.getAdapter().getItem(i)).getCategoryName())) {
				categories.cateListView.performItemClick(null, i, i);
			}
		}
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
	}
}
