/*
 * Load-mode numbers matching PatchConfig's documented values, plus the preference file name and
 * key used by RocooEventUtil.
 */
package me.andpay.mobile.patch.constant;

public class PatchConstant {

    public static final int NONE_MODE = 0;

    public static final int SOURCE_MODE = 1;

    public static final int JAR_MODE = 2;

    public static final String KEY_ROCOOFIX_EVENT_DATA = "key_rocoofix_event_data";

    public static final String EXTRA_ROCOOFIX_EVENT_DATA = "extra_rocoofix_event_data";
}
