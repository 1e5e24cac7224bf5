package me.andpay.creditInvest.impl.pvc;

public class CRGetPicVerCodeActionImpl {
}
