package com.newland.andpay.common;

/**
 * 常量
 */
public class Const {

    /**
     * 进度通知：{键, 说明}
     */
    public static class Progress {
        public static final String[] ON_GET_IC_CARD_INFO = { "progress", "正在读取IC卡信息" };
    }
}
