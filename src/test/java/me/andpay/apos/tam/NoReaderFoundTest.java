package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * A payment with no reader connected: with none set up and none around, the payment's reader
 * search ends with nothing found and searches again, and 切换 opens reader set-up; with a
 * reader set up but switched off, matching fails, and 重新连接 connects it once it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class NoReaderFoundTest extends TamTestSupport {

	@Test
	public void noReaderAroundSearchesAgainAndSwitchGoesToReaderSetUp() throws Exception {
		TxnAcitivty txn = TamTestSupport.collectWithNoReader();
		// no reader's name is known yet: the search asks for the reader to be switched on
		assertEquals("请打开刷卡器，放在手机旁", AposTestSupport.textOnScreen(txn.getWindow().getDecorView(), R.id.tam_bluetooth_name_tv));

		// only a headset around: the search ends with no reader, and the next round starts
		CardReaderTestSupport.devicesAround("Headset-01");
		TamTestSupport.idle();
		assertEquals("搜索中...", txn.statusHeadTv.getText().toString());
		assertEquals(0, txn.deviceList.getAdapter().getCount());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

		// 切换: with no reader set up there is nothing to match, so reader set-up opens
		AposTestSupport.tap(txn, R.id.titlebar_rightOperation_tv);
		Activity setUp = AposTestSupport.follow(txn);
		assertEquals(DeviceMatchActivity.class, setUp.getClass());
		assertEquals("立即匹配", AposTestSupport.textOnScreen(setUp.getWindow().getDecorView(), R.id.scm_device_match_head_btn));
	}

	@Test
	public void readerSetUpButSwitchedOffGivesMatchFailure() throws Exception {
		GatewayMoneyActivity purchase = TamTestSupport.purchaseWithLandiReader();
		StubCardReader.get().unlink();
		StubCardReader.get().poweredOn = false;
		AposTestSupport.pump();
		TamTestSupport.typeAmount(purchase, "100");

		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		TamTestSupport.idle();
		assertEquals("设备匹配失败", txn.statusHeadTv.getText().toString());
		assertEquals(View.VISIBLE, txn.bluetoothMatchFailedLay.getVisibility());

		// 重新连接 while the reader is still off fails again
		AposTestSupport.tap(txn.rematchBluetoothBtn);
		TamTestSupport.idle();
		assertEquals("设备匹配失败", txn.statusHeadTv.getText().toString());

		StubCardReader.get().poweredOn = true;
		AposTestSupport.tap(txn.rematchBluetoothBtn);
		TamTestSupport.idle();
		assertEquals("请刷卡或插入IC卡", txn.titleBar.getTitle().getText().toString());
		assertTrue(StubCardReader.get().isConnected());
	}
}
