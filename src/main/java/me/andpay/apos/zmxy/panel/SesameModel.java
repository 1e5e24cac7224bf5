package me.andpay.apos.zmxy.panel;

import java.util.ArrayList;
import java.util.List;

/**
 * 芝麻信用面板数据: the user's score, the dial's bounds and bands, and the texts drawn on it.
 */
public class SesameModel {

	private int userTotal;
	private int totalMin;
	private int totalMax;
	private String assess;
	private String firstText;
	private String topText;
	private String fourText;
	private ArrayList<SesameItemModel> sesameItemModels;

	public int getUserTotal() {
		return userTotal;
	}

	public void setUserTotal(int userTotal) {
		this.userTotal = userTotal;
	}

	public int getTotalMin() {
		return totalMin;
	}

	public void setTotalMin(int totalMin) {
		this.totalMin = totalMin;
	}

	public int getTotalMax() {
		return totalMax;
	}

	public void setTotalMax(int totalMax) {
		this.totalMax = totalMax;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public String getFirstText() {
		return firstText;
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public String getFourText() {
		return fourText;
	}

	public void setFourText(String fourText) {
		this.fourText = fourText;
	}

	public ArrayList<SesameItemModel> getSesameItemModels() {
		return sesameItemModels;
	}

	public void setSesameItemModels(List<SesameItemModel> sesameItemModels) {
		this.sesameItemModels = sesameItemModels == null ? null : new ArrayList<SesameItemModel>(sesameItemModels);
	}

}
