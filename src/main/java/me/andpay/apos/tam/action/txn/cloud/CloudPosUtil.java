package me.andpay.apos.tam.action.txn.cloud;

import android.content.Context;

import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 云 POS（订单由云端推送到 POS 上刷卡）相关判断。
 */
public class CloudPosUtil {

	/**
	 * 当前选用的刷卡器是云 POS
	 */
	public static boolean isCloudPosCardReader(Context context) {
		CardReaderManager cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, context);
		return cardReaderManager.getCardReaderType() == CardReaderTypes.CLOUD_POS;
	}
}
