package me.andpay.apos.common.util;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ti.util.StringUtil;

/**
 * Download urls of uploaded files: the stored value holds one or more file item ids separated by
 * commas; spec selects the size the file server returns ("0.H" full size, "0.1" thumbnail).
 */
public class ItemConvertUtil {

	public static List<String> getFileItemsUrl(String uploadUrl, String itemIds, String spec) {
		List<String> urls = new ArrayList<String>();
		if (StringUtil.isBlank(itemIds)) {
			return urls;
		}
		String base = uploadUrl.endsWith("/") ? uploadUrl : uploadUrl + "/";
		for (String itemId : itemIds.split(",")) {
			if (StringUtil.isNotBlank(itemId)) {
				urls.add(base + itemId.trim() + "/" + spec);
			}
		}
		return urls;
	}
}
