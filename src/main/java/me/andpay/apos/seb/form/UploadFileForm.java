/*
 * Plain bean pairing a chosen image's URI string with its attachment type. Both fields stay null
 * until they are set.
 */
package me.andpay.apos.seb.form;

/**
 * 记录用户选择的图片地址及附件类型
 */
public class UploadFileForm {
	
	public static final String FORM_NAME = "UploadFileForm";
	
	private String fileUri;
	
	private String microAttachmentType;

	public String getMicroAttachmentType() {
		return microAttachmentType;
	}

	public void setMicroAttachmentType(String microAttachmentType) {
		this.microAttachmentType = microAttachmentType;
	}

	public String getFileUri() {
		return fileUri;
	}

	public void setFileUri(String fileUri) {
		this.fileUri = fileUri;
	}
	
	
	
}
