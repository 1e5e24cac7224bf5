/*
 * Holds the Chinese display labels for document review states, from success and in review to
 * awaiting settlement, needing more documents and rejected. ALL_STATE adds an all-states filter
 * entry.
 */
package me.andpay.apos.seb.constant;

public class ReviewStatus {

    public final static String SUCCESS = "成功";
    public final static String REVIEW = "资料审核中";
    public final static String WAITING_FOR_SETTLE = "结算待开启";
    public final static String MODIFY = "待补件";
    public final static String FAILED = "拒绝";
    public final static String ALL_STATE = "全部状态";
}
