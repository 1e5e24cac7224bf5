package me.andpay.timobileframework.flow;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

/**
 * 迁移时在进入下一节点前运行，准备下一节点的流程环境数据。返回的键值并入交给下一界面的参数。
 */
public interface TiFlowNodeDataTransfer {

	Map<String, String> transfterData(Activity activity, Map<String, String> params, TiFlowNodeComplete complete,
			Map<String, Serializable> sourceData);
}
