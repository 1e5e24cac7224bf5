/*
 * Maps a SegmentType code to fixed space-grouping positions and wraps them, together with a target
 * TiCleanableEditText, in a TextWatcherConvertor. Codes without positions, including NONE, give
 * null positions, and that watcher then only toggles the clear icon. The same static arrays are
 * passed to every watcher created.
 */
package me.andpay.mobile.baseui.util;

import android.text.TextWatcher;

import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.baseui.convertor.TextWatcherConvertor;

/**
 * 分段字符串转换器工厂
 *
 */
public class SegmentStringFactory {

	/**
	 * 电话格式
	 */
	private static final int[] SEGMENTPOINTS_PHONE = {3, 7};
	
	/**
	 * 银行卡格式
	 */
	private static final int[] SEGMENTPOINTS_BANKCARD = {4, 8, 12, 16};
	
	/**
	 * 身份证格式
	 */
	private static final int[] SEGMENTPOINTS_IDCARD = {6, 14};
	
	/**
	 * 私有构造器，用于工厂类，不允许实例化该类
	 */
	private SegmentStringFactory(){
		
	}
	
	/**
	 * 根据分段字符串的类型获取分段字符串转换器
	 * @param type		分段字符串的类型， @see SegmentType
	 * @param editText	需要添加转换器的文本框
	 * @return 封装了分段字符串转换器的TextWatcher对象
	 */
	public static TextWatcher getSegmentStringConvertor(int type, TiCleanableEditText editText){
		
		// Points are indexes into the space-free text before which a space goes. For example, {4,
		// 8, 12, 16} turns "1234567890123456789" into "1234 5678 9012 3456 789".
		int[] segmentPoints = getSegmentPoints(type);
		
		TextWatcher textWatcher = new TextWatcherConvertor(editText, segmentPoints);
		
		return textWatcher;
	}
	
	/**
	 * 根据字符串的类型创建对应的分段位
	 * @param type 字符串的类型
	 * @return 字符串对应的分段位，如"1234567890"的分段位位{3, 7}，表示分成"123","4567","890" 这3段
	 */
	private static int[] getSegmentPoints(int type){
		
		switch(type){
		
			case SegmentType.PHONE :{
				
				return SEGMENTPOINTS_PHONE;
			}
			case SegmentType.ID_CARD :{
				
				return SEGMENTPOINTS_IDCARD;
			}
			case SegmentType.BACK_CARD :{
				
				return SEGMENTPOINTS_BANKCARD;
			}
			default :{
				
				return null;
			}
		}
	}
	
}
