package com.prisalia.base.adpter;

import org.json.JSONObject;

/**
 * 列表行的类型：0为数据行，1为分隔线行。
 */
public class ListItemType {

    public static final String KEY_ITEM_TYPE = "PRISALIA_LIST_ITEM_TYPE";

    public static final int ITEM_TYPE_DATA = 0;
    public static final int ITEM_TYPE_LINE = 1;

    public static int getItemType(JSONObject obj) {
        return obj.optInt(KEY_ITEM_TYPE, ITEM_TYPE_DATA);
    }
}
