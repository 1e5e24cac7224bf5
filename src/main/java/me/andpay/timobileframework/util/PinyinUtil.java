/*
 * Converts text to Hanyu Pinyin one char at a time with pinyin4j, defaulting to uppercase without
 * tone marks. Characters with no pinyin are copied unchanged.
 */
package me.andpay.timobileframework.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	
	public static String chineseToPinyin(String chineseText){
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		return chineseToPinyin(chineseText,format);
	}
	
	public static String chineseToPinyin(String chineseText,HanyuPinyinOutputFormat format){
		// Null, empty or whitespace-only input is returned as is.
		if(chineseText == null || chineseText.trim().equals("")){
			return chineseText;
		}
		
		try {
			char []charArray = chineseText.toCharArray();
			String[] pinyinStrings = null;
			String resultString = "";
			for(int n = 0 ; n < charArray.length ; n++){
				// Returns null for chars that have no pinyin, such as Latin letters or digits. For
				// chars with several readings only the first is used, so "中a" becomes "ZHONGa"
				// with the default format.
				pinyinStrings = PinyinHelper.toHanyuPinyinStringArray(charArray[n], format);
				if(pinyinStrings != null){
					resultString += pinyinStrings[0];				
				}else{
					resultString += charArray[n];
				}
			}			
			return resultString;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// An invalid format combination returns the original text instead of a partial result.
			return chineseText;
		}
	}
}
