package me.andpay.apos.cardreader.util;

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
			// Types 2 and 6 are also the audio types in isCableAudio, so every audio reader
			// reports a power switch.
			return (cardreaderType == 2||
	                cardreaderType == 6||
	                cardreaderType == 5||
	                cardreaderType == 8||
	                cardreaderType == 10);
		}
		
		/**
		 * 获取刷卡器是否是音频头刷卡器
		 * @param cardreaderType
		 */
		
		public static boolean isCableAudio(int cardreaderType){
			return (cardreaderType == 2||
	                cardreaderType == 6);
		}
		
		
		public static boolean isNeedGetPower(int cardreaderType){
			// Only type 7 needs power to be fetched.
			return cardreaderType == 7;
				
		}
}
