package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;
import java.util.List;

public class AppGuidanceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> imageList;

	private String sceneName;

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}
}
