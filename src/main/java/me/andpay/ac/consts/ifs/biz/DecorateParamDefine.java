package me.andpay.ac.consts.ifs.biz;

/**
 * Layout keys. Their hyphenated names equal CSS property names, and they use #{...} placeholders.
 */
public interface DecorateParamDefine {

	///////////////消息排版装饰///////////////

	/**
	 * 类型：String
	 * 长度：最大1024字节
	 * 说明：图片地址，如：'http://www.taobao.com/1.jpg'
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：#{background-image}
	 */
	public String BACKGROUND_IMAGE = "background-image";

	/**
	 * 类型：String
	 * 长度：最大8字节
	 * 说明：颜色，如：#ff0000，red
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：#{background-color}
	 */
	public String BACKGROUND_COLOR = "background-color";

}
