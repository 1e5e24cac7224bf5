package me.andpay.ac.consts.cif;

/**
 * 
 * 资料收集类型
 * 
 *
 */
public class CollectionTypes {
  
  /** 五周年抽奖活动 */
  public static final String WU_ZHOU_NIAN_RAFFLE = "0001";
  
  /** 门户联系方式 */
  public static final String PORTAL_CONTACT = "0002";

}
