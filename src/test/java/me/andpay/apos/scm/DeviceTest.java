package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cif.MSRRepairRecordInfo;
import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.activity.DeviceRepairRecordActivity;
import me.andpay.apos.stub.server.StubMerchantStore;

/**
 * My devices (我 → 设备报修): the merchant's card reader is listed, a repair is asked for from its
 * detail, and the device then opens its repair record; buying a device opens the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AposTestSupport {

	@Test
	public void deviceIsListedARepairIsOrderedAndItsRecordShown() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("R1");
		Party party = AposTestSupport.party(home);
		StubMerchantStore.addDevice(party, "KSN00001");
		DeviceListActivity list = (DeviceListActivity) AposTestSupport.tapMeRow(home, "设备报修");
		ListView listView = AposTestSupport.onScreen((ListView) list.findViewById(R.id.scm_device_list));
		assertEquals(1, listView.getAdapter().getCount());

		listView.performItemClick(null, 0, 0);
		DeviceDetailActivity detail = AposTestSupport.next(list, DeviceDetailActivity.class);
		AposTestSupport.tap(detail, R.id.scm_device_detail_question_select);
		AposTestSupport.tap(detail, R.id.scm_device_detail_question_content_tv3);
		((EditText) detail.findViewById(R.id.scm_device_detail_express_text)).setText("SF1234567");
		((TextView) detail.findViewById(R.id.scm_device_detail_send_address_name)).setText("张三");
		((TextView) detail.findViewById(R.id.scm_device_detail_send_address)).setText("上海市浦东新区1号");
		AposTestSupport.tap(detail, R.id.scm_device_detail_submit_btn);
		AposTestSupport.pump();

		MSRRepairRecordInfo repair = StubMerchantStore.merchant(party).repairs.get(0);
		assertEquals("KSN00001", repair.getKsn());
		assertEquals("无法刷卡", repair.getRepairDesc());
		assertEquals("SF1234567", repair.getShipmentNoIn());
		assertEquals("1", StubMerchantStore.merchant(party).devices.get(0).getReStatus());

		// The device under repair now opens its repair record.
		DeviceListActivity again = (DeviceListActivity) AposTestSupport.tapMeRow(home, "设备报修");
		((ListView) again.findViewById(R.id.scm_device_list)).performItemClick(null, 0, 0);
		DeviceRepairRecordActivity record = AposTestSupport.next(again, DeviceRepairRecordActivity.class);
		assertEquals("您的报修申请已受理", ((TextView) record.findViewById(R.id.scm_repair_repairing_des)).getText().toString());
		assertEquals("快递单号 SF1234567", ((TextView) record.findViewById(R.id.scm_repair_submit_express)).getText().toString());
	}

	@Test
	public void buyingADeviceOpensTheShopForDevices() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("R1");
		DeviceListActivity list = (DeviceListActivity) AposTestSupport.tapMeRow(home, "设备报修");
		AposTestSupport.tap(list, R.id.buy_device_tv);
		AposTestSupport.pump();

		Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// where the shop is: the terminal parameters the server gives
		String goodsEntry = AposTestSupport.service(TermParaService.class).getTermParaSet(new GetTermParaSetReq())
				.getTermParas().get("ac-ecs-web.goods-entry");
		assertEquals(goodsEntry + "&bizType=06", shop.getStringExtra("url"));
	}
}
