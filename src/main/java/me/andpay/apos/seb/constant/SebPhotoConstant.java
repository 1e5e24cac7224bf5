/*
 * Holds the target photo sizes and compression percentages, plus the size thresholds for choosing
 * among them when uploads are compressed. The normal size (1280×960) and the big size (1600×1200)
 * are both 4:3; the small size fixes only the width, 800.
 */
package me.andpay.apos.seb.constant;

public class SebPhotoConstant {

    //小图尺寸
    public static final int SMALL_PICTURE_WIDTH = 800;
    //中等尺寸
    public static final int NORMAL_PICTURE_WDITH = 1280;
    public static final int NORMAL_PICTURE_HEIGHT = 960;
    //大图尺寸
    public static final int BIG_PICTURE_WDITH = 1600;
    public static final int BIG_PICTURE_HEIGHT = 1200;

    public static final int COMPRESS_PERCENT_20 = 20;
    public static final int COMPRESS_PERCENT_40 = 40;
    public static final int COMPRESS_PERCENT_60 = 60;
    public static final int COMPRESS_HEIGH_PERCENT = 95;

    /*下面是上传不同尺寸图片压缩比例的阈值*/
    public static final int UPLOAD_SMALL_PIC_SIZE = 100;
    public static final int UPLOAD_NOR_PIC_SIZE = 300;
    public static final int COMPRESS_PERCENT_60_SIZE = 1000;
    public static final int COMPRESS_PERCENT_40_SIZE = 5000;
    public static final int UPLOAD_BIG_PIC_SIZE = 600;
}
