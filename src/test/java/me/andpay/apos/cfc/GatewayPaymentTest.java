package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.GatewayPayCommitActivity;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.ti.util.JacksonSerializer;

/**
 * An order an instrument app's page hands in becomes a charge, and the payment flow opens on it.
 * The page's screen is started directly and the order is handed in as the page's plugin call makes
 * it; the instrument screens that open the page have no entry in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayPaymentTest extends AposTestSupport {

	@Test
	public void pageOrderOpensThePaymentConfirmation() throws Exception {
		AposTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("cfcInstrumentAppId", "app3");
		WebActivity web = AposTestSupport.start(WebActivity.class, intent);

		GatewayOrderCharge order = new GatewayOrderCharge();
		order.setOrderAmount(new BigDecimal("88.00"));
		order.setOrderDesc("示例理财申购");
		order.setPayeePartyName("示例理财");
		web.createOrderCharge("order1", JacksonSerializer.newPrettySerializer().serializeAsString(order));
		AposTestSupport.pump();

		GatewayPayCommitActivity commit = AposTestSupport.next(web, GatewayPayCommitActivity.class);
		assertEquals("示例理财申购",
				((TextView) commit.findViewById(R.id.credit_card_insturment_name_text)).getText().toString());
	}
}
