package me.andpay.apos.cardreader.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import me.andpay.apos.R;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.AposSwiperContext;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.api.util.DevicesNames;
import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * 刷卡器工具：交易上下文转刷卡上下文、由设备号(KSN)识别刷卡器类型、蓝牙状态
 */
public class AposCardReaderUtil {

	/**
	 * 天喻蓝牙刷卡器的 KSN 前缀
	 */
	private static final String TY_KSN_PREFIX = "081001";

	/**
	 * 同一笔交易取到同一个刷卡上下文，已提交标记随交易保留
	 */
	private static final Map<TxnContext, AposSwiperContext> swiperContexts = new WeakHashMap<TxnContext, AposSwiperContext>();

	/**
	 * 交易上下文为空时返回null；终端流水号每次按当前配置重新取
	 */
	public static synchronized AposSwiperContext convertSwiperRequest(TxnContext txnContext, Activity activity) {
		if (txnContext == null) {
			return null;
		}
		AposSwiperContext swiperContext = swiperContexts.get(txnContext);
		if (swiperContext == null) {
			swiperContext = new AposSwiperContext();
			swiperContexts.put(txnContext, swiperContext);
		}
		swiperContext.setSalesAmt(txnContext.getSalesAmt());
		swiperContext.setCardInfo(txnContext.getCardInfo());
		if (activity instanceof TiActivity) {
			TiActivity tiActivity = (TiActivity) activity;
			swiperContext.setTermTraceNo(TxnUtil.getTermTraceNo(tiActivity.getAppContext(), tiActivity.getAppConfig()));
		}
		return swiperContext;
	}

	/**
	 * 由16位设备号识别刷卡器类型，无法识别时返回null
	 */
	public static Integer ksnConvertToCardReadType(String ksn) {
		if (ksn != null && ksn.startsWith(TY_KSN_PREFIX)) {
			return CardReaderTypes.TY_BL;
		}
		return null;
	}

	/**
	 * 设备号对应的刷卡器名称，无法识别时为通用名称
	 */
	public static String ksnConvertToAposName(Context context, String ksn) {
		Integer type = ksnConvertToCardReadType(ksn);
		if (type != null && type == CardReaderTypes.TY_BL) {
			return DevicesNames.CN_APOS_8;
		}
		return context.getString(R.string.cardreader_default_name_str);
	}

	public static boolean isLandiCardReader(int cardReaderType) {
		return cardReaderType == CardReaderTypes.LANDI_4S || cardReaderType == CardReaderTypes.LANDI_4;
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}
}
