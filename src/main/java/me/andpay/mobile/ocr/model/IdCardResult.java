package me.andpay.mobile.ocr.model;

/**
 * 身份证扫描结果。
 */
public class IdCardResult {
}
