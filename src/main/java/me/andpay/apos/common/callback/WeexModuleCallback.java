package me.andpay.apos.common.callback;

import java.util.List;

import me.andpay.apos.common.model.LocalAppModuleVersionTermInfo;

/**
 * Weex模块信息查询结果
 */
public interface WeexModuleCallback {

	void getWeexModuleInfoSuccess(List<LocalAppModuleVersionTermInfo> localAppModuleVersionTermInfo);

	void getWeexModuleInfoError();
}
