package com.prisalia.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JSONUtil {

    /**
     * 取出数组字段中的对象，不是对象的元素跳过；字段缺失时为空列表。
     */
    public static List<JSONObject> getJSONObjects(JSONObject jsonObject, String key) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray(key);
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
