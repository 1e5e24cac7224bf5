package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for advertisement pushes; these use #{...} placeholders rather than the @...@ form of the
 * notice keys.
 */
public interface AdvertisementParamDefine {

	/**
	 * 类型：String
	 * 长度：最大32字节，如：1,2
	 * 说明：推送目标的场景ID，多个逗号分割
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：#{scenarios}
	 */
	public String SCENARIOS = "scenarios";
	
}
