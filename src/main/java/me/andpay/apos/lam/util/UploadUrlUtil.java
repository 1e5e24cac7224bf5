/*
 * Picks the upload URL. It uses the one in the RpcInfo stored under "avail_domain_config" when
 * that is non-blank, and otherwise the "upload.url" property. Any exception while reading the
 * context also falls back to the property.
 */
package me.andpay.apos.lam.util;

import android.content.Context;

import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.model.RpcInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 描述：上传文件地址工具
 */
public class UploadUrlUtil {
	public static String getAvailUploadUrl(Context context) {
		try {
			RpcInfo rpcInfo = (RpcInfo) AposContextUtil.getAppContext(context)
					.getAttribute("avail_domain_config");
			if (rpcInfo != null && StringUtil.isNotBlank(rpcInfo.getUploadUrl())) {
				return rpcInfo.getUploadUrl();
			} else {
				return PropertiesUtil.getStringValue("upload.url");
			}
		} catch (Exception e) {
			return PropertiesUtil.getStringValue("upload.url");
		}
	}
}
