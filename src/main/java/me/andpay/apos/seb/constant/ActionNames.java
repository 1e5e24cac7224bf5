/*
 * Holds the action name strings used to address the business dashboard, business-type change,
 * document review query and application set screens.
 */
package me.andpay.apos.seb.constant;

public class ActionNames {

    public final static String BIZ_DASHBOARD_ACTION = "biz.dashboard.activity"; //业务总览

    public final static String BIZ_SET_CHANGE_ACTION = "biz.set.charge.activity"; //乙商户选择变更入网的业务类型

    public final static String BIZ_REVIEW_QUERY_ACTION = "biz.review.query.activity"; //资料审核情况查询

    public final static String BIZ_APP_SET_ACTION = "biz.app.set.activity"; //应用集合

}
