package me.andpay.ac.term.api.ifs.model;

import java.io.Serializable;

public class FormatData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	private String color;

	private Integer size;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}
}
