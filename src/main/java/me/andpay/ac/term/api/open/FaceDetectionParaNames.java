/*
 * Holds string names for face-detection settings, using a "cfg." prefix for configuration entries
 * and "msg." for message entries. FACE_DETECTION_ENABLED is a setting value rather than a name.
 */
package me.andpay.ac.term.api.open;

/**
 * 人脸识别配置参数名称.
 *
 */
public class FaceDetectionParaNames {
  
  /**
   * 人脸识别启用参数：1表示启用.
   */
  public static String FACE_DETECTION_ENABLED = "1";
  
  /**
   * 人脸识别启用参数名称.
   */
  public static String FACE_DETECTION_ENABLE = "cfg.enable";
  
  /**
   * 启用人脸识别的渠道.
   */
  public static String FACE_DETECTION_CHANNELNO = "cfg.channelNo";
  
  /**
   * 识别时间.
   */
  public static String FACE_DETECTION_CHALLENGE = "msg.challenge";
  
  /**
   * 超时识别次数.
   */
  public static String FACE_DETECTION_TIMEOVER = "msg.timeover";
  
  /**
   * 从渠道中拿人脸识别相关有效信息的参数.
   */
  public static String FACE_DETECTION_PARA = "cfg.paraOfChannel";
  
  /**
   * 人脸识别失败原因.
   */
  public static String FACE_DETECTION_FAIL = "msg.fail";
  
  /**
   * 是否做公安检测的配置.
   */
  public static String FACE_DETECTION_DOPOLICEVERIFY =  "cfg.doPoliceVerify";

  /**
   * The success and detect-failed names join msg.fail, msg.challenge and msg.timeover in the msg.
   * group.
   */
  public static String FACE_DETECTION_SUCCESS = "msg.success";

  public static String FACE_DETECTION_DETECT_FAILED = "msg.detectFailed";
}
