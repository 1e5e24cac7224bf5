/*
 * Declares string constants as interface fields, which Java makes implicitly public static final:
 * three name kinds of card item and five name card button types.
 */
package me.andpay.apos.fln.screen.model;

public interface CardConstant {

    /**
     * 普通卡片
     */
    String CARD_NORMAL_ITEM = "card_normal_item";

    /**
     * 自助添加审核中的卡片
     */
    String CARD_AUTO_ADD_AUDIT_ITEM = "card_auto_add_audit_item";

    /**
     * 自助添加卡片
     */
    String CARD_AUTO_ADD_ITEM = "card_auto_add_item";

    // 卡片按钮类型标识
    String CARD_BTN_APPLY_TYPE = "card_btn_apply_type";
    /**
     * Each value equals its lowercase constant name, so values stay distinct while names do.
     */
    String CARD_BTN_LOAN_TYPE = "card_btn_loan_type";
    String CARD_BTN_REPAY_TYPE = "card_btn_repay_type";
    String CARD_BTN_PAY_LOAN_TYPE = "card_btn_pay_loan_type";
    String CARD_BTN_PAY_CREDIT_TYPE = "card_btn_pay_credit_type";


}
