package me.andpay.apos.common.callback;

import java.util.List;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaPubKey;

/**
 * IC卡参数与公钥下载结果
 */
public interface DownloadAllICParamsCallback {

	void downloadSuccess(List<ICAppPara> appParas, List<ICCaPubKey> capubKeys);

	void downloadFailed(String errorMsg);

	void networkError(String errorMsg);
}
