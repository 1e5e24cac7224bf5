package me.andpay.ma.mposdriver.control.elvotro;

/**
 * 音频版刷卡器控制器，由 ElvotroAudioListener 持有
 */
public class ElvotroCardReaderControl {

}
