package me.andpay.credit.api.login;

public class CRResetPasswordUserInfo {
}
