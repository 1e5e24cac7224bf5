package me.andpay.creditInvest.impl.common;

public class RegUserInfo {
}
