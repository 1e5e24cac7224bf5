package me.andpay.apos.dao.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 金融机构（发卡行，随应用内置的数据库文件提供）
 */
@TableName(name = "Institution", assetsDbFile = true, version = 1)
public class Institution implements Serializable {

	private static final long serialVersionUID = 1L;

	@ID
	@Column
	private Integer id;

	@Column
	private String instId;

	@Column
	private String nameCn;

	@Column
	private String nameEn;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
}
