package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.scm.activity.PromptDeviceInsertActivity;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.activity.ScmCommunicationModeSelectActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubTermParaService;

/**
 * Card reader set-up as a merchant does it from the payment page (刷卡收款 → the reader button of
 * its title bar): the Bluetooth search finds the reader by the names the server gives, the reader
 * picked is connected with its kind's driver and gets the keys the server issues.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderSetupTest extends AposTestSupport {

	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
	}

	@Test
	public void newlandReaderIsFoundConnectedAndLoadedWithTheServersKeys() throws Exception {
		HomePageActivity home = CardReaderTestSupport.login();
		DeviceMatchActivity match = CardReaderTestSupport.openSetUp(CardReaderTestSupport.openPurchase(home));
		CardReaderAdapterSuccessActivity success = CardReaderTestSupport.setUp(match, "ME30-0001");

		StubCardReader reader = StubCardReader.get();
		assertTrue(reader.isConnected() && CardReaderTestSupport.ADDRESS.equals(reader.getConnectedAddress()));
		assertTrue(reader.hasMasterKey() && reader.hasTrackKey() && reader.hasPinKey() && reader.hasMacKey());
		assertEquals("密钥已灌装", ((TextView) success.findViewById(R.id.scm_adapter_success_key_tv)).getText().toString());
		assertEquals("设备编号：" + reader.ksn, ((TextView) success.findViewById(R.id.scm_adapter_success_ksn_tv)).getText().toString());
	}

	@Test
	public void apos9ReaderIsSetUpOnceFoundAndSwitchedOn() throws Exception {
		HomePageActivity home = CardReaderTestSupport.login();
		DeviceMatchActivity match = CardReaderTestSupport.openSetUp(CardReaderTestSupport.openPurchase(home));

		// no reader around: nothing to pick, the search can be run again
		AposTestSupport.tap(match.scm_device_match_btn);
		CardReaderTestSupport.devicesAround("Headset-01");
		assertEquals("没有搜索到设备", ((TextView) match.findViewById(R.id.scm_device_match_head_tv)).getText().toString());
		assertEquals("重新搜索", match.scm_device_match_btn.getText().toString());

		// the reader found but switched off: the match fails and no key is loaded
		StubCardReader reader = StubCardReader.get();
		reader.poweredOn = false;
		AposTestSupport.tap(match.scm_device_match_btn);
		CardReaderTestSupport.devicesAround("APOS9-0001");
		((ListView) match.findViewById(R.id.scm_device_match_list)).performItemClick(null, 0, 0);
		AposTestSupport.pump();
		assertEquals("匹配失败", ((TextView) match.findViewById(R.id.scm_device_match_head_tv)).getText().toString());
		assertTrue(!reader.hasMasterKey());

		reader.poweredOn = true;
		AposTestSupport.tap(match.scm_device_match_head_btn);
		AposTestSupport.pump();
		CardReaderAdapterSuccessActivity success = (CardReaderAdapterSuccessActivity) AposTestSupport.follow(match);
		assertEquals("9 型适配成功", ((TextView) success.findViewById(R.id.scm_adapter_success_head_tv)).getText().toString());
		assertTrue(reader.hasMasterKey() && reader.hasTrackKey() && reader.hasPinKey() && reader.hasMacKey());
	}

	@Test
	public void readerMatchedOnTheStatusScreenShowsItsPowerAndSwitchGoesToTheModeChoice() throws Exception {
		Activity purchase = purchaseWithAReaderSetUp();

		// another kind of reader: the match screen's reader name leads to the connection choice
		ScmCommunicationModeSelectActivity mode = openModeChoice(purchase);
		assertEquals("蓝牙连接（蓝牙读卡器）", ((TextView) mode.findViewById(R.id.bluetooth_lay)).getText().toString());
		AposTestSupport.tap(mode, R.id.bluetooth_lay);
		ScmCardReaderStatusActivity status = (ScmCardReaderStatusActivity) AposTestSupport.follow(mode);
		assertEquals("搜索中...", status.statusHeadTv.getText().toString());

		StubCardReader.get().battery = 60;
		CardReaderTestSupport.devicesAround("APOS5-0002");
		assertEquals("请选择设备", status.statusHeadTv.getText().toString());
		status.deviceList.performItemClick(null, 0, 0);
		AposTestSupport.pump();
		assertEquals("设备已成功匹配", status.statusHeadTv.getText().toString());
		assertEquals(View.VISIBLE, status.matchSuccessStatusLay.getVisibility());
		assertEquals("5S 型", status.cardreaderTypeText.getText().toString());
		assertTrue(status.powerText.getText().toString().startsWith("60"));
		assertTrue(!status.powerText.getText().toString().contains("充电中"));
		assertTrue(StubCardReader.get().hasMasterKey());

		AposTestSupport.tap(((TiTitleBar) status.findViewById(R.id.com_titlebar)).getRightOperation_tv());
		assertEquals(ScmCommunicationModeSelectActivity.class, AposTestSupport.follow(status).getClass());
	}

	@Test
	public void audioReaderIsChosenByModelWhenTheFirstOneDoesNotAnswer() throws Exception {
		Activity purchase = purchaseWithAReaderSetUp();
		StubCardReader reader = StubCardReader.get();
		reader.disconnect();
		reader.reset();

		ScmCommunicationModeSelectActivity mode = openModeChoice(purchase);
		AposTestSupport.tap(mode, R.id.audio_lay);
		PromptDeviceInsertActivity insert = (PromptDeviceInsertActivity) AposTestSupport.follow(mode);

		// the reader in the headset jack, switched off: the model tried first does not answer
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		shadowOf(audio).setInputDevices(Collections.singletonList(
				AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
		reader.poweredOn = false;
		AposTestSupport.tap(insert, R.id.scm_next_btn);
		ScmCardReaderStatusActivity status = (ScmCardReaderStatusActivity) AposTestSupport.follow(insert);
		assertEquals("设备匹配失败", status.statusHeadTv.getText().toString());
		assertEquals(View.VISIBLE, status.audioMatchFailedLay.getVisibility());

		reader.poweredOn = true;
		AposTestSupport.tap(status.aposTwoBtn);
		AposTestSupport.pump();
		assertEquals("设备已成功匹配", status.statusHeadTv.getText().toString());
		assertEquals("2 型", status.cardreaderTypeText.getText().toString());
		assertEquals("音频", status.commTypeText.getText().toString());
		assertTrue(reader.hasMasterKey() && reader.hasTrackKey() && reader.hasPinKey());
	}

	/** A merchant logged in who set a first reader up from the payment page and went back to it. */
	private static Activity purchaseWithAReaderSetUp() throws Exception {
		HomePageActivity home = CardReaderTestSupport.login();
		Activity purchase = CardReaderTestSupport.openPurchase(home);
		CardReaderAdapterSuccessActivity first = CardReaderTestSupport.setUp(CardReaderTestSupport.openSetUp(purchase), "ME30-0001");
		AposTestSupport.tap(first.startBtn);
		AposTestSupport.follow(first);
		return purchase;
	}

	/** The match screen's reader name (its title bar): the connection choice. */
	private static ScmCommunicationModeSelectActivity openModeChoice(Activity purchase) throws Exception {
		DeviceMatchActivity match = CardReaderTestSupport.openSetUp(purchase);
		AposTestSupport.tap(((TiTitleBar) match.findViewById(R.id.com_titlebar)).getRightOperation_tv());
		return (ScmCommunicationModeSelectActivity) AposTestSupport.follow(match);
	}
}
