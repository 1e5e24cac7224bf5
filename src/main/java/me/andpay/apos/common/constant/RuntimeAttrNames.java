package me.andpay.apos.common.constant;

/**
 * 运行时上下文属性名
 */
public class RuntimeAttrNames {

	/**
	 * 退出登录后仍需保留的属性：设备信息、可用服务域名
	 */
	public static final String[] RETAIN_ATTRS_LOGOUT = { "device_info", "avail_domain_config" };
}
