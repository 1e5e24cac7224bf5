/*
 * Reacts to a tap in the Bluetooth card-reader list of the transaction activity. The tapped entry
 * becomes the only selected row, and a tracking event records its name, identifier and bound
 * state. Its reader type is then derived from the device name. For a recognised type, the driver
 * is loaded, the device identifier, name, type and communication mode are written to the app
 * config, and the transaction moves to status "B"; an unrecognised name only shows a toast.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothUtils;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/*
 * 将选中的蓝牙设备添加到配置信息里
 */
public class TxnDeviceListItemClickControl extends AbstractEventController {
	
	@Inject
	private TxnControl txnControl;
	
	@Inject
	private CardReaderManager cardReaderManager;
	
	@Inject
	private AposContext aposContext;
	
	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView,
                                     View view, int position, long id) {
		
		TxnAcitivty txnActivity = (TxnAcitivty) activity;
		
		//将选中的设备设定选中
		CardReaderInfo cardReaderInfo = (CardReaderInfo) txnActivity.getCardReaderListAdapter().getItem(position);
		txnActivity.getCardReaderListAdapter().setAllUnSelected();
		txnActivity.getCardReaderListAdapter().setItemSelected(true, position);
		txnActivity.getCardReaderListAdapter().notifyDataSetChanged();
		
		sendCardReaderEvent(cardReaderInfo);
		
		int cardReaderType = BluetoothUtils.getCardReaderType(cardReaderInfo.getmName());
		
		// The list highlight and tracking event have already happened, so an unknown device stays
		// selected on screen while nothing is loaded or saved.
		if(cardReaderType == -1){
			ToastTools.centerToast(txnActivity, "无法识别的刷卡器");
			return;
		}
		//非联迪刷卡器需先卸载已加载的驱动
		if(!AposCardReaderUtil.isLandiCardReader(cardReaderType)){
			cardReaderManager.unLoadCardReaderDriver();
		}
		
		cardReaderManager.loadCardreaderDriver(txnActivity.getApplicationContext(),cardReaderType);
		
		setCardreader(cardReaderInfo);
		
		txnControl.changeTxnStatus("B", txnActivity);
	}
	
	private void sendCardReaderEvent(CardReaderInfo cardReaderInfo){
		Map<String,String> eventData = new HashMap<String,String>();
		eventData.put("btDeviceName", cardReaderInfo.getmName());
		eventData.put("btDeviceIdentifier", cardReaderInfo.getmIdentifier());
		eventData.put("btDeviceBoundState", String.valueOf(cardReaderInfo.getBoundState()));
		EventPublisherManager.getInstance().publishOriginalEvent("u_cardReaderList_onItemClick", eventData);
	}
	
	/**
	 * Stores the chosen device under Bluetooth id and name keys picked for the type the manager
	 * reports at call time; onItemClick calls it after loading the driver for the tapped device.
	 * It also records that type and sets communication mode 1.
	 */
	public void setCardreader(CardReaderInfo cardReaderInfo){
		String idKey = CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType());
		String nameKey = CardReaderResourceSelector.getBluetoothNameKey(cardReaderManager.getCardReaderType());
		aposContext.getAppConfig().setAttribute(idKey, cardReaderInfo.getmIdentifier());
		aposContext.getAppConfig().setAttribute(nameKey, cardReaderInfo.getmName());
		aposContext.getAppConfig().setAttribute("card_reader_type", cardReaderManager.getCardReaderType());
		aposContext.getAppConfig().setAttribute("card_reader_comm_mode", 1);
	}

}
