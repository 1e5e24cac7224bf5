package me.andpay.apos.common.callback;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;

/**
 * 芝麻分查询结果
 */
public interface ZhimaCallback {

	void onQueryScoreSuccess(ZMXYResponse zmxyResponse);

	void onQueryScoreFail(String errorMsg);
}
