/*
 * Handles taps on the card reader list of the device-matching screen. A tap marks only the tapped
 * row as selected and loads the driver for that reader's kind. It then records the kind and a
 * communication mode in the app config, stores the reader's identifier and name under keys for the
 * manager's reader type, and finally starts matching.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.inject.Inject;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothUtils;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class DeviceMatchListItmClickController extends AbstractEventController {

  @Inject
  private CardReaderManager cardReaderManager;

  @Inject
  private AposContext aposContext;

  public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent,
      View view, int position, long id) {
    DeviceMatchActivity
        deviceMatchActivity = (DeviceMatchActivity)activity;

    if(deviceMatchActivity.isClickLocked()) {
      deviceMatchActivity.showClickLockNotice();
      return;
    }

    // The adapter item at the tapped position is read as a CardReaderInfo. Clearing every row
    // before selecting this one leaves exactly one row selected.
    CardReaderInfo info = (CardReaderInfo) deviceMatchActivity.getCardReaderListAdapter().getItem(position);
    deviceMatchActivity.getCardReaderListAdapter().setAllUnSelected();
    deviceMatchActivity.getCardReaderListAdapter().setItemSelected(true, position);
    deviceMatchActivity.getCardReaderListAdapter().notifyDataSetChanged();
    // The driver of the tapped reader's kind is loaded first (a merchant setting up a first or
    // another kind of reader has none or another loaded), as the reader lists of the status and
    // payment screens do; an unknown name keeps the driver loaded.
    int cardReaderType = BluetoothUtils.getCardReaderType(info.getmName());
    if (cardReaderType != CardReaderTypes.NO_DEVICE) {
      cardReaderManager.loadCardreaderDriver(deviceMatchActivity.getApplicationContext(), cardReaderType);
      aposContext.getAppConfig().setAttribute("card_reader_type", cardReaderType);
      // The value 1 is written as the communication mode whenever a known reader kind is tapped.
      aposContext.getAppConfig().setAttribute("card_reader_comm_mode", 1);
    }
    // setCardreader builds its keys from the manager's reader type, not from cardReaderType above,
    // so it runs after the driver load.
    setCardreader(info);
    deviceMatchActivity.startMatch();
  }

  /**
   * Saves the reader's identifier and name under the Bluetooth id key and name key that
   * CardReaderResourceSelector gives for the manager's current reader type.
   */
  public void setCardreader(CardReaderInfo info){
    aposContext.getAppConfig().setAttribute(
        CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType()), info.getmIdentifier());
    aposContext.getAppConfig().setAttribute(
        CardReaderResourceSelector.getBluetoothNameKey(cardReaderManager.getCardReaderType()),
        info.getmName());
  }
}
