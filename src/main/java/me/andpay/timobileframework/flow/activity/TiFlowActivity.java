package me.andpay.timobileframework.flow.activity;

import java.util.Map;

import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * 流程节点界面的基类，以自己为当前界面调用流程控制（getControl() 取自 TiActivity）。
 */
public abstract class TiFlowActivity extends TiActivity {

	public void nextSetup(String transition) {
		getControl().nextSetup(this, transition);
	}

	public void nextSetup(String transition, Map<String, String> params) {
		getControl().nextSetup(this, transition, params);
	}

	public void previousSetup() {
		getControl().previousSetup(this);
	}

	public <T> T getFlowContextData(Class<T> type) {
		return getControl().getFlowContextData(type);
	}

	public void setFlowContextData(Object data) {
		getControl().setFlowContextData(data);
	}

	public String getCurrentFlowName() {
		return getControl().getCurrentFlowName();
	}
}
