/*
 * Two picture-cut type strings; photoChanllenge keeps its spelling in both identifier and value.
 */
package me.andpay.apos.common.constant;

public class CutPictureType {
  public static final String GOODS_EDIT_TAKE_PHOTO = "goodsEditTakePhoto";
  public static final String PHOTO_CHANLLENGE = "photoChanllenge";
}
