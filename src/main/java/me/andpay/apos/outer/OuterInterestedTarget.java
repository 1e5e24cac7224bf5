package me.andpay.apos.outer;

import java.util.Map;

/**
 * 外部链接（launcher://andpay）指向的目标页面及其数据；数据是链接中 JSON 解析出的 Map，
 * 原样作为页面路由参数
 */
@SuppressWarnings("rawtypes")
public class OuterInterestedTarget {

	private String target;

	private Map data;

	private Map<String, String> parameters;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Map getData() {
		return data;
	}

	public void setData(Map data) {
		this.data = data;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}
}
