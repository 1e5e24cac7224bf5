package me.andpay.timobileframework.flow.imp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.timobileframework.flow.TiFlowCallback;
import me.andpay.timobileframework.flow.TiFlowConfigException;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 流程控制的实现，进程内一个实例，只在主线程上使用。
 *
 * 每个节点的界面以 Intent extra {@link #EXTRA_NODE_ID} 认出自己的节点；界面被关掉（不论是流程关的、
 * 返回键还是界面自己 finish）时，它的节点即离开流程，流程的节点都离开时流程结束。
 */
public class TiFlowControlImpl implements TiFlowControl, TiFlowNodeComplete {

	private static final String TAG = TiFlowControlImpl.class.getName();

	public static final String EXTRA_NODE_ID = "ti.flow.node.id";

	private static final String FLOW_FOLDER = "flow/";

	private static final TiFlowControlImpl instance = new TiFlowControlImpl();

	private final Map<String, TiFlowDefinition> definitions = new HashMap<String, TiFlowDefinition>();

	/**
	 * Running flows, outermost first.
	 */
	private final List<FlowState> flows = new ArrayList<FlowState>();

	private int nextNodeId = 1;

	private Application application;

	private TiFlowControlImpl() {
	}

	public static TiFlowControlImpl instanceControl() {
		return instance;
	}

	@Override
	public void startFlow(Activity activity, String flowName) {
		startFlow(activity, flowName, null);
	}

	@Override
	public void startFlow(Activity activity, String flowName, Map<String, String> params) {
		FlowState flow = pushFlow(activity, flowName);
		enterNode(activity, flow, flow.definition.getStartNode(), params);
	}

	@Override
	public void initFlow(Activity activity, String flowName, Map<String, String> params) {
		FlowState flow = pushFlow(activity, flowName);
		NodeState node = new NodeState(nextNodeId++, flow.definition.getStartNode());
		node.activity = new WeakReference<Activity>(activity);
		activity.getIntent().putExtra(EXTRA_NODE_ID, node.id);
		flow.nodes.add(node);
	}

	@Override
	public void nextSetup(Activity activity, String transition) {
		nextSetup(activity, transition, null);
	}

	@Override
	public void nextSetup(Activity activity, String transitionName, Map<String, String> params) {
		FlowState flow = currentFlow();
		if (flow == null || flow.nodes.isEmpty()) {
			LogUtil.e(TAG, "nextSetup " + transitionName + " outside a flow");
			return;
		}
		NodeState node = flow.currentNode();
		TiFlowDefinition.Transition transition = flow.definition.getTransition(node.definition.getName(), transitionName);
		if (transition == null) {
			LogUtil.e(TAG, "flow " + flow.definition.getName() + ": node " + node.definition.getName()
					+ " has no transition " + transitionName);
			return;
		}
		Map<String, String> nextParams = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
		if (transition.transfer != null) {
			Map<String, String> transferred = createTransfer(transition.transfer, activity)
					.transfterData(activity, nextParams, this, null);
			if (transferred != null) {
				nextParams.putAll(transferred);
			}
		}
		if (transition.to != null) {
			enterNode(activity, flow, flow.definition.getNode(transition.to), nextParams);
		} else if (transition.flow != null) {
			startFlow(activity, transition.flow, nextParams);
		} else if (transition.back) {
			previousSetup(activity);
		} else {
			endFlow(activity, flow, transition, nextParams);
		}
	}

	@Override
	public void previousSetup(Activity activity) {
		FlowState flow = currentFlow();
		if (flow == null || flow.nodes.isEmpty()) {
			activity.finish();
			return;
		}
		NodeState left = flow.nodes.remove(flow.nodes.size() - 1);
		finish(left);
		if (!activity.isFinishing()) {
			activity.finish();
		}
		if (flow.nodes.isEmpty()) {
			flows.remove(flow);
			notifyReturn(flow.definition.getName());
		} else {
			notifyReturn(left.definition.getName());
		}
	}

	@Override
	public boolean isInFlow() {
		return !flows.isEmpty();
	}

	@Override
	public String getCurrentFlowName() {
		FlowState flow = currentFlow();
		return flow == null ? null : flow.definition.getName();
	}

	@Override
	public String getCurrentNodeName() {
		FlowState flow = currentFlow();
		return flow == null || flow.nodes.isEmpty() ? null : flow.currentNode().definition.getName();
	}

	@Override
	public List<String> getCurrentFlows() {
		List<String> names = new ArrayList<String>();
		for (FlowState flow : flows) {
			names.add(flow.definition.getName());
		}
		return names;
	}

	@Override
	public List<String> getFlowStack() {
		List<String> names = new ArrayList<String>();
		FlowState flow = currentFlow();
		if (flow != null) {
			for (NodeState node : flow.nodes) {
				names.add(node.definition.getName());
			}
		}
		return names;
	}

	/**
	 * Looked up from the current flow outwards, so a sub-flow sees its parents' data. null when
	 * no running flow holds one.
	 */
	@Override
	public <T> T getFlowContextData(Class<T> type) {
		for (int i = flows.size() - 1; i >= 0; i--) {
			Object data = flows.get(i).contextData.get(type.getName());
			if (data != null) {
				return type.cast(data);
			}
		}
		return null;
	}

	@Override
	public void setFlowContextData(Object data) {
		FlowState flow = currentFlow();
		if (flow == null) {
			LogUtil.e(TAG, "flow context data " + data.getClass().getName() + " set outside a flow");
			return;
		}
		flow.contextData.put(data.getClass().getName(), data);
	}

	private FlowState pushFlow(Activity activity, String flowName) {
		watch(activity.getApplication());
		FlowState flow = new FlowState(loadDefinition(activity, flowName));
		flows.add(flow);
		return flow;
	}

	private void enterNode(Activity from, FlowState flow, TiFlowDefinition.Node nodeDefinition, Map<String, String> params) {
		NodeState node = new NodeState(nextNodeId++, nodeDefinition);
		flow.nodes.add(node);
		Intent intent = intentOf(from, nodeDefinition.getActivity(), params);
		intent.putExtra(EXTRA_NODE_ID, node.id);
		from.startActivity(intent);
	}

	/**
	 * Closes every screen of the flow and the one that ended it, then opens the transition's
	 * activity, or goes on in the parent flow, or tells the screen below that the flow is over.
	 */
	private void endFlow(Activity from, FlowState flow, TiFlowDefinition.Transition transition, Map<String, String> params) {
		flows.remove(flow);
		for (int i = flow.nodes.size() - 1; i >= 0; i--) {
			finish(flow.nodes.get(i));
		}
		flow.nodes.clear();
		if (transition.activity != null) {
			from.startActivity(intentOf(from, transition.activity, params));
		}
		if (!from.isFinishing()) {
			from.finish();
		}
		FlowState parent = currentFlow();
		if (transition.then != null && parent != null && !parent.nodes.isEmpty()) {
			Activity parentActivity = parent.currentNode().liveActivity();
			nextSetup(parentActivity != null ? parentActivity : from, transition.then, params);
		} else if (transition.activity == null) {
			notifyReturn(flow.definition.getName());
		}
	}

	private void notifyReturn(String name) {
		FlowState flow = currentFlow();
		if (flow == null || flow.nodes.isEmpty()) {
			return;
		}
		Activity activity = flow.currentNode().liveActivity();
		if (activity instanceof TiFlowCallback) {
			((TiFlowCallback) activity).callback(name);
		}
	}

	private void finish(NodeState node) {
		Activity activity = node.liveActivity();
		node.activity = null;
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	private FlowState currentFlow() {
		return flows.isEmpty() ? null : flows.get(flows.size() - 1);
	}

	private Intent intentOf(Context from, String activityClass, Map<String, String> params) {
		Intent intent = new Intent();
		intent.setClassName(from, activityClass);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		return intent;
	}

	private TiFlowNodeDataTransfer createTransfer(String className, Activity activity) {
		try {
			Class<?> transferClass = Class.forName(className);
			return (TiFlowNodeDataTransfer) RoboGuiceUtil.getInjectObject(transferClass, activity);
		} catch (ClassNotFoundException e) {
			throw new TiFlowConfigException("unknown transfer " + className, e);
		}
	}

	private synchronized TiFlowDefinition loadDefinition(Context context, String flowName) {
		TiFlowDefinition definition = definitions.get(flowName);
		if (definition != null) {
			return definition;
		}
		InputStream in;
		try {
			in = context.getAssets().open(FLOW_FOLDER + flowName + ".xml");
		} catch (IOException e) {
			throw new TiFlowConfigException("no definition of flow " + flowName, e);
		}
		try {
			definition = TiFlowDefinition.parse(flowName, in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				LogUtil.w(TAG, e);
			}
		}
		definitions.put(flowName, definition);
		return definition;
	}

	private void watch(Application app) {
		if (application == app) {
			return;
		}
		application = app;
		app.registerActivityLifecycleCallbacks(new NodeActivityWatcher());
	}

	/**
	 * Binds each created screen to its node, and lets a node whose screen is closed leave its
	 * flow.
	 */
	private class NodeActivityWatcher implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			int nodeId = activity.getIntent() == null ? 0 : activity.getIntent().getIntExtra(EXTRA_NODE_ID, 0);
			NodeState node = findNode(nodeId);
			if (node != null) {
				node.activity = new WeakReference<Activity>(activity);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (!activity.isFinishing()) {
				return;
			}
			for (int i = flows.size() - 1; i >= 0; i--) {
				FlowState flow = flows.get(i);
				for (int j = flow.nodes.size() - 1; j >= 0; j--) {
					if (flow.nodes.get(j).liveActivity() == activity) {
						flow.nodes.remove(j);
						if (flow.nodes.isEmpty()) {
							flows.remove(i);
						}
						return;
					}
				}
			}
		}

		private NodeState findNode(int nodeId) {
			for (FlowState flow : flows) {
				for (NodeState node : flow.nodes) {
					if (node.id == nodeId) {
						return node;
					}
				}
			}
			return null;
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}

	private static class FlowState {

		final TiFlowDefinition definition;

		final List<NodeState> nodes = new ArrayList<NodeState>();

		final Map<String, Object> contextData = new HashMap<String, Object>();

		FlowState(TiFlowDefinition definition) {
			this.definition = definition;
		}

		NodeState currentNode() {
			return nodes.get(nodes.size() - 1);
		}
	}

	private static class NodeState {

		final int id;

		final TiFlowDefinition.Node definition;

		WeakReference<Activity> activity;

		NodeState(int id, TiFlowDefinition.Node definition) {
			this.id = id;
			this.definition = definition;
		}

		Activity liveActivity() {
			return activity == null ? null : activity.get();
		}
	}
}
