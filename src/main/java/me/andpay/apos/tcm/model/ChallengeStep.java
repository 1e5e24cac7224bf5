/*
 * Enumerates the steps of the challenge flow and the kinds of results that come back from album,
 * camera, manual capture and OCR scanning.
 */
package me.andpay.apos.tcm.model;

import java.io.Serializable;

/**
 * 跳到下一步：STEP_NORMAL
 * 跳到扫卡页：STEP_MODIFY_CARD
 * 跳到手工录入页面：STEP_MODIFY_HANDLE_CARD
 */
public enum  ChallengeStep  implements Serializable{

  /**
   * Reordering these constants changes their ordinal values. Adding new ones at the end keeps the
   * existing ordinals.
   */
  STEP_MODIFY_CARD,
  STEP_MODIFY_HANDLE_CARD,
  STEP_CHALLENGE,
  STEP_CHALLENGE_CAPTURE,
  STEP_NORMAL,STEP_ONE,
  STEP_TWO,
  STEP_THREE,
  /** 从相册获取*/
  STEP_ALBUM,
  /** 从相机获取 */
  STEP_CAMERA,
  /**手动挑战传回来的值*/
  RETURN_HANDLE_CAPTURE,
  /**图像传回来的值*/
  RETURN_OCR_CAPTURE,
  /**ocr扫描回来的值*/
  RETURN_OCR_SCAN,

}
