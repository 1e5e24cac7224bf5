/*
 * Reports true only when the app config holds a card reader type and also a non-blank Bluetooth
 * address and name under keys derived from that type.
 */
package me.andpay.apos.cardreader.util;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.ti.util.StringUtil;

public class BluetoothHasMatchUtil {

	public static boolean hasMatchedBluetooth(AposContext context) {
		String cardreaderType = (String)context.getAppConfig().getAttribute("card_reader_type");
		// A blank or absent type returns false before any parsing.
		if(!StringUtil.isNotBlank(cardreaderType))
			return false;
		// Integer.valueOf throws NumberFormatException if the stored type is not integer text.
		String bluetoothAddress = (String)context.getAppConfig().getAttribute(CardReaderResourceSelector.getBluetoothIdKey(Integer.valueOf(cardreaderType).intValue()));
		String bluetoothName = (String)context.getAppConfig().getAttribute(CardReaderResourceSelector.getBluetoothNameKey(Integer.valueOf(cardreaderType).intValue()));
		
		return StringUtil.isNotBlank(bluetoothAddress) && StringUtil.isNotBlank(bluetoothName);
		
	}
}
