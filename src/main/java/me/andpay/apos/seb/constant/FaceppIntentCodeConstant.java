/*
 * Request code 1111 marks activity results from the free Face++ OCR screen.
 */
package me.andpay.apos.seb.constant;

/**
 * 使用免费版旷世OCR 接口的请求code
 */
public class FaceppIntentCodeConstant {
    public static final int OCR_INTENT_CODE = 1111;
}
