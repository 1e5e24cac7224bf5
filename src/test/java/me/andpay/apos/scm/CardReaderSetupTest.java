package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.dao.model.QueryBriefDeviceInfoCond;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.activity.ScmCommunicationModeSelectActivity;
import me.andpay.apos.scm.service.BriefDeviceInfoService;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.activity.RoboActivity;

/**
 * Card reader set-up (scm_cardreader_set_flow), entered as a payment hands on to it: the Bluetooth
 * reader is searched for, picked, connected, given keys from the server, bound and checked.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderSetupTest extends AposTestSupport {

	/**
	 * A merchant with a Bluetooth reader chosen enters the set-up flow as a payment hands on to it,
	 * at the match screen.
	 */
	private DeviceMatchActivity enterSetUp() throws Exception {
		Party party = AposTestSupport.login();
		Application app = RuntimeEnvironment.getApplication();
		// The terminal parameters the login keeps: which Bluetooth names are readers.
		TermParaSet paraSet = new TermParaSet();
		paraSet.setTermParas(new HashMap<String, String>());
		paraSet.getTermParas().put("bluetoothMSRPrefix", "ME30,APOS");
		String userName = (String) AposContextUtil.getAppConfig(app).getAttribute("login_his_user");
		AposContextUtil.getAppConfig(app).setAttribute(userName + party.getPartyId() + "_term_params",
				JacksonSerializer.newPrettySerializer().serializeAsString(paraSet));
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		StubCardReader.get().reset();
		RoboGuiceUtil.getInjectObject(CardReaderManager.class, app).loadCardreaderDriver(app, CardReaderTypes.LANDI_4S);
		AposContextUtil.getAppConfig(app).setAttribute("card_reader_type", String.valueOf(CardReaderTypes.LANDI_4S));

		Activity host = Robolectric.setupActivity(RoboActivity.class);
		Map<String, String> params = new HashMap<String, String>();
		params.put(ScmProvider.SCM_DEVICE_MATCH_STATUS, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
		TiFlowControlImpl.instanceControl().startFlow(host, "scm_cardreader_set_flow", params);
		TiFlowControlImpl.instanceControl().setFlowContextData(RoboGuiceUtil.getInjectObject(ScmCardReaderSetControl.class, app).init());
		return AposTestSupport.next(host, DeviceMatchActivity.class);
	}

	@Test
	public void bluetoothReaderIsMatchedLoadedWithKeysAndBound() throws Exception {
		DeviceMatchActivity match = enterSetUp();
		Application app = RuntimeEnvironment.getApplication();
		StubCardReader reader = StubCardReader.get();

		Button matchButton = (Button) match.findViewById(R.id.scm_device_match_btn);
		assertEquals("立即匹配", matchButton.getText().toString());
		matchButton.performClick();
		AposTestSupport.pump();
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("APOS4S-0001");
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AposTestSupport.pump();
		ListView list = (ListView) match.findViewById(R.id.scm_device_match_list);
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		AposTestSupport.pump();
		CardReaderAdapterSuccessActivity success = AposTestSupport.next(match, CardReaderAdapterSuccessActivity.class);

		assertTrue(reader.hasMasterKey() && reader.hasTrackKey() && reader.hasPinKey() && reader.hasMacKey());
		assertEquals("密钥已灌装", ((TextView) success.findViewById(R.id.scm_adapter_success_key_tv)).getText().toString());
		QueryBriefDeviceInfoCond cond = new QueryBriefDeviceInfoCond();
		cond.setKsn(reader.ksn);
		assertEquals(1, RoboGuiceUtil.getInjectObject(BriefDeviceInfoService.class, app).queryBriefDeviceInfos(cond).size());
	}

	@Test
	public void otherReaderTypeIsChosenThroughTheConnectionModeAndSearched() throws Exception {
		DeviceMatchActivity match = enterSetUp();
		((TiTitleBar) match.findViewById(R.id.com_titlebar)).getRightOperation_tv().performClick();
		ScmCommunicationModeSelectActivity mode = AposTestSupport.next(match, ScmCommunicationModeSelectActivity.class);

		// This app takes Bluetooth readers only: the mode screen goes straight on to the search.
		ScmCardReaderStatusActivity status = AposTestSupport.next(mode, ScmCardReaderStatusActivity.class);
		assertEquals("搜索中...", status.statusHeadTv.getText().toString());
		assertEquals(View.VISIBLE, status.searchingTv.getVisibility());
	}
}
