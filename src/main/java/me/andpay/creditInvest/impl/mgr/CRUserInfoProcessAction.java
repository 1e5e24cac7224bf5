package me.andpay.creditInvest.impl.mgr;

public interface CRUserInfoProcessAction {
}
