package me.andpay.apos.trf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.activity.RoboActivity;

/**
 * The merchant's Bluetooth reader bound through the app's card reader set-up (the reader found,
 * picked, connected and given the keys the server issues), as a card payment needs it before it
 * reads a card; the set-up flow is entered as a payment hands on to it.
 */
public class ReaderTestSupport {

	public static void bindReader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the terminal parameters the login keeps: which Bluetooth names are readers
		TermParaSet paraSet = new TermParaSet();
		paraSet.setTermParas(new HashMap<String, String>());
		paraSet.getTermParas().put("bluetoothMSRPrefix", "ME30,APOS");
		String userName = (String) AposContextUtil.getAppConfig(app).getAttribute("login_his_user");
		PartyInfo party = (PartyInfo) AposContextUtil.getAppContext(app).getAttribute("party");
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
		DeviceMatchActivity match = AposTestSupport.next(host, DeviceMatchActivity.class);
		match.findViewById(R.id.scm_device_match_btn).performClick();
		AposTestSupport.pump();
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName("APOS4S-0001");
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AposTestSupport.pump();
		((ListView) match.findViewById(R.id.scm_device_match_list)).performItemClick(null, 0, 0);
		AposTestSupport.pump();
		AposTestSupport.next(match, CardReaderAdapterSuccessActivity.class);
	}
}
