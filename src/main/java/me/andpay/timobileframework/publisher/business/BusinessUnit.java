/*
 * Serializable record of one configured business unit: its id, mapped flow, page and view names,
 * an immediate flag, and an ordered list of data entries. It is filled one property at a time, as
 * the XML handler does, and equality compares the id only.
 */
package me.andpay.timobileframework.publisher.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String flowName;

	private String mappingPageName;

	private String mappingViewName;

	private boolean immediate;

	private List<BusinessData> dataList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isImmediate() {
		return immediate;
	}

	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public String getMappingPageName() {
		return mappingPageName;
	}

	public void setMappingPageName(String mappingPageName) {
		this.mappingPageName = mappingPageName;
	}

	public String getMappingViewName() {
		return mappingViewName;
	}

	public void setMappingViewName(String mappingViewName) {
		this.mappingViewName = mappingViewName;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	/**
	 * The list is created on the first add, so getDataList returns null for a unit with no data.
	 */
	public void addData(BusinessData data) {

		if (dataList == null) {
			dataList = new ArrayList<BusinessData>();
		}

		dataList.add(data);
	}

	public List<BusinessData> getDataList() {
		return this.dataList;
	}

	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}

		if (!(obj instanceof BusinessUnit)) {
			return false;
		}

		BusinessUnit unit = (BusinessUnit) obj;
		// Two units with the same id are equal, whatever their other properties hold.
		return this.id.equals(unit.getId());
	}

}
