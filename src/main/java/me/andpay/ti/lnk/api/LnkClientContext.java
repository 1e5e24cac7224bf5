package me.andpay.ti.lnk.api;

public interface LnkClientContext {

	String getLastCallServerInfo();

}
