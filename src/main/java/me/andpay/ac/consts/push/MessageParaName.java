package me.andpay.ac.consts.push;

/**
 * 消息参数名称
 * 
 */
public class MessageParaName {
	
	/**
	   消息标题<p>
	*  类型：String<p>
	*  说明：null<p>
	 */
	public static  final String TITLE="title";
	
	/**
	   消息描述<p>
	*  类型：String<p>
	 */
	public static  final String DESC="description";
	
	
	/**
	   业务实体类型<p>
	*  类型：String<p>
	* 业务实体类型
	 */
	public static  final String BIZ_TYPE="bizType";
	
	
	/**
	   业务实体号<p>
	*  类型：String<p>
	* 
	 */
	public static  final String BIZ_REFNO="bizRefNo";
	
	/**
	   信息流ID<p>
	* {long}
	* 用于标识推送到客户端的推送信息的ID，具有唯一性
	 */
	
	public static  final String INFO_FLOW_ID="infoFlowId";
	/**
	   目标地址<p>
	*  类型：String<p>
	* 如果推送后客户端点击该条消息，APP需要跳转到指定页面，则该字段表示目标页面的URL
	 */
	public static  final String TARGET_URL="tgURL";
	
	
	/**
	 * 消息码<p>
	*|参数名|参数类型|描述|<p> 
	*|title|String|null|<p>
	*|description|String|null|<p> 
	*|bizType|String|业务实体类型|
	*|bizRefNo|String|业务实体号|<p>
	*|tgURL|String|目标地址|<p>
	*|infoFlowId|long|信息流ID|<p>

	 */
	public static final String  MES_RES_ID="msgResId";

}
