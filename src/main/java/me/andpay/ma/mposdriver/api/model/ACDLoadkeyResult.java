package me.andpay.ma.mposdriver.api.model;

/**
 * 密钥下载结果
 */
public class ACDLoadkeyResult extends ACDBaseResult {

}
