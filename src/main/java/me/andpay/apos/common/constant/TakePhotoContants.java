/*
 * Keys for passing a photo-capture configuration in and reading its result and OCR fields back.
 */
package me.andpay.apos.common.constant;

public class TakePhotoContants {
  
  public static final String TAKE_PHOTO_CONFIGURATION_EXTRA = "takePhotoConfigurationExtra";
  
  public static String TAKE_PHOTO_RESULT = "takePhotoResult";
  
  //银行卡OCR返回结果中的一个字段
  public static String BANK_CARD_RESULT = "bankCardResult";
  
  //身份证OCR返回结果中的一个字段
  public static String ID_CARD_NAME = "IDCardName";

  //身份证OCR返回结果中的一个字段
  public static String ID_CARD_NUMBER = "IDCardNumber";
}
