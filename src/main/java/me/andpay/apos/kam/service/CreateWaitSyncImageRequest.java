package me.andpay.apos.kam.service;

/**
 * 新增待同步图片请求: a picture file queued for upload, with the item it belongs to.
 */
public class CreateWaitSyncImageRequest {

	private String fileName;

	private Integer syncType;

	private Integer imageCategory;

	private String imageOwnerId;

	private String itemType;

	private String itemId;

	private Integer times;

	private Boolean readyUpload;

	private String createDate;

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
}
