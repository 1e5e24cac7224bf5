package me.andpay.mobile.abt.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.timobileframework.sqlite.anno.TableName;

/**
 * A parameter value that the user's experiments set, by name.
 */
@TableName(name = "ABTestParameter", version = 1)
public class ABTestParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@ID
	@Column
	private Integer id;

	@Column
	private String distinctId;

	@Column
	private String parameterName;

	@Column
	private String parameterValue;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDistinctId() {
		return distinctId;
	}

	public void setDistinctId(String distinctId) {
		this.distinctId = distinctId;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
}
