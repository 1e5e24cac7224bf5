package me.andpay.timobileframework.flow.activity;

import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

/**
 * 承载 Fragment 的流程界面的基类
 */
public abstract class TiFragmentFlowActivity extends TiFragmentActivity {

	public void setFlowContextData(Object data) {
		TiFlowControlImpl.instanceControl().setFlowContextData(data);
	}
}
