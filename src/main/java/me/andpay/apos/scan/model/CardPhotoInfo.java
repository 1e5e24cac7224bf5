package me.andpay.apos.scan.model;

import android.graphics.Rect;

/**
 * A photo of a card: the file the camera wrote, its size, the frame the card was held in on the
 * preview, and the file of the rotated or cut picture made from it.
 */
public class CardPhotoInfo {

	private String originFile;

	private String handledPath;

	private Rect framRect;

	private int photoWidth;

	private int photoHeight;

	public String getOriginFile() {
		return originFile;
	}

	public void setOriginFile(String originFile) {
		this.originFile = originFile;
	}

	public String getHandledPath() {
		return handledPath;
	}

	public void setHandledPath(String handledPath) {
		this.handledPath = handledPath;
	}

	public Rect getFramRect() {
		return framRect;
	}

	public void setFramRect(Rect framRect) {
		this.framRect = framRect;
	}

	public int getPhotoWidth() {
		return photoWidth;
	}

	public void setPhotoWidth(int photoWidth) {
		this.photoWidth = photoWidth;
	}

	public int getPhotoHeight() {
		return photoHeight;
	}

	public void setPhotoHeight(int photoHeight) {
		this.photoHeight = photoHeight;
	}
}
