package com.BrisaZo.Data;

/**
 * 下载工作密钥的类型
 * */
public enum LoadWorkkeyType {

    /**
     * Declaration order fixes ordinal(): KEY_NONE 0, KEY_TRACK 1, KEY_PIN 2.
     */
    KEY_NONE,   //不更换.
    KEY_TRACK,  //更换交易密钥
    KEY_PIN     // 更换PIN密钥.

}
