/*
 * Integer codes that identify in-app messages, each built as BASE_MSG plus a small offset, along
 * with the separator used to join several parameters into one message string.
 */
package me.andpay.apos.common.constant;

public class MessageConstant
{
  /**
   * 0xff0000 is 16711680, so BASE_MSG + 1 gives 16711681 (0xff0001). Offsets in use are 1–3,
   * 14–18, 20, 21 and 30–37, so a new code needs an offset outside these to stay distinct.
   */
  public static final int BASE_MSG = 0xff0000;

  /**
   * Goes between parameters joined into one string, so a parameter value that itself contains this
   * sequence cannot be told apart from a boundary.
   */
  public static final String MESSAGE_SPLIT = "##@@";  //消息传递中的参数分隔符号

  public static final int CALCULATOR_REQUEST_MESSAGE_CODE       = BASE_MSG +1; //申请额度结果通知

  public static final int TAM_REMARK_RESULT_MESSAGE_CODE        = BASE_MSG +2; //保存标注后通知
  public static final int CARD_READER_KSN_FORM_SRRVICE          = BASE_MSG +3;

  public static final int DEVICE_LOAD_KEYS_MESSAGE_CODE         = BASE_MSG + 14; //器具加载密钥消息

  public static final int DEVICE_LOAD_PARAMS_MESSAGE_CODE       = BASE_MSG + 15; //器具加载参数消息
  public static final int DEVICE_MATCH_ACTIVITY_FINISH_MESSAGE_CODE = BASE_MSG +16; //匹配页面处理成功
  public static final int DEVICE_LOAD_PARAMS_FAILED_MESSAGE_CODE    = BASE_MSG +17; //匹配页面处理失败
  public static final int DEVICE_LOAD_PARAMS_FINISH_MESSAGE_CODE    = BASE_MSG +18;  //装载参数处理成功

  public static final int KAM_GOODS_LIST_REFRESH  = BASE_MSG + 20;       //商品信息刷新
  public static final int KAM_INVERTORY_ACTIVITY_FINISH_MESSAGE_CODE = BASE_MSG +21; //盘货流水页面过期的关闭

  /**
   * Declared out of value order: MARQUEE_VISIABLE is +30 and MARQUEE_INVISIABLE is +31.
   */
  public static final int MARQUEE_INVISIABLE = BASE_MSG + 31;         //直接隐藏
  public static final int MARQUEE_VISIABLE   = BASE_MSG + 30;         //直接显示
  public static final int MARQUEE_FUNCTION_CLOSE_START   = BASE_MSG + 32;         //关闭开屏营销弹屏动画前调用
  public static final int MARQUEE_FUNCTION_CLOSE_END   = BASE_MSG + 33;         //关闭开屏营销弹屏动画之后调用

  public static final int UPDATE_EXT_INFO   = BASE_MSG + 34;         //添加小票信息


  public static final int MESSAGE_PAYCODE_SAVE                     = BASE_MSG + 35;      //支付码
  public static final int MESSAGE_COUPON_COUNT                     = BASE_MSG + 36;      //优惠券数量
  public static final int MESSAGE_AUTO_USER_DETAIL_MODIFY_SETTLE_CARD_SIGN = BASE_MSG + 37;      //结算卡信息同步的签名key
}
