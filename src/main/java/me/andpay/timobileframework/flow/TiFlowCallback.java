package me.andpay.timobileframework.flow;

/**
 * 由流程节点的界面实现：流程回到这个界面时被调用，参数是刚离开的节点名或刚结束的子流程名。
 */
public interface TiFlowCallback {

	void callback(String name);
}
