package me.andpay.ac.consts.term;

/**
 * 
 * 终端管理-小台子分类-小计-详情-统计信息-字段名称<br/>
 * 1.直属会员数
 *
 */
public class SummaryInfoNames {

    /** 1.直属会员数 */
    public static final String CURRENT_MEMBER_NUM = "currentmemberNum";

}
