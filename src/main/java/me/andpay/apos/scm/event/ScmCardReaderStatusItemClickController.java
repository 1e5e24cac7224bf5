/*
 * Handles a tap on a discovered bluetooth reader in the status screen's list. It moves the list
 * selection to the tapped row, derives an SDK type from the reader's name and loads that driver.
 * It then saves the reader's identifier, name, type and communication mode to the app config and
 * switches the screen to "matching". A name that yields no type only shows a toast, but the tapped
 * row stays selected.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.inject.Inject;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothUtils;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ScmCardReaderStatusItemClickController extends
		AbstractEventController {

	@Inject
	private CardReaderManager cardReaderManager;
	@Inject
	private AposContext aposContext;

	@Override
	public void onItemClick(Activity activity, FormBean form,
							AdapterView<?> parent, View view, int location, long id) {
		ScmCardReaderStatusActivity scmCardReaderStatusActivity = (ScmCardReaderStatusActivity) activity;
		// The tapped row becomes the only selected one: all rows are cleared first, then the row
		// at location is marked, and notifyDataSetChanged redraws the list.
		CardReaderInfo cardReader = (CardReaderInfo) scmCardReaderStatusActivity
				.getCardReaderListAdapter().getItem(location);
		scmCardReaderStatusActivity.getCardReaderListAdapter().setAllUnSelected();
		scmCardReaderStatusActivity.getCardReaderListAdapter()
				.setItemSelected(true, location);
		scmCardReaderStatusActivity.getCardReaderListAdapter().notifyDataSetChanged();

		// A return of -1 marks a name that maps to no supported SDK type.
		int sdkType = BluetoothUtils.getCardReaderType(cardReader.getmName());
		if (sdkType != -1) {
			// The current driver is unloaded first except for Landi types. Those load directly on
			// top of the current state.
			if (!AposCardReaderUtil.isLandiCardReader(sdkType)) {
				cardReaderManager.unLoadCardReaderDriver();
			}
			cardReaderManager.loadCardreaderDriver(scmCardReaderStatusActivity.getApplicationContext(), sdkType);
			// This call comes after the driver load, so the config keys and stored type use the
			// type the manager reports after sdkType is loaded.
			setCardreader(cardReader);
			scmCardReaderStatusActivity.changeCardReaderStatus("matching");
		} else {
			ToastTools.centerToast(scmCardReaderStatusActivity, "无法识别的刷卡器");
		}

	}

	/**
	 * The identifier and name are stored under bluetooth keys derived from the manager's current
	 * reader type. Each type therefore keeps its own remembered device.
	 */
	public void setCardreader(CardReaderInfo cardReader) {
		aposContext.getAppConfig().setAttribute(
				CardReaderResourceSelector
						.getBluetoothIdKey(cardReaderManager.getCardReaderType()),
				cardReader.getmIdentifier());
		aposContext.getAppConfig().setAttribute(
				CardReaderResourceSelector
						.getBluetoothNameKey(cardReaderManager.getCardReaderType()),
				cardReader.getmName());
		aposContext.getAppConfig().setAttribute(
				"card_reader_type", cardReaderManager.getCardReaderType());
		// Mode 1 is written for bluetooth selection. The audio path in
		// ScmCommunicationModeClickController writes 2.
		aposContext.getAppConfig().setAttribute(
				"card_reader_comm_mode",
				1);
	}

}
