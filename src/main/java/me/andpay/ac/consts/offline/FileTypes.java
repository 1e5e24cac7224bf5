/*
 * String codes for offline payment batch files. Most six-digit codes pack three pairs: the
 * channel, then "01" for historical or "02" for T0 failures, then "01" for personal or "02" for
 * corporate payees. For example, "110202" reads as channel 11, T0, corporate. The channel pair
 * matches BatchTypes for "08" to "16", but WX files start with "06" and AL files with "07", while
 * their batch codes are "05" and "06". Two-digit codes "01" to "05" cover the generic, freeze,
 * unfreeze and refund files, and "140101" and "150101" don't follow the pair layout.
 */
package me.andpay.ac.consts.offline;

/**
 * 线下支付批次文件类型常量
 *
 */
public final class FileTypes {
  /**
   * A private constructor in a final class keeps this a holder of constants. Of the four arrays,
   * the corporate and personal ones each hold 18 codes, a historical and a T0 code for each of
   * nine channels. The historical and T0 arrays hold 19 each: first the generic "01" or "02" code,
   * then the personal and corporate code for each channel. So each of the 36 channel codes appears
   * in exactly two arrays, one by payee kind and one by timing, while "03", "04", "05", "140101"
   * and "150101" appear in none.
   */
  private FileTypes() {
  }

  /** 历史失败代付信息 **/
  public static final String QTOPAY_T1_HIS_FAIL_PAY = "01";

  /** T0失败代付信息 **/
  public static final String QTOPAY_T1_T0_FAIL_PAY = "02";

  /** 微信冻结代付信息 **/
  public static final String QTOPAY_WECHAT_FREEZE_FILE = "03";

  /** 微信解冻代付信息 **/
  public static final String QTOPAY_WECHAT_UNFREEZE_FILE = "04";

  /** 代付退款信息 **/
  public static final String QTOPAY_WECHAT_REFUND_FILE = "05";

  /** 微信历史个人失败付款信息 **/
  public static final String QTOPAY_WX_T1_PRI_HIS_FAIL_PAY = "060101";

  /** 微信T0个人失败付款信息 **/
  public static final String QTOPAY_WX_T1_PRI_T0_FAIL_PAY = "060201";

  /** 微信历史企业失败付款信息 **/
  public static final String QTOPAY_WX_T1_CORP_HIS_FAIL_PAY = "060102";

  /** 微信T0企业失败付款信息 **/
  public static final String QTOPAY_WX_T1_CORP_T0_FAIL_PAY = "060202";

  /** 花呗历史个人失败付款信息 **/
  public static final String QTOPAY_AL_T1_PRI_HIS_FAIL_PAY = "070101";

  /** 花呗T0个人失败付款信息 **/
  public static final String QTOPAY_AL_T1_PRI_T0_FAIL_PAY = "070201";

  /** 花呗历史企业失败付款信息 **/
  public static final String QTOPAY_AL_T1_CORP_HIS_FAIL_PAY = "070102";

  /** 花呗T0企业失败付款信息 **/
  public static final String QTOPAY_AL_T1_CORP_T0_FAIL_PAY = "070202";

  /** 理财历史个人失败付款信息 **/
  public static final String QTOPAY_FP_T1_PRI_HIS_FAIL_PAY = "090101";

  /** 理财T0个人失败付款信息 **/
  public static final String QTOPAY_FP_T1_PRI_T0_FAIL_PAY = "090201";

  /** 理财历史企业失败付款信息 **/
  public static final String QTOPAY_FP_T1_CORP_HIS_FAIL_PAY = "090102";

  /** 理财T0企业失败付款信息 **/
  public static final String QTOPAY_FP_T1_CORP_T0_FAIL_PAY = "090202";

  /** QQ历史个人失败付款信息 **/
  public static final String QTOPAY_QQ_T1_PRI_HIS_FAIL_PAY = "100101";

  /** QQT0个人失败付款信息 **/
  public static final String QTOPAY_QQ_T1_PRI_T0_FAIL_PAY = "100201";

  /** QQ历史企业失败付款信息 **/
  public static final String QTOPAY_QQ_T1_CORP_HIS_FAIL_PAY = "100102";

  /** QQ T0企业失败付款信息 **/
  public static final String QTOPAY_QQ_T1_CORP_T0_FAIL_PAY = "100202";

  /** 银联历史个人失败付款信息 **/
  public static final String QTOPAY_UN_T1_PRI_HIS_FAIL_PAY = "080101";

  /** 银联T0个人失败付款信息 **/
  public static final String QTOPAY_UN_T1_PRI_T0_FAIL_PAY = "080201";

  /** 银联历史企业失败付款信息 **/
  public static final String QTOPAY_UN_T1_CORP_HIS_FAIL_PAY = "080102";

  /** 银联T0企业失败付款信息 **/
  public static final String QTOPAY_UN_T1_CORP_T0_FAIL_PAY = "080202";

  /**
   * 易联历史个人失败付款信息
   */
  public static final String QTOPAY_FP3_T1_PRI_HIS_FAIL_PAY = "110101";
  /**
   * 易联T0个人失败付款信息
   */
  public static final String QTOPAY_FP3_T1_PRI_T0_FAIL_PAY = "110201";
  /**
   * 易联历史企业失败付款信息
   */
  public static final String QTOPAY_FP3_T1_CORP_HIS_FAIL_PAY = "110102";
  /**
   * 易联T0企业失败付款信息
   */
  public static final String QTOPAY_FP3_T1_CORP_T0_FAIL_PAY = "110202";
  /**
   * 拓扑牛历史个人失败付款信息
   */
  public static final String QTOPAY_FP4_T1_PRI_HIS_FAIL_PAY = "120101";
  /**
   * 拓扑牛T0个人失败付款信息
   */
  public static final String QTOPAY_FP4_T1_PRI_T0_FAIL_PAY = "120201";
  /**
   * 拓扑牛历史企业失败付款信息
   */
  public static final String QTOPAY_FP4_T1_CORP_HIS_FAIL_PAY = "120102";
  /**
   * 拓扑牛T0企业失败付款信息
   */
  public static final String QTOPAY_FP4_T1_CORP_T0_FAIL_PAY = "120202";
  
  /**
   * 通莞历史个人失败付款信息
   */
  public static final String QTOPAY_FP5_T1_PRI_HIS_FAIL_PAY = "130101";
  /**
   * 通莞T0个人失败付款信息
   */
  public static final String QTOPAY_FP5_T1_PRI_T0_FAIL_PAY = "130201";
  /**
   * 通莞历史企业失败付款信息
   */
  public static final String QTOPAY_FP5_T1_CORP_HIS_FAIL_PAY = "130102";
  /**
   * 通莞T0企业失败付款信息
   */
  public static final String QTOPAY_FP5_T1_CORP_T0_FAIL_PAY = "130202";
  /**
   * 信用卡T+1
   */
  public static final String QTOPAY_PURE_FAIL_PAY = "140101";

  /**
   * 招行T+1
   */
  public static final String CMB_OFFLINE_FILE_FILE = "150101";
  
/**
   * 新聚合T+1历史个人失败付款信息
   */
  public static final String QTOPAY_AGG_T1_PRI_HIS_FAIL_PAY = "160101";
  /**
   * 新聚合T+1T0个人失败付款信息
   */
  public static final String QTOPAY_AGG_T1_PRI_T0_FAIL_PAY = "160201";
  /**
   * 新聚合T+1历史企业失败付款信息
   */
  public static final String QTOPAY_AGG_T1_CORP_HIS_FAIL_PAY = "160102";
  /**
   * 新聚合T+1T0企业失败付款信息
   */
  public static final String QTOPAY_AGG_T1_CORP_T0_FAIL_PAY = "160202"; 
  /**
   * 趣钱4类企业付款批次文件
   */
  public static final String[] QTOPAY_CORP_4_FILE_TYPES = { QTOPAY_WX_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_WX_T1_CORP_T0_FAIL_PAY,
      QTOPAY_AL_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_AL_T1_CORP_T0_FAIL_PAY,
      QTOPAY_QQ_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_QQ_T1_CORP_T0_FAIL_PAY,
      QTOPAY_UN_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_UN_T1_CORP_T0_FAIL_PAY,
      QTOPAY_FP_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_FP_T1_CORP_T0_FAIL_PAY,
      QTOPAY_FP3_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_FP3_T1_CORP_T0_FAIL_PAY,
      QTOPAY_FP4_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_FP4_T1_CORP_T0_FAIL_PAY ,
      QTOPAY_FP5_T1_CORP_HIS_FAIL_PAY ,
      QTOPAY_FP5_T1_CORP_T0_FAIL_PAY,
      QTOPAY_AGG_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_AGG_T1_CORP_T0_FAIL_PAY
      };

  /**
   * 趣钱4类个人付款批次文件
   */
  public static final String[] QTOPAY_PERSON_4_FILE_TYPES = { QTOPAY_WX_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_WX_T1_PRI_T0_FAIL_PAY,
      QTOPAY_AL_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_AL_T1_PRI_T0_FAIL_PAY,
      QTOPAY_QQ_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_QQ_T1_PRI_T0_FAIL_PAY,
      QTOPAY_UN_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_UN_T1_PRI_T0_FAIL_PAY,
      QTOPAY_FP_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_FP_T1_PRI_T0_FAIL_PAY,
      QTOPAY_FP3_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_FP3_T1_PRI_T0_FAIL_PAY,
      QTOPAY_FP4_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_FP4_T1_PRI_T0_FAIL_PAY ,
      QTOPAY_FP5_T1_PRI_HIS_FAIL_PAY ,
      QTOPAY_FP5_T1_PRI_T0_FAIL_PAY,
      QTOPAY_AGG_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_AGG_T1_PRI_T0_FAIL_PAY
      };

  /**
   * 趣钱4类历史记录文件支付批次文件 包含支付标记和4类
   */
  public static final String[] QTOPAY_HIS_4_FILE_TYPES = { QTOPAY_T1_HIS_FAIL_PAY,
      QTOPAY_WX_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_WX_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_AL_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_AL_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_QQ_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_QQ_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_UN_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_UN_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_FP_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_FP_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_FP3_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_FP3_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_FP4_T1_PRI_HIS_FAIL_PAY,
      QTOPAY_FP4_T1_CORP_HIS_FAIL_PAY ,
      QTOPAY_FP5_T1_PRI_HIS_FAIL_PAY ,
      QTOPAY_FP5_T1_CORP_HIS_FAIL_PAY,
      QTOPAY_AGG_T1_PRI_HIS_FAIL_PAY,   
      QTOPAY_AGG_T1_CORP_HIS_FAIL_PAY
      };

  /**
   * 趣钱4类T0记录文件支付批次文件 包含支付标记和4类
   */
  public static final String[] QTOPAY_T0_4_FILE_TYPES = { QTOPAY_T1_T0_FAIL_PAY, QTOPAY_WX_T1_PRI_T0_FAIL_PAY,
      QTOPAY_WX_T1_CORP_T0_FAIL_PAY,
      QTOPAY_AL_T1_PRI_T0_FAIL_PAY,
      QTOPAY_AL_T1_CORP_T0_FAIL_PAY,
      QTOPAY_QQ_T1_PRI_T0_FAIL_PAY,
      QTOPAY_QQ_T1_CORP_T0_FAIL_PAY,
      QTOPAY_UN_T1_PRI_T0_FAIL_PAY,
      QTOPAY_UN_T1_CORP_T0_FAIL_PAY,
      QTOPAY_FP_T1_PRI_T0_FAIL_PAY,
      QTOPAY_FP_T1_CORP_T0_FAIL_PAY,
      QTOPAY_FP3_T1_PRI_T0_FAIL_PAY,
      QTOPAY_FP3_T1_CORP_T0_FAIL_PAY,
      QTOPAY_FP4_T1_PRI_T0_FAIL_PAY,
      QTOPAY_FP4_T1_CORP_T0_FAIL_PAY ,
      QTOPAY_FP5_T1_PRI_T0_FAIL_PAY ,
      QTOPAY_FP5_T1_CORP_T0_FAIL_PAY,
      QTOPAY_AGG_T1_PRI_T0_FAIL_PAY, 
      QTOPAY_AGG_T1_CORP_T0_FAIL_PAY
       };

}
