/*
 * Row model for the SQLite table "WaitSyncImage" at schema version 1, declared through the
 * TableName annotation, where each object is one image waiting to be uploaded. The ID-annotated
 * idImage is the key column; the other columns hold the file name, upload mode, category, owner
 * and item references, an attempt counter and a ready flag. Every column uses a boxed type, so a
 * value that was never set reads back as null rather than 0 or false. The class only holds values:
 * getters and setters copy fields in and out, and toString renders them for logs.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

//等待上传的图片
@TableName(name = "WaitSyncImage", version = 1)
public class WaitSyncImage {
	//图片Id
	@Column
	@ID
	private Integer idImage;

	//图片名
	@Column
	private String fileName;

	//上传方式
	@Column
	private Integer syncType;

	//图片主类型
	@Column
	private Integer imageCategory;

	//图片拥有实体主键
	@Column
	private String imageOwnerId;//谁（用户）拥有

	@Column
	private String imageOwner;//名称

	@Column
	private String itemType; //图片所属内容类型

	@Column
	private String itemId; //该内容的主键

	/**
	 * Boxed, so a new row has null here until a count is set, and any caller that increments it
	 * must handle null first.
	 */
	@Column
	private Integer times;//尝试次数

	/**
	 * Boolean rather than boolean, so this column has three states: null, true and false.
	 */
	@Column
	private Boolean readyUpload;//准备上传

	/**
	 * Kept as text; this class neither formats nor parses it, so its meaning depends on whoever
	 * writes it.
	 */
	@Column
	private String createDate;

	@Column
	private String extData;

	public Integer getIdImage() {
		return idImage;
	}

	public void setIdImage(Integer idImage) {
		this.idImage = idImage;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Integer getSyncType() {
		return syncType;
	}

	public void setSyncType(Integer syncType) {
		this.syncType = syncType;
	}

	public Integer getImageCategory() {
		return imageCategory;
	}

	public void setImageCategory(Integer imageCategory) {
		this.imageCategory = imageCategory;
	}

	public String getImageOwnerId() {
		return imageOwnerId;
	}

	public void setImageOwnerId(String imageOwnerId) {
		this.imageOwnerId = imageOwnerId;
	}

	public String getImageOwner() {
		return imageOwner;
	}

	public void setImageOwner(String imageOwner) {
		this.imageOwner = imageOwner;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public Boolean getReadyUpload() {
		return readyUpload;
	}

	public void setReadyUpload(Boolean readyUpload) {
		this.readyUpload = readyUpload;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are not, so a null fileName
		// prints as fileName='null' while a null times prints as times=null.
		return "WaitSyncImage{" +
				"idImage=" + idImage +
				", fileName='" + fileName + '\'' +
				", syncType=" + syncType +
				", imageCategory=" + imageCategory +
				", imageOwnerId='" + imageOwnerId + '\'' +
				", imageOwner='" + imageOwner + '\'' +
				", itemType='" + itemType + '\'' +
				", itemId='" + itemId + '\'' +
				", times=" + times +
				", readyUpload=" + readyUpload +
				", createDate='" + createDate + '\'' +
				", extData='" + extData + '\'' +
				'}';
	}
}
