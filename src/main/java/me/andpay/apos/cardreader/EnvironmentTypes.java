package me.andpay.apos.cardreader;

/**
 * 设备环境中使用的常量
 *
 */
public final class EnvironmentTypes {

    /**
     * 音频设置开关
     */
    public static final String AUDIO_RECORD_ENABLED = "audioRecordEnabled";

    /**
     * 是否需要重新更新密钥
     */
    public static final String NEED_UPDATE_KEY = "needUpdateKey";

    /**
     * 设备是否已连接
     */
    public static final String DEVICE_CONNECT = "deviceConnect";

    /**
     * 当前设备支持的刷卡类型
     */
    public static final String CARD_READER_TYPE = "cardReaderType";

    /**
     * 音频的功能开关
     */
    public static final String SUPPORT_AUDIO	= "supportAudio";

    /**
     * 蓝牙模式下的蓝牙名称
     */
    public static final String BLUETOOTH_NAME	= "bluetoothName";

    /**
     * 当前使用通信的方式
     */
    public static final String COMMUNICATION_MODE	= "communicationMode";

    /**
     * 蓝牙模式下的蓝牙状态
     */
    public static final String BLUETOOTH_ENABLED	= "bluetoothEnabled";

    /**
     * 加载IC卡参数完成的标志
     */
    public static final String IC_PARAMS_INIT	= "ICParamsInit";

    /**
     * 耳机插入的标志
     */
    public static final String HEADSET_INSERT		= "headsetInsert";


}
