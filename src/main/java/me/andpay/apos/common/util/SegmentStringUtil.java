/*
 * Formats strings for display. One inserts spaces to split text into groups at given character
 * indices; the other masks the middle with asterisks, keeping a head and a tail. Both drop every
 * space first and return "" for null.
 */
package me.andpay.apos.common.util;

/**
 * String分段
 *
 */
public class SegmentStringUtil {

	/**
	 * Puts a space before each character whose index is listed, ignoring 0. For example,
	 * "6222021234" with positions 4 and 8 becomes "6222 0212 34".
	 */
	public static String segmentInputString(String text, int... positions) {
		if (text == null) {
			return "";
		}

		// After all spaces are removed, trim only strips other leading or trailing whitespace.
		text = text.replace(" ", "").trim();
		StringBuffer sb = new StringBuffer();
		int changeSum = 0;
		for(int index = 0; index < text.length(); ){
			sb.append(text.substring(index, ++index));
			if(isSet(index-1,positions)&&(index-1)!=0){
				// changeSum counts spaces already inserted, shifting later insert offsets. For
				// position 8 after one space, the insert goes at 9.
				sb.insert(index-1+changeSum, " ");
				changeSum++;
			}
		}
		return sb.toString().trim();
	}

	/**
	 * 返回字符串
	 * @param text 原字符串
	 * @param positions positions[0]: index为0位置截取长度  positions[1]: 截取尾端长度
	 * @return
     */
	public static String subStringImputString(String text, int... positions) {
		if (text == null) {
			return "";
		}
		// Any exception, such as fewer than two positions, returns the original text.
		try {
			String trimmed = text.trim().replace(" ", "");
			int head = positions[0];
			int tail = positions[1];

			// For example, "6222021234" with head 4 and tail 2 gives 4 stars: "6222****34".
			int replaceStart = (trimmed.length() - head - tail);
			if (replaceStart < 0) {
				// When head plus tail exceed the length, the unmodified input, spaces included,
				// comes back.
				return text;
			}
			StringBuffer sb = new StringBuffer();
			for(int i=0; i<replaceStart; i++){
				sb.append("*");
			}
			return trimmed.substring(0,head) + sb.toString()
					 + trimmed.substring(trimmed.length() - tail, trimmed.length());
		} catch (Exception e) {
			return text;
		}
	}
	
	/**
	 * Linear scan over positions; duplicate positions behave like one.
	 */
	private static boolean isSet(int index,int... positions){
		for(int set : positions){
			if(index == set){
				return true;
			}
		}
		return false;
	}
}
