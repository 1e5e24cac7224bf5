package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;

public class ObtainAppGuidanceReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sceneName;

	private int imageScale;

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public int getImageScale() {
		return imageScale;
	}

	public void setImageScale(int imageScale) {
		this.imageScale = imageScale;
	}
}
