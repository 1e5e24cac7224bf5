package me.andpay.facepp.constant;

import android.os.Environment;

public class FaceppHttpConstant {
    /**
     * 活检照片目录
     */
    public static final String DIR_NAME = Environment.getExternalStorageDirectory()
        .getAbsolutePath() + "/hefu/facepp";
}
