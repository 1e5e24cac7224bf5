package me.andpay.creditInvest.impl.mgr;

public class CRUserInfoMgr {
}
