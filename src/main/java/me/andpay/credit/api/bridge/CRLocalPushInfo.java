package me.andpay.credit.api.bridge;

public class CRLocalPushInfo {
}
