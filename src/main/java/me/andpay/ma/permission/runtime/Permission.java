package me.andpay.ma.permission.runtime;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions by group, and their names as the user knows them.
 */
public final class Permission {

    private static final Map<String, String> NAMES = new HashMap<String, String>();

    static {
        NAMES.put(Manifest.permission.CAMERA, "相机");
        NAMES.put(Manifest.permission.READ_CALENDAR, "日历");
        NAMES.put(Manifest.permission.WRITE_CALENDAR, "日历");
        NAMES.put(Manifest.permission.READ_CONTACTS, "通讯录");
        NAMES.put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置信息");
        NAMES.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置信息");
        NAMES.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        NAMES.put(Manifest.permission.READ_PHONE_STATE, "电话");
        NAMES.put(Manifest.permission.CALL_PHONE, "电话");
        NAMES.put(Manifest.permission.READ_SMS, "短信");
        NAMES.put(Manifest.permission.RECEIVE_SMS, "短信");
        NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
    }

    private Permission() {
    }

    public static final class Group {

        public static final String[] CAMERA = new String[] { Manifest.permission.CAMERA };

        public static final String[] CALENDAR = new String[] { Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR };

        private Group() {
        }
    }

    /**
     * The names of the permissions, each name once ("存储" for both storage permissions); an
     * unknown permission keeps its own name.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<String>();
        for (String permission : permissions) {
            String name = NAMES.containsKey(permission) ? NAMES.get(permission) : permission;
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
