/*
 * Maps two-digit error code strings to Chinese messages, filled once by a static initializer and
 * read through getErrorMessage.
 */
package me.andpay.ma.mposdriver.inner.api.constant;

import java.util.HashMap;
import java.util.Map;

public class TYErrorCodeConstant {

	public static Map<String , String> errorCodes = new HashMap<String , String>(); 
	
	static{
		errorCodes.put("01", "读卡失败");
		errorCodes.put("02","设备未连接");
		errorCodes.put("03","读卡异常");
		errorCodes.put("04","数据无效");
		errorCodes.put("11","未知设备");
		errorCodes.put("12","设备无响应");
		errorCodes.put("13","数据长度错误");
		errorCodes.put("14","卡片通讯超时");
		errorCodes.put("15","SAM通讯失败");
		errorCodes.put("16","没有磁道信息");
		errorCodes.put("17","PICC通信失败");
		errorCodes.put("18","使用条件不满足");
	}
	
	/**
	 * Returns null for any code that is not in the table, such as "05" or a null key.
	 */
	public static String getErrorMessage(String key){
		return errorCodes.get(key);
	}
	
}
