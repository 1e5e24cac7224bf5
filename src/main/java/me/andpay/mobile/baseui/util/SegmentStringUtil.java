/*
 * Regroups text by stripping its spaces and inserting one space before each listed character
 * index.
 */
package me.andpay.mobile.baseui.util;

/**
 * 分段字符串工具类
 *
 */
public class SegmentStringUtil {

	/**
	 * 私有化构造方法，防止其它类初始化该类
	 */
	private SegmentStringUtil(){
		
	}
	
	/**
	 * 对字符串根据指定位来分段
	 * @param text			源字符串
	 * @param segmentPoints	指定分段位
	 * @return 分段后的字符串
	 */
	public static String segmentInputString(String text, int... segmentPoints){
		
		if(text == null){
			return "";
		}
		
		text = text.replace(" ", "").trim();
		StringBuffer sbBuffer = new StringBuffer();
		int index = 0;
		for(int i = 0; i < text.length(); i++){
			sbBuffer.append(text.substring(i, i+1));
			if(isSet(i, segmentPoints)){
				if(i != 0){
				// index counts the spaces already inserted, which shifts the insert point. For
				// "12345678901" with {3, 7}, spaces go in at 3 and then 8, giving "123 4567 8901".
				// Index 0 never gets a space.
				sbBuffer.insert(i+index, " ");
				index++;
				}
			}
		}
		
		return sbBuffer.toString().trim();
	}
	
	
	private static boolean isSet(int index, int... ints){
		
		for(int i : ints){
			if(index == i){
				return true;
			}
		}
		return false;
	}
}
