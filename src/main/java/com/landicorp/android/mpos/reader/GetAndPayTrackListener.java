package com.landicorp.android.mpos.reader;

import me.andpay.adriver.model.ADriverOperateResult;

/**
 * 读卡步骤回调：result 为 null 表示错误已经报给调用方
 */
public interface GetAndPayTrackListener {

	void onGetAndPayTrackSucc(ADriverOperateResult result);
}
