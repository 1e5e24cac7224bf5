package me.andpay.apos.common.model;

/**
 * 刷卡计划交易成功，回到首页时刷新计划页
 */
public class TxnPlanSuccessInfo {

}
