package me.andpay.credit.api.rsp;

public class CRNewPwdInfo {
}
