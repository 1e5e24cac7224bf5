/*
 * Two-digit codes for kinds of change made to an agent channel. They cover basic info, acquiring,
 * T0 and commission agreements, creation, T0 rights, partner relations, salesperson changes and
 * AMF links. The values run "50" to "53" and "57" to "63". All of them lie above the "01" to "24"
 * range of PartyChangeSubjects, so codes from the two sets don't collide.
 */
package me.andpay.ac.consts.party;

public class AgentChangeSubjects {

  /**
   * 修改基础信息
   * */
  public static final String CHANGE_BASIC_PARTY = "50";

  /***
   * 修改收单协议
   * */
  public static final String CHANGE_ACQUIRE_AGENT_AGREEMENT = "51";

  /***
   * 修改T0结算协议
   * */
  public static final String CHANGE_T0STL_AGREEMENT = "52";

  /***
   * 修改佣金分润协议
   * */
  public static final String CHANGE_COMMISSION_AGREMENT = "53";

  /***
   * 创建渠道
   * */
  public static final String CREATE_AGENT = "57";

  /***
   * 增加T0结算（变更渠道T0权限）
   */
  public static final String ADD_T0_SETTLE = "58";

  /***
   * 修改合作商关系
   * */
  public static final String CHANGE_PARTNER_REL = "59";

  /***
   * 更改业务员（渠道、商户、合作商的业务员变更）
   * */
  public static final String CHANGE_AGENT_SALER = "60";

  /***
   * 创建渠道AMF关系
   * */
  public static final String CREATE_AMF_AGENT = "61";

  /***
   * 修改AMF渠道
   * */
  public static final String CHANGE_AMF_AGENT = "62";

  /***
   * 修改AMF归属渠道
   * */
  public static final String CHANGE_AMF_BELONGALER = "63";

}
