package me.andpay.apos.common.activity.compat;

import java.util.Map;

import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * 流程节点界面的 AppCompat 基类，以自己为当前界面调用流程控制
 */
public abstract class TiFlowCompatActivity extends TiCompatActivity {

	public TiFlowControl getControl() {
		return TiFlowControlImpl.instanceControl();
	}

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
}
