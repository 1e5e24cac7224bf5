package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.tam.activity.RemarkActivity;

/**
 * The order number and remark of a payment: the screen opens with the values given, the clear
 * icon empties its field, and done hands both back.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkTest {

	@Test
	public void editedRemarkIsHandedBack() {
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class)
				.putExtra("extTraceNo", "ORDER-1").putExtra("memo", "旧备注").putExtra("txnType", "0100");
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
		assertEquals("ORDER-1", remark.tam_remark_txnid_et.getText().toString());

		remark.tam_remark_remark_clear_img.performClick();
		remark.tam_remark_remark_et.setText("新备注");
		remark.findViewById(R.id.titlebar_leftOperation_tv).performClick();

		assertTrue(remark.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
		assertEquals("新备注", shadowOf(remark).getResultIntent().getStringExtra("memo"));
		assertEquals("ORDER-1", shadowOf(remark).getResultIntent().getStringExtra("extTraceNo"));
	}
}
