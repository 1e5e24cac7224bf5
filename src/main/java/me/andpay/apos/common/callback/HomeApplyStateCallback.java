package me.andpay.apos.common.callback;

import java.util.List;

import me.andpay.ac.term.api.base.ReviewResult;

/**
 * 首页商户审核状态查询结果
 */
public interface HomeApplyStateCallback {

	void obtainSuccess(List<ReviewResult> reviewResultList);

	void obtainFaild();
}
