package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.ti.util.JacksonSerializer;

/**
 * Categories, goods and inventory: goods are kept under a goods category added for them, and a
 * changed stock is booked as a stock adjustment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class GoodsTest {

	@Test
	public void goodsUnderNewCategoryWithStockAdjustment() throws Exception {
		KamTestSupport.login();
		Intent addIntent = new Intent(RuntimeEnvironment.getApplication(), AddCategoryActivity.class);
		addIntent.putExtra("CATEGORY_KEY", "商品类别");
		addIntent.putExtra("CATEGORY_ID_KEY", "3");
		addIntent.putExtra("PURPOSE_KEY", "PURPOSE_ADD");
		AddCategoryActivity addCategory = KamTestSupport.start(AddCategoryActivity.class, addIntent);
		addCategory.addText.setText("饮料");
		addCategory.sureButton.performClick();
		KamTestSupport.pump();
		assertTrue(addCategory.isFinishing());

		GoodsEditActivity edit = KamTestSupport.start(GoodsEditActivity.class, null);
		edit.findViewById(R.id.kam_goods_category_layout).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		CategoryListActivity categories = KamTestSupport.start(CategoryListActivity.class, pick);
		for (int i = 0; i < categories.cateListView.getAdapter().getCount(); i++) {
			if ("饮料".equals(((CategoryDict) categories.cateListView.getAdapter().getItem(i)).getCategoryName())) {
				categories.cateListView.performItemClick(null, i, i);
			}
		}
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
		edit.kam_goods_name_edit.setText("可乐");
		edit.kam_goods_invertory_edit.setText("10");
		edit.kam_goods_price_edit.setText("3.50");
		edit.findViewById(R.id.titlebar_rightOperation_img).performClick();
		KamTestSupport.pump();
		assertTrue(edit.isFinishing());

		GoodsService goodsService = KamTestSupport.inject(GoodsService.class);
		QueryGoodsRequest query = new QueryGoodsRequest();
		List<GoodsInvertory> goods = goodsService.queryGoodsInvertorys(query);
		assertEquals(1, goods.size());
		assertEquals("饮料", goods.get(0).getGoodsCategory());
		assertEquals(Integer.valueOf(10), goods.get(0).getInvertory());

		Intent change = new Intent(RuntimeEnvironment.getApplication(), GoodsEditActivity.class);
		change.putExtra("goodsInvertory", JacksonSerializer.newPrettySerializer().serialize(GoodsInvertory.class, goods.get(0)));
		GoodsEditActivity stock = KamTestSupport.start(GoodsEditActivity.class, change);
		stock.kam_goods_invertory_edit.setText("8");
		stock.findViewById(R.id.titlebar_rightOperation_img).performClick();
		KamTestSupport.pump();

		List<Invertory> changes = goodsService.queryInvertorys(goods.get(0).getGoodsId());
		assertEquals(1, changes.size());
		assertEquals("C", changes.get(0).getChangeType());
		assertEquals(Integer.valueOf(-2), changes.get(0).getChangeQuantity());
		assertEquals(Integer.valueOf(8), goodsService.queryGoodsInvertorys(query).get(0).getInvertory());
	}
}
