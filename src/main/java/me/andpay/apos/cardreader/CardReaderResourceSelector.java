package me.andpay.apos.cardreader;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.timobileframework.mvc.context.TiContext;

/**
 * 按刷卡器类型选择配置键与图片资源
 */
public class CardReaderResourceSelector {

	/**
	 * 刷卡器类型 -> 连接提示图片
	 */
	public static final Map<Integer, Integer> cardreaderConnectMap = new HashMap<Integer, Integer>();

	/**
	 * 刷卡器类型 -> 开机提示图片
	 */
	public static final Map<Integer, Integer> cardreaderOpenMap = new HashMap<Integer, Integer>();

	static {
		int[] types = { CardReaderTypes.NEW_LAND, CardReaderTypes.ELVOTRO, CardReaderTypes.CLOUD_POS,
				CardReaderTypes.NEW_LAND_BL, CardReaderTypes.NEW_LAND_AD, CardReaderTypes.NEW_LAND_AD_11,
				CardReaderTypes.TY_BL, CardReaderTypes.ELVOTRO_BL, CardReaderTypes.TY_8S,
				CardReaderTypes.NEW_LAND_5S, CardReaderTypes.LANDI_4S, CardReaderTypes.LANDI_4,
				CardReaderTypes.NEW_LAND_15C };
		for (int type : types) {
			cardreaderConnectMap.put(type, R.drawable.cardreader_connect_img);
			cardreaderOpenMap.put(type, R.drawable.cardreader_open_img);
		}
		// no reader driver loaded yet (type 0): the search for any reader
		cardreaderOpenMap.put(0, R.drawable.cardreader_open_img);
	}

	/**
	 * 保存已配对蓝牙设备地址的配置键
	 */
	public static String getBluetoothIdKey(int cardReaderType) {
		return "cardreader_bluetooth_id_" + cardReaderType;
	}

	/**
	 * 保存已配对蓝牙设备名称的配置键
	 */
	public static String getBluetoothNameKey(int cardReaderType) {
		return "cardreader_bluetooth_name_" + cardReaderType;
	}

	/**
	 * 已配对的蓝牙设备名称，未配对时为null
	 */
	public static String getDefaultCardreaderName(TiContext appConfig, int cardReaderType) {
		return (String) appConfig.getAttribute(getBluetoothNameKey(cardReaderType));
	}

	public static int selectCardreaderOpen(int cardReaderType) {
		Integer res = cardreaderOpenMap.get(cardReaderType);
		return res == null ? R.drawable.cardreader_open_img : res;
	}

	/**
	 * 刷卡过程动画，step 为 "INPUTPW" 时为输入密码
	 */
	public static int selectGit(int cardReaderType, String step) {
		return "INPUTPW".equals(step) ? R.drawable.cardreader_input_pin_gif : R.drawable.cardreader_swipe_gif;
	}
}
