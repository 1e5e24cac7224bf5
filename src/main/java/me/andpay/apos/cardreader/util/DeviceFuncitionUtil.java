/*
 * Classifies card reader type codes by comparing them with fixed CardReaderTypes constants; any
 * code not listed in a method yields false from it.
 */
package me.andpay.apos.cardreader.util;

import me.andpay.ma.mposdriver.api.CardReaderTypes;

/**
 * 获取不同刷卡器的功能
 *
 */
public class DeviceFuncitionUtil {
		/**
		 * 获取刷卡器是否有电源开关
		 * @param cardreaderType
		 */
		
		public static boolean hasPowerSwitch(int cardreaderType){
			// Five types; ELVOTRO and NEW_LAND_AD also count as audio readers in isCableAudio.
			return (cardreaderType == CardReaderTypes.ELVOTRO||
	                cardreaderType == CardReaderTypes.NEW_LAND_AD||
	                cardreaderType == CardReaderTypes.NEW_LAND_BL||
	                cardreaderType == CardReaderTypes.TY_BL||
	                cardreaderType == CardReaderTypes.TY_8S);
		}
		
		/**
		 * 获取刷卡器是否是音频头刷卡器
		 * @param cardreaderType
		 */
		
		public static boolean isCableAudio(int cardreaderType){
			return (cardreaderType == CardReaderTypes.ELVOTRO||
	                cardreaderType == CardReaderTypes.NEW_LAND_AD);
		}
		
		
		/**
		 * True for NEW_LAND_AD_11 alone.
		 */
		public static boolean isNeedGetPower(int cardreaderType){
			return cardreaderType == CardReaderTypes.NEW_LAND_AD_11;
				
		}
}
