/*
 * Takes Bluetooth search callbacks and shows them in a ScmCardReaderStatusActivity. Each newly
 * found reader is recorded once and passed to the activity's list adapter, and the first hit swaps
 * the searching text for the result panels. On completion the search is stopped, then, unless the
 * activity's click lock is set, the buy-device state and status string are set from whether
 * anything was found.
 */
package me.andpay.apos.cardreader.search;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothSearchListener;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ti.util.SleepUtil;

public class DeviceMatchSearchBluetoothListener implements
		BluetoothSearchListener {

	/**
	 * Readers seen in this search; contains() relies on CardReaderInfo equality to drop repeated
	 * callbacks, and the list's size marks the first hit and an empty result.
	 */
	private List<CardReaderInfo> cardReaderInfos = new ArrayList<CardReaderInfo>();

	
	private ScmCardReaderStatusActivity activity;
	
	public DeviceMatchSearchBluetoothListener(ScmCardReaderStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSeachDevice() {
		// Blocks the calling thread for one second on each callback.
		SleepUtil.sleep(1000L);
	}

	@Override
	public void searchDeviceComplete() {

		activity.stopSearch();
		// The search is stopped first in every case; with the click lock set, the status is left
		// unchanged.
		if(activity.isClickLocked())
			return;
		if (cardReaderInfos.size() == 0) {
			activity.setBlueBuyDeviceState(true);
			activity.changeCardReaderStatus("search_failed");
  		} else {
			activity.setBlueBuyDeviceState(false);
			activity.changeCardReaderStatus("search_succes");
		}
	}

	@Override
	public void searchDevice(CardReaderInfo cardReaderInfo) {
		if(cardReaderInfos.contains(cardReaderInfo)){
			return;
			
		}
		// Runs only for the first distinct reader, so the layouts switch once per search.
		if(cardReaderInfos.size() == 0){
			activity.searchingTv.setVisibility(View.GONE);
			activity.searchAndLastMatchLay.setVisibility(View.VISIBLE);
			activity.searchSuccessLay.setVisibility(View.VISIBLE);
			activity.lastMatchLay.setVisibility(View.GONE);
		}
		cardReaderInfos.add(cardReaderInfo);
		activity.getCardReaderListAdapter().updateData(cardReaderInfo);
		activity.getCardReaderListAdapter().notifyDataSetChanged();
		

	}


}
