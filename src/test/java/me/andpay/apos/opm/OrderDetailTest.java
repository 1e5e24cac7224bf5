package me.andpay.apos.opm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.activity.OrderDetailActivity;
import me.andpay.ti.util.JacksonSerializer;

/**
 * The order detail opened as the order list and the order number inquiry open it: an unpaid order
 * shows its number, creation time and the pay button.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	@Test
	public void unpaidOrderShowsPayButton() throws Exception {
		AposTestSupport.startApp();
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setOrderId("O20261218001");
		orderInfo.setOrderAmt(88.5);
		orderInfo.setOrderStatus("0");
		orderInfo.setCreateDate("20261218093000");
		Intent intent = new Intent(IntentUtil.convertAction(RuntimeEnvironment.getApplication(), OpmProvider.OPM_ORDERDETAIL_ACTIVITY));
		intent.setClass(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("orderInfo", JacksonSerializer.newPrettySerializer().serialize(OrderInfo.class, orderInfo));

		OrderDetailActivity detail = AposTestSupport.start(OrderDetailActivity.class, intent);

		assertEquals("O20261218001", ((TextView) detail.findViewById(R.id.opm_txn_detail_order_tv)).getText().toString());
		assertEquals("2026-12-18 09:30:00", ((TextView) detail.findViewById(R.id.opm_txn_detail_order_create_date_tv)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.opm_pay_btn).getVisibility());
	}
}
