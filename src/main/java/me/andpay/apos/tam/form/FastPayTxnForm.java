package me.andpay.apos.tam.form;

/**
 * 快捷支付表单
 */
public class FastPayTxnForm {
}
