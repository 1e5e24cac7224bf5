package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.tam.activity.ChooseOptionalCityActivity;
import me.andpay.apos.tam.activity.ChooseSelfMerchantActivity;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.apos.tam.model.OptionalMerchantResult;
import me.andpay.ti.util.JacksonSerializer;

/**
 * The optional merchant and city a payment is made under, as the purchase page (home → 刷卡收款)
 * asks for them from its products: the merchant of the merchant's choosing (自选商户) is found by
 * province, city and trade; the random merchant's city from the districts the server offers.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionalMerchantTest extends TamTestSupport {

	private GatewayMoneyActivity purchase;

	@Before
	public void setUp() throws Exception {
		purchase = TamTestSupport.tapPurchase(TamTestSupport.login("6222021234567890123", true, "04"));
	}

	/** Taps the purchase page's product at the position (or its city when asked): the screen it opens. */
	private Activity tapProduct(int position, boolean city) throws Exception {
		RecyclerView products = (RecyclerView) purchase.findViewById(R.id.rlv_merchant_types);
		AposTestSupport.checkScreen(purchase);
		View row = products.getChildAt(position);
		AposTestSupport.tap(city ? row.findViewById(R.id.llyt_city_info) : row);
		return AposTestSupport.follow(purchase);
	}

	@Test
	public void merchantChosenByCityAndTradeIsHandedBack() throws Exception {
		assertEquals("账单可控", productDesc());
		// backing out of the chooser leaves the row as it was
		ChooseSelfMerchantActivity choose = (ChooseSelfMerchantActivity) tapProduct(1, false); // 自选商户
		choose.onBackPressed();
		handBack(choose);
		assertEquals("账单可控", productDesc());

		choose = (ChooseSelfMerchantActivity) tapProduct(1, false);
		pick(choose.districtListView, 0); // 广东, by pinyin before 上海
		pick(choose.cityListView, 0); // 广州, before 深圳
		pick(choose.tradeListView, 0); // 餐饮
		pick(choose.merchantListView, 0);

		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		OptionalMerchantResult result = JacksonSerializer.newPrettySerializer().deserialize(OptionalMerchantResult.class,
				shadowOf(choose).getResultIntent().getStringExtra("optionalMerchantParam"));
		assertEquals("广州餐饮店", result.getOptionalMerchantName());
		assertEquals("84401005812", result.getOptionalMerchantNo());
		assertEquals("440100", result.getOptionalMerchantAreaCode());
		handBack(choose);
		assertEquals("自选商户（广州餐饮店）", productDesc());
	}

	/** The chooser's result, as Android hands it back to the purchase page. */
	private void handBack(Activity choose) throws InterruptedException {
		shadowOf(purchase).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(),
				shadowOf(choose).getResultIntent());
		AposTestSupport.pump();
	}

	/** The brief description the purchase page's 自选商户 row shows. */
	private String productDesc() {
		RecyclerView products = (RecyclerView) purchase.findViewById(R.id.rlv_merchant_types);
		AposTestSupport.checkScreen(purchase);
		return AposTestSupport.textOnScreen(products.getChildAt(1), R.id.tv_optional_item_desc);
	}

	@Test
	public void cityChosenFromTheOfferedDistrictsIsHandedBack() throws Exception {
		// the device's own location service gives the position the districts are asked for with
		ChooseOptionalCityActivity choose = (ChooseOptionalCityActivity) tapProduct(0, true); // 随机商户's city
		TamTestSupport.locate(choose);
		AposTestSupport.pump();
		RecyclerView districts = (RecyclerView) choose.findViewById(R.id.rlv_support_district);
		assertEquals(2, districts.getAdapter().getItemCount());
		AposTestSupport.checkScreen(choose);
		AposTestSupport.tap(districts.getChildAt(1));
		// the province opens its cities; the city picked is handed back
		assertEquals(2, districts.getAdapter().getItemCount());
		AposTestSupport.checkScreen(choose);
		AposTestSupport.tap(districts.getChildAt(0));

		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		String city = JacksonSerializer.newPrettySerializer().deserialize(OptionalDistrictModel.class,
				shadowOf(choose).getResultIntent().getStringExtra("optionalDistrictModel")).getNameCn();
		assertTrue(Arrays.asList("深圳", "广州").contains(city));
	}

	private static void pick(ListView list, int position) throws InterruptedException {
		AposTestSupport.checkScreen(list.getRootView());
		list.performItemClick(list.getChildAt(position), position, position);
		AposTestSupport.pump();
	}
}
