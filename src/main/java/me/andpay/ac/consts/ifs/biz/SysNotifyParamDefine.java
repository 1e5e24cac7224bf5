package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for system announcements. SUBJECT and CONTENT share their strings with the loan notice
 * keys.
 */
public interface SysNotifyParamDefine {

	/**
	 * 类型：String
	 * 长度：最大128字节
	 * 说明：公告的标题，用于消息的标题
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@subject@
	 */
	public String SUBJECT = "subject";

	/**
	 * 类型：String
	 * 长度：最大15K字节，由于Message的结构存在空间不够的情况，那么需要截取前面的文本
	 * 说明：公告的内容，用于消息的内容
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@content@
	 */
	public String CONTENT = "content";
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：公告的记录id
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：@announceId@
	 */
	public String ANNOUNCE_ID = "announceId";

}
