package me.andpay.facepp.model;

import java.io.Serializable;

/**
 * 一张活检照片：内存中的YUV数据或已保存的文件路径
 */
public class YuvImgData implements Serializable {

	private transient byte[] yuvData;

	private int width;

	private int height;

	private String imgPath;

	public YuvImgData() {
	}

	public YuvImgData(byte[] yuvData, int width, int height) {
		this.yuvData = yuvData;
		this.width = width;
		this.height = height;
	}

	public byte[] getYuvData() {
		return yuvData;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
