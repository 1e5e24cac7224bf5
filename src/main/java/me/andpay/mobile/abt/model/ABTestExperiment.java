package me.andpay.mobile.abt.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.timobileframework.sqlite.anno.TableName;

/**
 * An experiment a user takes part in, and the environment (variant) the server gave the user.
 */
@TableName(name = "ABTestExperiment", version = 1)
public class ABTestExperiment implements Serializable {

	private static final long serialVersionUID = 1L;

	@ID
	@Column
	private Integer id;

	@Column
	private String distinctId;

	@Column
	private String experimentTraceNo;

	@Column
	private String environmentTraceNo;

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

	public String getExperimentTraceNo() {
		return experimentTraceNo;
	}

	public void setExperimentTraceNo(String experimentTraceNo) {
		this.experimentTraceNo = experimentTraceNo;
	}

	public String getEnvironmentTraceNo() {
		return environmentTraceNo;
	}

	public void setEnvironmentTraceNo(String environmentTraceNo) {
		this.environmentTraceNo = environmentTraceNo;
	}
}
