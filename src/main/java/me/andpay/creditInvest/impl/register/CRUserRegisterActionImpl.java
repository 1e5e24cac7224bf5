package me.andpay.creditInvest.impl.register;

public class CRUserRegisterActionImpl {
}
