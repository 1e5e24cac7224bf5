package me.andpay.ma.mposdriver.api;

/**
 * IC卡参数与公钥初始化结果，与磁条卡密钥初始化结果同形（调用方以InitMsrKeyResult接收）
 */
public class InitIcCardResult extends InitMsrKeyResult {
}
