/*
 * JPA entity for one light-app resource: the owning app and developer ids, type, content, name,
 * search keys, timestamps, status, read count and bound and shelved flags. The persistence
 * provider assigns the id when the entity is saved. Every member is a plain bean property except
 * addReadCount, which holds the only logic. A new instance starts as not big data, not bound and
 * enabled.
 */
package me.andpay.af.res.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * @ClassName: CFCResource 
 * @Description: 轻应用资源实体类
 *
 */
@Entity
public class CFCResource implements Serializable {

	/**
	 * The value is fixed at 1, so serialized copies stay readable across builds only while it is
	 * left unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Annotated on the field, which makes JPA use field access for this entity; the id stays null
	 * until the entity is persisted.
	 */
	@Id
	@GeneratedValue
	private Long idResource;
	
	/**
	 * 轻应用ID号
	 */
	private String appId;
	
	/**
	 * 开发者id
	 */
	private String cfaPartyId;


	/**
	 * 是否为大数据资源
	 */
	private boolean isBigData = false;
	
	/**
	 * 资源类型
	 */
	private String resType;
	
	/**
	 * 资源内容
	 */
	private String resContent;
	
	/**
	 * 资源创建时间
	 */
	private Date createTime;
	
	/**
	 * 资源修改时间
	 */
	private Date updTime;
	
	/**
	 * 资源状态
	 */
	private int status;
	
	/**
	 * 资源名称
	 */
	private String resName;
	
	/**
	 * 搜索关键字
	 */
	private String searchKeys;
	
	/**
	 * 阅读数量
	 */
	private Integer readCount;
	
	/**
	 * 是否已经绑定
	 */
	private Boolean hasBinded = false;
	
	/**
	 * 是否上架, 默认为上架
	 */
	private boolean enabled = true;

	public Long getIdResource() {
		return idResource;
	}

	public void setIdResource(Long idResource) {
		this.idResource = idResource;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCfaPartyId() {
		return cfaPartyId;
	}

	public void setCfaPartyId(String cfaPartyId) {
		this.cfaPartyId = cfaPartyId;
	}

	/**
	 * With field access the column follows the field name isBigData, while bean tools see this
	 * getter and setter pair as the property bigData.
	 */
	public boolean isBigData() {
		return isBigData;
	}

	public void setBigData(boolean isBigData) {
		this.isBigData = isBigData;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResContent() {
		return resContent;
	}

	public void setResContent(String resContent) {
		this.resContent = resContent;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdTime() {
		return updTime;
	}

	public void setUpdTime(Date updTime) {
		this.updTime = updTime;
	}

	/**
	 * A primitive int, so a new entity starts at 0 until a status is set.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getSearchKeys() {
		return searchKeys;
	}

	public void setSearchKeys(String searchKeys) {
		this.searchKeys = searchKeys;
	}

	/**
	 * May return null for a new entity, so callers must handle null themselves; only addReadCount
	 * treats null as zero.
	 */
	public Integer getReadCount() {
		return readCount;
	}

	public void setReadCount(Integer readCount) {
		this.readCount = readCount;
	}
	
	/**
	 * A null count is treated as 0 and incremented like any other. Example:
	 * null becomes 1, then 2, then 3.
	 */
	public void addReadCount(){
		if(this.readCount == null){
			this.readCount = 1;
		} else {
			this.readCount = this.readCount + 1;
		}
	}

	/**
	 * Starts as false, but the setter accepts null, so readers of this Boolean must allow for
	 * null.
	 */
	public Boolean getHasBinded() {
		return hasBinded;
	}

	public void setHasBinded(Boolean hasBinded) {
		this.hasBinded = hasBinded;
	}

	/**
	 * Starts as true, so a new resource is enabled unless a caller turns it off.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	
}
