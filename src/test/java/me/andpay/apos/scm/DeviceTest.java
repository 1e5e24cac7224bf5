package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cif.MSRRepairRecordInfo;
import me.andpay.apos.R;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubServer;

/**
 * My devices: the merchant's card reader is listed, and a repair is asked for from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScmTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void deviceIsListedAndARepairIsOrdered() throws Exception {
		Party party = ScmTestSupport.login();
		StubMerchantStore.addDevice(party, "KSN00001");
		DeviceListActivity list = ScmTestSupport.start(DeviceListActivity.class, null);
		ListView listView = (ListView) list.findViewById(R.id.scm_device_list);
		assertEquals(1, listView.getAdapter().getCount());

		listView.performItemClick(null, 0, 0);
		DeviceDetailActivity detail = ScmTestSupport.next(list, DeviceDetailActivity.class);
		detail.findViewById(R.id.scm_device_detail_question_select).performClick();
		detail.findViewById(R.id.scm_device_detail_question_content_tv3).performClick();
		((EditText) detail.findViewById(R.id.scm_device_detail_express_text)).setText("SF1234567");
		((TextView) detail.findViewById(R.id.scm_device_detail_send_address_name)).setText("张三");
		((TextView) detail.findViewById(R.id.scm_device_detail_send_address)).setText("上海市浦东新区1号");
		detail.findViewById(R.id.scm_device_detail_submit_btn).performClick();
		ScmTestSupport.pump();

		MSRRepairRecordInfo repair = StubMerchantStore.merchant(party).repairs.get(0);
		assertEquals("KSN00001", repair.getKsn());
		assertEquals("无法刷卡", repair.getRepairDesc());
		assertEquals("SF1234567", repair.getShipmentNoIn());
		assertEquals("1", StubMerchantStore.merchant(party).devices.get(0).getReStatus());
	}
}
