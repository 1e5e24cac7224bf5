package me.andpay.apos.dao.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 行政区划（省、市、区，随应用内置的数据库文件提供）
 */
@TableName(name = "District", assetsDbFile = true, version = 1)
public class District implements Serializable {

	private static final long serialVersionUID = 1L;

	@ID
	@Column
	private Integer id;

	@Column
	private String code;

	@Column
	private String name;

	@Column
	private String parentCode;

	@Column
	private Integer level;

	@Column
	private String gbCode;

	@Column
	private String pinYin;

	@Column
	private Integer municipality;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getGbCode() {
		return gbCode;
	}

	public void setGbCode(String gbCode) {
		this.gbCode = gbCode;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public Integer getMunicipality() {
		return municipality;
	}

	public void setMunicipality(Integer municipality) {
		this.municipality = municipality;
	}
}
