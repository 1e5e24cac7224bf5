package com.prisalia.utils;

import org.json.JSONObject;

import java.math.BigDecimal;

public class StringUtil {

    /**
     * 读取金额字段（元），格式化为两位小数；字段缺失或不是数字时为0.00。
     */
    public static String prasePrice(JSONObject jsonObject, String key) {
        BigDecimal price;
        try {
            price = new BigDecimal(jsonObject.optString(key).trim());
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        return price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
