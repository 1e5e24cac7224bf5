package com.BrisaZo.Data;

/**
 * Ordinals run from COMMON_NONE at 0 to COMMIN_LOADKSN at 16. Inserting a constant shifts every
 * later one.
 */
public enum ModuleType {

    COMMON_NONE,
    COMMON_PININPUT, //密码输入
    COMMON_KEYBOARD, //键盘
    COMMON_CARDREADER, //IC卡
    COMMON_SWIPER, //刷卡
    COMMON_LCD, //屏显
    COMMON_FILE, //文件操作
    COMMON_FILEREADER,//文件读取
    COMMON_FILEWRITER, //文件写入
    COMMON_EXTEN, //扩展
    COMMON_AUTHENTICATE,//认证
    COMMON_DEVICEINFO,//获取设备信息
    COMMON_AUTODONE,
    COMMON_LOADWORKKEY,//下载工作密钥
    COMMIN_CANCELCONSUM,//取消消费
    COMMIN_LOADMAINKEY, //下载主密钥
    COMMIN_LOADKSN //下载KSN
}
