/*
 * Holds photo-capture parameters as a string map that starts empty. The getter returns the live
 * map, and the setter replaces the reference.
 */
package me.andpay.apos.tcm.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：拍照结果保存实体类</p>
 */
public class ChannelResult {
    //拍照参数
    private Map<String, String> takePhotoParas = new HashMap<>();

    public Map<String, String> getTakePhotoParas() {
        return takePhotoParas;
    }

    public void setTakePhotoParas(Map<String, String> takePhotoParas) {
        this.takePhotoParas = takePhotoParas;
    }
}
