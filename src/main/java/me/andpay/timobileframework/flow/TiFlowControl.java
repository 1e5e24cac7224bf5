package me.andpay.timobileframework.flow;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 流程控制。流程定义在 assets/flow/<流程名>.xml：节点是界面（Activity），迁移以 nextSetup 传入的名字
 * 把当前节点带到下一节点、子流程，或结束流程。流程可嵌套：在流程中再启动的流程压在栈顶，结束后回到
 * 启动它的界面。参数 Map 作为 Intent extra 交给下一界面；流程环境数据按类型存放，结束时随流程清除。
 */
public interface TiFlowControl {

	void startFlow(Activity activity, String flowName);

	void startFlow(Activity activity, String flowName, Map<String, String> params);

	/**
	 * Starts the flow with the given, already shown activity as its first node.
	 */
	void initFlow(Activity activity, String flowName, Map<String, String> params);

	void nextSetup(Activity activity, String transition);

	void nextSetup(Activity activity, String transition, Map<String, String> params);

	/**
	 * Leaves the current node for the one before it; from the first node, leaves the flow.
	 */
	void previousSetup(Activity activity);

	boolean isInFlow();

	String getCurrentFlowName();

	String getCurrentNodeName();

	/**
	 * Names of the running flows, outermost first.
	 */
	List<String> getCurrentFlows();

	/**
	 * Node names of the current flow, first node first.
	 */
	List<String> getFlowStack();

	<T> T getFlowContextData(Class<T> type);

	/**
	 * Stores the object in the current flow under its class, replacing one of the same class.
	 */
	void setFlowContextData(Object data);
}
