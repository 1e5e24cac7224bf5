package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for app message pushes using #{...} placeholders. APPID picks the target terminal; the
 * other two fill the list entry.
 */
public interface CFCAppParamDefine {
	
	///////////////发送目标ID///////////////
	
	/**
	 * 类型：String
	 * 长度：最大32字节
	 * 说明：APP终端ID，如我的工行的终端Id
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：#{appId}
	 */
	public String APPID = "appId";

	///////////////消息提示///////////////
	/**
	 * 类型：String
	 * 长度：最大256字节
	 * 说明：消息的标题，显示在列表，如“工行交易提醒”
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：#{msgTitle}
	 */
	public String MSG_TITLE = "msgTitle";
	
	/**
	 * 类型：String
	 * 长度：最大1024字节
	 * 说明：消息的描述，显示在列表，如“尊敬的工行客户，您于昨日在拉卡拉进行了一笔1000.00元的交易，请核实.”
	 * 可选：否
	 * 默认值：无
	 * 空值：-
	 * 
	 * 页面占位符：#{msgDesc}
	 */
	public String MSG_DESC = "msgDesc";

}
