package me.andpay.timobileframework.flow.imp;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import me.andpay.timobileframework.flow.TiFlowConfigException;

/**
 * 一个流程的定义，读自 assets/flow/<流程名>.xml：
 *
 * <pre>
 * &lt;flow name="..."&gt;
 *   &lt;node name="..." activity="界面类"&gt;
 *     &lt;transition name="success" to="下一节点" transfer="数据传递器类"/&gt;
 *     &lt;transition name="success2" flow="子流程"/&gt;
 *     &lt;transition name="finish" end="true" activity="结束后打开的界面" then="父流程的迁移"/&gt;
 *     &lt;transition name="finish" back="true"/&gt;  回到上一节点，同 previousSetup
 *   &lt;/node&gt;
 *   &lt;transition .../&gt;  所有节点共用的迁移
 * &lt;/flow&gt;
 * </pre>
 *
 * 第一个节点是开始节点。节点没定义的 "finish" 即结束流程。
 */
public class TiFlowDefinition {

	public static final String FINISH = "finish";

	private final String name;

	private final List<Node> nodes = new ArrayList<Node>();

	private final Map<String, Transition> flowTransitions = new HashMap<String, Transition>();

	TiFlowDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Node getStartNode() {
		return nodes.get(0);
	}

	public Node getNode(String nodeName) {
		for (Node node : nodes) {
			if (node.name.equals(nodeName)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * The node's own transition, else the flow-wide one, else the implicit end for "finish", else
	 * null.
	 */
	public Transition getTransition(String nodeName, String transition) {
		Node node = getNode(nodeName);
		Transition result = node == null ? null : node.transitions.get(transition);
		if (result == null) {
			result = flowTransitions.get(transition);
		}
		if (result == null && FINISH.equals(transition)) {
			result = new Transition(FINISH);
			result.end = true;
		}
		return result;
	}

	public static class Node {

		final String name;

		final String activity;

		final Map<String, Transition> transitions = new HashMap<String, Transition>();

		Node(String name, String activity) {
			this.name = name;
			this.activity = activity;
		}

		public String getName() {
			return name;
		}

		public String getActivity() {
			return activity;
		}
	}

	public static class Transition {

		final String name;

		String to;

		String flow;

		boolean end;

		boolean back;

		String activity;

		String then;

		String transfer;

		Transition(String name) {
			this.name = name;
		}
	}

	public static TiFlowDefinition parse(String flowName, InputStream in) {
		final TiFlowDefinition definition = new TiFlowDefinition(flowName);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {

				private Node node;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
					if ("node".equals(qName)) {
						node = new Node(required(attrs, "name"), required(attrs, "activity"));
						definition.nodes.add(node);
					} else if ("transition".equals(qName)) {
						Transition transition = new Transition(required(attrs, "name"));
						transition.to = attrs.getValue("to");
						transition.flow = attrs.getValue("flow");
						transition.end = "true".equals(attrs.getValue("end"));
						transition.back = "true".equals(attrs.getValue("back"));
						transition.activity = attrs.getValue("activity");
						transition.then = attrs.getValue("then");
						transition.transfer = attrs.getValue("transfer");
						if (transition.to == null && transition.flow == null && !transition.end && !transition.back) {
							throw new SAXException("transition " + transition.name + " leads nowhere");
						}
						(node != null ? node.transitions : definition.flowTransitions).put(transition.name, transition);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if ("node".equals(qName)) {
						node = null;
					}
				}

				private String required(Attributes attrs, String attr) throws SAXException {
					String value = attrs.getValue(attr);
					if (value == null || value.length() == 0) {
						throw new SAXException("missing " + attr);
					}
					return value;
				}
			});
		} catch (Exception e) {
			throw new TiFlowConfigException("bad flow definition " + flowName, e);
		}
		if (definition.nodes.isEmpty()) {
			throw new TiFlowConfigException("flow " + flowName + " has no node");
		}
		List<Transition> transitions = new ArrayList<Transition>(definition.flowTransitions.values());
		for (Node node : definition.nodes) {
			transitions.addAll(node.transitions.values());
		}
		for (Transition transition : transitions) {
			if (transition.to != null && definition.getNode(transition.to) == null) {
				throw new TiFlowConfigException("flow " + flowName + ": transition " + transition.name
						+ " leads to unknown node " + transition.to);
			}
		}
		return definition;
	}
}
