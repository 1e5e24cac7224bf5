package me.andpay.ti.lnk.status;

public interface ModuleStatusReportor {

	Object getStatus();

	Object getStatus(String aspect, Object... params);

}
